// Stand-in for the InMobi SDK 9 (ad service, not rebuilt): the members the mediation calls.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public class InMobiSdk {
    private static boolean initialized;

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        // The listener is called before init returns; InMobi calls it later.
        initialized = accountId != null && !accountId.isEmpty();
        if (listener != null) {
            listener.onInitializationComplete(initialized ? null : new Error("empty account id"));
        }
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }

    public static String getVersion() {
        return "9.0.7";
    }
}
