package com.ew.sdk.nads.model;

/** A priority of a source, used when its condition matches. */
public class Priority {
    /**
     * Replaces the default priority 1 when condition matches.
     */
    public int value;
    public String condition;
}
