package com.ew.sdk.nads.model;

import com.ew.sdk.plugin.Condition;

/** An adctrl rule of the ad config: its value ("banner:interstitial", a name list, ...) and weight. */
public class AdCondition extends Condition {
    /**
     * Kept as text; its form depends on the kind of rule.
     */
    public String value;
}
