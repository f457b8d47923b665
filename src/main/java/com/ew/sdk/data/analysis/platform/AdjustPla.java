/*
 * Wraps the Adjust SDK: one-time setup from app meta-data, attribution and ID queries, event
 * sending, and pause/resume forwarding. applicationOnCreate does nothing unless ADJUST_SWITCH is
 * true. When it runs, it builds an AdjustConfig from ADJUST_APPTOKEN and a checked
 * ADJUST_ENVIRONMENT, starts Adjust, and then registers AdjustLifecycleCallbacks. From then on,
 * every Activity pause and resume is forwarded to Adjust.
 */
package com.ew.sdk.data.analysis.platform;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.common.utils.AppUtils;
import com.common.utils.DLog;
import com.ew.sdk.plugin.AppStart;

public class AdjustPla {
    public static void applicationOnCreate() {
        boolean checkSwitch = AppUtils.getMetaDataBoolean(AppStart.mApp, "ADJUST_SWITCH");
        if (DLog.isDebug()) {
            DLog.d("AdjustPla switch==>" + checkSwitch);
        }
        if (checkSwitch) {
            try {
                // The token is passed to AdjustConfig without an emptiness check here.
                String token = AppUtils.getMetaDataInApp(AppStart.mApp, "ADJUST_APPTOKEN");
                String environment = AppUtils.getMetaDataInApp(AppStart.mApp, "ADJUST_ENVIRONMENT");
                // A missing environment falls back to sandbox, for example an empty
                // ADJUST_ENVIRONMENT gives ENVIRONMENT_SANDBOX.
                if(TextUtils.isEmpty(environment)) {
                    if (DLog.isDebug()) {
                        DLog.d("AdjustPla ADJUST_ENVIRONMENT is null!");
                    }
                    environment = AdjustConfig.ENVIRONMENT_SANDBOX;
                } else {
                    // Only the two exact Adjust constants are kept; any other value, including a
                    // difference in case, is replaced with sandbox.
                    if(environment.equals(AdjustConfig.ENVIRONMENT_SANDBOX)
                            || environment.equals(AdjustConfig.ENVIRONMENT_PRODUCTION)) {
                        // valid environment, keep it
                    } else {
                        if (DLog.isDebug()) {
                            DLog.e("AdjustPla ADJUST_ENVIRONMENT is not valid!!! " +
                                    "ADJUST_ENVIRONMENT==>"+environment+", ADJUST_ENVIRONMENT will be set to sandbox!");
                        }
                        environment = AdjustConfig.ENVIRONMENT_SANDBOX;
                    }
                }
                if (DLog.isDebug()) {
                    DLog.d("AdjustPla ADJUST_APPTOKEN=" + token);
                }
                // Initialize adjust
                AdjustConfig config = new AdjustConfig(AppStart.mApp, token, environment);
                // The log level is set to verbose whether or not DLog is in debug mode.
                config.setLogLevel(LogLevel.VERBOSE);
                Adjust.onCreate(config);

                // Registered only after Adjust.onCreate returns; if setup throws, the catch skips
                // registration and no pause/resume calls reach Adjust.
                AppStart.mApp.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
            } catch (Exception e) {
                DLog.e("AdjustPla exception", e);
            }
        }
    }

    public static String getChannel() {
        // A null attribution is reported as "Organic"; otherwise the network field is returned as
        // it is, even if it is null.
        AdjustAttribution attribution = Adjust.getAttribution();
        if (attribution != null) {
            return attribution.network;
        }
        return "Organic";
    }

    /**
     * Always returns a non-null string: an exception from Adjust.getAdid, or a null or empty ID,
     * gives "".
     */
    public static String getUserId() {
        String adid = null;
        String adjustId = "";
        try {
            adjustId = Adjust.getAdid();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(adjustId)) {
            adid = adjustId;
        }
        if (TextUtils.isEmpty(adid)) {
            adid = "";
        }
        return adid;
    }

    public static void trackEvent(String eventToken) {
        AdjustEvent event = new AdjustEvent(eventToken);
        trackEvent(event);
    }

    public static void trackEvent(AdjustEvent event) {
        // Events that Adjust reports as invalid are dropped; a log line is written only in debug
        // mode.
        if (event.isValid()) {
            if (DLog.isDebug()) {
                DLog.d("AdjustPla send event");
            }
            Adjust.trackEvent(event);
        } else {
            if (DLog.isDebug()) {
                DLog.d("AdjustPla eventToken is invalid");
            }
        }
    }

    /**
     * Only paused and resumed are forwarded to Adjust; the other callbacks are left empty.
     */
    @TargetApi(14)
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            try {
                if (DLog.isDebug()) {
                    DLog.d("AdjustPla onPause");
                }
                // Exceptions from Adjust are logged and swallowed, so a failure cannot break the
                // Activity lifecycle.
                Adjust.onPause();
            } catch (Exception e) {
                DLog.e(e);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            try {
                if (DLog.isDebug()) {
                    DLog.d("AdjustPla onResume");
                }
                Adjust.onResume();
            } catch (Exception e) {
                DLog.e(e);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    }
}
