package com.ixtafen.lib.billing;

import android.content.Context;

import com.ixtafen.lib.log.IxtafenLog;

/**
 * ARS内购验证: hands paid Google purchases to the YF purchase-verify SDK (com.yifants.sdk.purchase).
 * BillingManager calls it only when SdkManager.canYFVerify(), which needs that SDK on the class
 * path; the SDK is not part of this build, so the report is only logged.
 */
class VerifyReporter {
    private static Context context;

    /**
     * Keeps the application context, so no activity is held.
     */
    static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    static void report(String productType, String productId, String formattedPrice, long priceAmountMicros, String priceCurrencyCode,
                       String orderId, String purchaseToken, long purchaseTime) {
        // Before init a report is dropped without a trace.
        if (context == null) return;
        // The fields are joined by commas in argument order, one log line per purchase.
        IxtafenLog.logBilling("【ARS】" + productType + "," + productId + "," + formattedPrice + "," + priceAmountMicros + ","
                + priceCurrencyCode + "," + orderId + "," + purchaseToken + "," + purchaseTime);
    }
}
