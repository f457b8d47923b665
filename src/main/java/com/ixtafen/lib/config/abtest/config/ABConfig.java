/*
 * Holds one A/B test: a name, version flags and a list of weighted plans. init turns the older
 * `data` list of parameter maps into plans of weight 1 and appends them to dataV2. check accepts
 * the test only when it has a name and the plan weights add up to more than zero, so map-only
 * input passes only after init.
 */
package com.ixtafen.lib.config.abtest.config;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ABConfig {
    @Nullable
    public String name;
    public int appVer = 0;
    public boolean isOnlyEqualVer = true;
    public boolean isOnlyNew = true;
    public boolean ignoreGetHistory = false;
    @Nullable
    public String desc;
    public List<Map<String, String>> data = new ArrayList<>();
    private List<ABPlan> dataV2 = new ArrayList<>();
    @Nullable
    public ABCtrl ctrl = null;

    private int getWeightResult() {
        int result = 0;
        for (ABPlan plan : dataV2) {
            result += plan.weight;
        }
        return result;
    }

    public boolean check() {
        // A non-empty plan list still fails when every weight is 0, since the sum is then 0.
        return name != null && dataV2 != null && dataV2.size() > 0 && getWeightResult() > 0;
    }

    public List<ABPlan> getData() {
        return dataV2;
    }

    public void setData(List<ABPlan> data) {
        this.dataV2 = data;
    }

    public void init() {
        if (data == null) return;
        for (Map<String, String> one : data) {
            ABPlan plan = new ABPlan();
            plan.weight = 1;
            plan.parameter.putAll(one);
            dataV2.add(plan);
        }
    }
}
