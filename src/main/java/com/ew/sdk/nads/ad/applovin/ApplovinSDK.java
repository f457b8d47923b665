package com.ew.sdk.nads.ad.applovin;

import com.applovin.sdk.AppLovinSdk;
import com.common.utils.DLog;
import com.ew.sdk.plugin.AppStart;

/** Starts the AppLovin SDK once, when the mediation starts on the first activity. */
public class ApplovinSDK {
    private static boolean initAd;

    public static void initAd() {
        // Without an Application the flag stays false, so a later call can still start AppLovin.
        if (initAd || AppStart.mApp == null) return;
        initAd = true;
        AppLovinSdk.initializeSdk(AppStart.mApp, configuration -> {
            if (DLog.isDebug()) DLog.d("NGAds_ApplovinSDK init success");
        });
    }
}
