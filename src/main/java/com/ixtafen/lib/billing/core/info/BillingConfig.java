package com.ixtafen.lib.billing.core.info;

/**
 * 内购配置: whether BillingManager settles paid purchases by itself, consuming consumable products
 * and acknowledging the others.
 */
public class BillingConfig {
    /**
     * Both are on by default; turning one off leaves that settling to the app.
     */
    public boolean isAutoConsume = true;
    public boolean isAutoAcknowledge = true;
}
