/*
 * Static facade over the DeepEventHelper singleton. It sets context fields, turns ad and pay event
 * names into numeric result codes, and forwards ad and pay events with null strings replaced by
 * empty ones. init sets the debug flag, initializes, then calls startApp, in that order.
 */
package com.ixtafen.lib.event.helper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.deep.data.DeepEventHelper;

public class EwDeepEventHelper {
    public static void setStageMode(@NonNull String stageMode) {
        DeepEventHelper.getInstance().setStageMode(stageMode);
    }

    public static void setPageNow(@NonNull String pageNow) {
        DeepEventHelper.getInstance().setPageNow(pageNow);
    }

    public static void setABTest(@NonNull String abTest) {
        DeepEventHelper.getInstance().setABTest(abTest);
    }

    /**
     * Maps an ad event name to a result code; hasAd matters only for load, button-show and call
     * events. For example, ad_call gives 8 without an ad and 7 with one, and ad_load_fail without
     * an ad gives 9. Unknown names give -1, and a null name throws NullPointerException from the
     * String switch.
     */
    public static int getAdResult(String event, boolean hasAd) {
        switch (event) {
            case "ad_load_start":
            case "ad_load_fail":
            case "ad_btnshow":
                if (!hasAd) {
                    return 9;
                }
                return 6;
            case "ad_ok":
            case "ad_cancel":
                return 2;
            case "ad_show":
                return 4;
            case "ad_click":
                return 5;
            case "ad_call":
                if (!hasAd) {
                    return 8;
                }
                return 7;
        }
        return -1;
    }

    /**
     * Pay steps map to 1 through 5 in the order btnshow, start, ok, cancel, error; any other name
     * gives -1.
     */
    public static int getPayResult(String event) {
        switch (event) {
            case "pay_btnshow":
                return 1;
            case "pay_start":
                return 2;
            case "pay_ok":
                return 3;
            case "pay_cancel":
                return 4;
            case "pay_error":
                return 5;
        }
        return -1;
    }

    public static void eventAd(@Nullable String adId, int adResult, @Nullable String adProvider, String adType) {
        // A null id or provider becomes an empty string, and the last argument is always passed as
        // null.
        DeepEventHelper.getInstance().eventAd(adId == null ? "" : adId, adResult, adProvider == null ? "" : adProvider, adType, null);
    }

    public static void eventPay(@Nullable String eventName, int result, long orderMoney, String currency, String goodsId) {
        DeepEventHelper.getInstance().eventPay(eventName == null ? "" : eventName, result, orderMoney, currency, goodsId, null);
    }

    public static void init(Context context, boolean isDebug) {
        DeepEventHelper.setDebug(isDebug);
        DeepEventHelper.init(context);
        DeepEventHelper.getInstance().startApp();
    }

    public static void onResume() {
        DeepEventHelper.onResume();
    }

    public static void onPause() {
        DeepEventHelper.onPause();
    }
}
