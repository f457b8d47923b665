/*
 * Holds the once-per-process Smaato setup and the ad-id parsing shared with the Smaato adapters.
 * init reads the publisher id from app metadata, writes two IAB consent keys into default shared
 * preferences, then starts the SDK. isInitSmatto is set only after all of those steps succeed.
 */
package com.ew.sdk.nads.ad.smaato;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ew.sdk.nads.AdManager;
import com.ew.sdk.plugin.AppStart;
import com.common.utils.DLog;
import com.smaato.sdk.core.Config;
import com.smaato.sdk.core.SmaatoSdk;

public class SmaatoSDK {
    public static boolean isInitSmatto = false;

    protected static String extractAdUnit(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return null;
        }
        // Splits on underscores and keeps the second segment, so "a_b_c" gives "b". Empty, null or
        // underscore-free ids give null.
        String[] split = adId.split("_");
        if (split.length >= 2) {
            return split[1];
        }
        return null;
    }

    public static void init() {
        if (isInitSmatto) {
            if (DLog.isDebug())
                DLog.d("NGAds_SmattoSDK Has been initialized...");
            return;
        }
        try {
            AdManager.getInstance();
            String adAppId = AdManager.getAppMetaData(AppStart.mApp, "com.smaato.sdk.android.PUBLISHER_ID");
            // Without a publisher id the flag stays false, so the next load tries init again.
            if (adAppId == null || adAppId.equals("")) {
                if (DLog.isDebug() && DLog.isDebug())
                    DLog.d("NGAds_SmattoSDK publisherId is null...");
                return;
            }

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppStart.mApp).edit();
            editor.putString("IABConsent_SubjectToGDPR", "0");
            editor.putString("IABConsent_ConsentString", "0");
            // commit writes synchronously, so both keys are stored before the SDK is initialized
            // below.
            editor.commit();


            Config config = Config.builder()
                    .setHttpsOnly(false)
                    .build();
            SmaatoSdk.init(AppStart.mApp, config, adAppId);


            // Reached only if SmaatoSdk.init does not throw; an exception is logged and the flag
            // stays false.
            isInitSmatto = true;
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
