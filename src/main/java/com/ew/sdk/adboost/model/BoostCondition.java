/*
 * Extends Condition with a public adtype string; the class is package-private.
 */
package com.ew.sdk.adboost.model;

import com.ew.sdk.plugin.Condition;

class BoostCondition extends Condition {
    public String adtype;
}
