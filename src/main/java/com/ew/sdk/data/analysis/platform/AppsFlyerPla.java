/*
 * Starts AppsFlyer tracking when the APPSFLYER_SWITCH meta-data flag is on and sends named events
 * to it. applicationOnCreate reads the dev key from meta-data and, if one is present, calls init
 * and then startTracking on the shared AppsFlyerLib instance. trackEvent passes its name and
 * values straight through using the application context.
 */
package com.ew.sdk.data.analysis.platform;

import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.common.utils.AppUtils;
import com.common.utils.DLog;
import com.ew.sdk.plugin.AppStart;

import java.util.Map;

public class AppsFlyerPla {

    /**
     * All four conversion and attribution callbacks are empty, so conversion data is received but
     * not used.
     */
    private static AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onInstallConversionDataLoaded(Map<String, String> values) {
        }
        @Override
        public void onInstallConversionFailure(String errorString) {
        }
        @Override
        public void onAppOpenAttribution(Map<String, String> values) {

        }

        @Override
        public void onAttributionFailure(String errorString) {

        }
    };

    public static void applicationOnCreate() {
        boolean checkSwitch = AppUtils.getMetaDataBoolean(AppStart.mApp, "APPSFLYER_SWITCH");
        if (DLog.isDebug()) {
            DLog.d("AppsFlyerPla switch==>" + checkSwitch);
        }
        if(checkSwitch) {
            try {
                String key = AppUtils.getMetaDataInApp(AppStart.mApp, "APPSFLYER_DEV_KEY");
                // Returns before init when the dev key is empty; TextUtils.isEmpty already covers
                // null.
                if(TextUtils.isEmpty(key) || key == null) {
                    if(DLog.isDebug()) {
                        DLog.d("AppsFlyerPla APPSFLYER_DEV_KEY is null!");
                    }
                    return;
                }
                //init
                AppsFlyerLib.getInstance().init(key, conversionListener, AppStart.mApp);
                AppsFlyerLib.getInstance().startTracking(AppStart.mApp);
            } catch (Exception e) {
                DLog.e("AppsFlyerPla exception", e);
            }
        }
    }

    public static void trackEvent(String eventName, Map eventValues) {
        AppsFlyerLib.getInstance().trackEvent(AppStart.mApp, eventName, eventValues);
    }

}
