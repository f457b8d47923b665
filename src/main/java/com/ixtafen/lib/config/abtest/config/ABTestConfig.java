/*
 * Groups A/B tests with fixed entries. findTest scans abList in order and returns the first test
 * whose name equals the argument. getFixed looks the name up in the `fixed` map. Both return null
 * when nothing matches.
 */
package com.ixtafen.lib.config.abtest.config;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ABTestConfig {

    public int maxABSize = 1;
    public List<ABConfig> abList = new ArrayList<>();
    public Map<String, ABFixed> fixed = new HashMap<>();
    @Nullable
    public List<String> listenEvent;

    @Nullable
    public ABConfig findTest(String name) {
        for (ABConfig test : abList) {
            // equals is called on the argument, so a test whose name is null never matches.
            if (name.equals(test.name)) return test;
        }
        return null;
    }

    @Nullable
    public ABFixed getFixed(String name) {
        if (fixed.containsKey(name)) {
            return fixed.get(name);
        }
        return null;
    }
}
