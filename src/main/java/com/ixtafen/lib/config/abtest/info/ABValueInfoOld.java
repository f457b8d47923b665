package com.ixtafen.lib.config.abtest.info;

/**
 * History entry of the older format: one value and the plan index per test name.
 */
public class ABValueInfoOld {
    /**
     * -1 when no plan was given.
     */
    public int position = -1;
    public String value;
}
