/*
 * Starts Audience Network for the Facebook adapters after it applies the configured test device
 * and the mixed-audience flag; it skips the start when the SDK already reports itself initialized.
 * Exceptions are logged, not thrown.
 */
package com.ew.sdk.nads.ad.facebook;

import android.text.TextUtils;

import com.common.utils.DLog;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.plugin.AppStart;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

/** Starts Audience Network with the same test device and audience settings as its adapters. */
public class FacebookSDK {
    public static void initAd() {
        try {
            if (!TextUtils.isEmpty(Constant.fbTestId)) {
                AdSettings.addTestDevice(Constant.fbTestId);
            }
            if (Constant.childDirected) {
                AdSettings.setMixedAudience(true);
            }
            // Checking first means that repeated calls from several adapters start the SDK only
            // once.
            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                AudienceNetworkAds.initialize(AppStart.mApp);
            }
        } catch (Exception e) {
            DLog.e("FacebookSDK init error", e);
        }
    }
}
