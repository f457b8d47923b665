package com.ixtafen.lib.config.abtest.config;

import java.util.HashMap;
import java.util.Map;

/**
 * One plan of an A/B test: its share of users (weight) and the parameter values it gives.
 */
public class ABPlan {
    /**
     * The plan's share of users, weighed against the other plans of the test.
     */
    public int weight;
    public Map<String, String> parameter = new HashMap<>();
}
