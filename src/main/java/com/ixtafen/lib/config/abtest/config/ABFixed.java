package com.ixtafen.lib.config.abtest.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Fixed parameter values of a test name, given to every user (or only new users).
 */
public class ABFixed {
    public Map<String, String> parameterMap = new HashMap<>();
    /**
     * False gives the values to every user, true only to new users.
     */
    public boolean isOnlyNew = false;
    public String desc;
}
