package com.ew.sdk.ads.model;

import com.ew.sdk.plugin.Condition;

/** A delay_ctrl entry: from which position and how long the ads wait. */
public class ConditionDelay extends Condition {
    /**
     * All three values are strings, so readers convert them.
     */
    public String posweight;
    public String delaytime;
    public String delaytype;
}
