/*
 * Sets up GameAnalytics with an Activity once its switch, the Activity and the GA_KEY/GA_SECRET
 * meta-data all pass their checks. PlatformManager.initGaAnalySwitch sets analySwitch and
 * PlatformManager.onCreate calls initSDK, so the switch must be set before that onCreate for it to
 * take effect.
 */
package com.ew.sdk.data.analysis.platform;

import android.app.Activity;
import android.text.TextUtils;

import com.common.utils.AppUtils;
import com.common.utils.DLog;
import com.ew.sdk.plugin.AppStart;
import com.gameanalytics.sdk.GameAnalytics;

public class GameAnalyticsPla {
    // GA统计开关,默认统计开启
    public static  boolean analySwitch = true;

    public static void initSDK(Activity activity) {
        // Checks run in order: switch, Activity, then keys, and each failure returns quietly with
        // a log line only in debug mode.
        if(!analySwitch) {
            if (DLog.isDebug()) {
                DLog.d("GameAnalytics can not init, beacause switch is off!");
            }
            return;
        }

        if(activity == null) {
            if (DLog.isDebug()) {
                DLog.e("GameAnalytics init error, activity is null");
            }
            return;
        }

        String key  = AppUtils.getMetaDataInApp(AppStart.mApp, "GA_KEY");
        String sectet = AppUtils.getMetaDataInApp(AppStart.mApp, "GA_SECRET");
        // Both the key and the secret must be non-empty; either one missing skips setup.
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(sectet)) {
            if(DLog.isDebug()) {
                DLog.e("GameAnalytics init error, key or sectet is null");
            }
            return;
        }

        try {
            if(DLog.isDebug()) {
                GameAnalytics.setEnabledInfoLog(true);
                GameAnalytics.setEnabledVerboseLog(true);
            }

            // The build is configured from the app version name before initializeWithGameKey, and
            // exceptions from either call are caught.
            GameAnalytics.configureBuild(AppUtils.getVersionName(AppStart.mApp));
            GameAnalytics.initializeWithGameKey(activity, key, sectet);
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
