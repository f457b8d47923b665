// Stand-in for the Pangle (toutiao) SDK 3.1 (ad service, not rebuilt): the members the mediation calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager adManager;

    public static TTAdManager init(Context context, TTAdConfig config) {
        if (config.getAppId() == null || config.getAppId().isEmpty()) {
            throw new IllegalArgumentException("empty app id");
        }
        adManager = new TTAdManager(context);
        return adManager;
    }

    /** The manager of the last init; before one, a manager that only tells its version. */
    public static TTAdManager getAdManager() {
        return adManager != null ? adManager : new TTAdManager(null);
    }
}
