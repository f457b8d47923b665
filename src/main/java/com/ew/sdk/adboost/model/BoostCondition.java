package com.ew.sdk.adboost.model;

import com.fineboost.core.plugin.Condition;

class BoostCondition extends Condition {
    public String adtype;
}
