package com.ew.sdk.nads.ad.admob;

import android.app.Activity;

import com.common.utils.DLog;

/**
 * AdMob start for the native adapters: the first call marks the SDK as started, so the adapters'
 * later loads don't start it again. The AdMob native SDK inits itself on its first request.
 */
public class AdMobSDK {
    public static boolean initLoading;

    public static void initAd(Activity activity) {
        // The flag is set before anything else, so only the first call logs.
        if (initLoading) return;
        initLoading = true;
        if (DLog.isDebug()) DLog.d("NGAds_AdMobSDK init, activity: " + activity);
    }
}
