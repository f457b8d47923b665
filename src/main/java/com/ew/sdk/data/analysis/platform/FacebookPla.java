package com.ew.sdk.data.analysis.platform;

import android.app.Application;

import com.common.utils.DLog;
import com.ew.sdk.plugin.AppStart;

/** Facebook app events, when the app carries the Facebook SDK (found by PlatformManager). */
public class FacebookPla {
    public static void applicationOnCreate() {
        try {
            // The SDK is looked up by reflection, so this class runs without the Facebook SDK
            // present. If it is absent, the exception is only logged.
            Class.forName("com.facebook.appevents.AppEventsLogger")
                    .getMethod("activateApp", Application.class).invoke(null, AppStart.mApp);
        } catch (Exception e) {
            DLog.e("FacebookPla exception", e);
        }
    }
}
