/*
 * Logs billing messages: errors go to IxtafenLog.e with a billing tag prefixed, info lines go
 * unprefixed through IxtafenLog.logBilling.
 */
package com.ixtafen.lib.billing.core.utils;

import com.ixtafen.lib.log.IxtafenLog;

/**
 * 内购日志, through IxtafenLog's billing switch.
 */
public class BillingEasyLog {
    public static void e(String msg) {
        IxtafenLog.e("【内购】" + msg);
    }

    public static void i(String msg) {
        IxtafenLog.logBilling(msg);
    }
}
