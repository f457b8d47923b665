package com.ew.sdk.nads.model;

/** An adctrl frequency rule: value "start:N,len:M" and the gap in seconds between shows. */
public class FrequencyCondition extends AdCondition {
    /**
     * Seconds, so compare it against times in the same unit.
     */
    public int ad_gap;
}
