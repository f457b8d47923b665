/*
 * Turns a source's priorities into Conditions that carry each expression and value, lets
 * ConditionUtils.ad pick the one that matches the ad type, and returns that entry's value. A null,
 * empty or unmatched list gives 1.
 */
package com.ew.sdk.nads.service;

import com.ew.sdk.nads.model.Priority;
import com.ew.sdk.plugin.Condition;
import com.ew.sdk.utils.ConditionUtils;

import java.util.ArrayList;
import java.util.List;

/** Picks the priority of a source whose condition matches now; 1 when none does. */
public class AdPriorityHelper {
    private static final AdPriorityHelper instance = new AdPriorityHelper();

    public static AdPriorityHelper getInstance() {
        return instance;
    }

    public int getPriority(String adType, List<Priority> priorities) {
        if (priorities == null || priorities.isEmpty()) {
            return 1;
        }
        List<Condition> conditions = new ArrayList<>(priorities.size());
        for (Priority p : priorities) {
            Condition c = new Condition();
            c.expression = p.condition;
            c.priority = p.value;
            conditions.add(c);
        }
        int index = ConditionUtils.ad(conditions, adType, null, null);
        // The index can be used on priorities because the conditions were built in the same order.
        return index == -1 ? 1 : priorities.get(index).value;
    }
}
