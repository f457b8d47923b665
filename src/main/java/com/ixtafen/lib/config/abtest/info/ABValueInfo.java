package com.ixtafen.lib.config.abtest.info;

import java.util.HashMap;
import java.util.Map;

/**
 * The plan a user got in one A/B test: plan index (position), whether it is a real assignment
 * (isValid) and the parameter values of that plan. Kept as JSON in the "ab-test" prefs.
 */
public class ABValueInfo {
    public String name;
    public String desc;
    /**
     * -1 until a plan is assigned.
     */
    public int position = -1;
    /**
     * False until a real assignment; a default entry keeps it false.
     */
    public boolean isValid = false;
    public Map<String, String> parameterMap = new HashMap<>();

    public ABValueInfo(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public boolean isValid() {
        return isValid;
    }

    /**
     * One "key=value" per line, e.g. "a=1\nb=2", in HashMap order, which is not fixed; an empty
     * map gives "".
     */
    public String toParameterString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : parameterMap.entrySet()) {
            if (sb.length() > 0) sb.append("\n");
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }
}
