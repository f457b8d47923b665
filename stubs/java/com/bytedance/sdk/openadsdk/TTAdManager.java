// Stand-in for the Pangle (toutiao) SDK 3.1 (ad service, not rebuilt): the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private final Context context;

    TTAdManager(Context context) {
        this.context = context;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        return "3.1.0.1";
    }
}
