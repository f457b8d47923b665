// Stand-in for the GameAnalytics SDK (com.gameanalytics.sdk.GameAnalytics): records the start.
package com.gameanalytics.sdk;

import android.app.Activity;

public class GameAnalytics {
    public static String gameKey;
    public static String build;

    public static void setEnabledInfoLog(boolean enabled) {
    }

    public static void setEnabledVerboseLog(boolean enabled) {
    }

    public static void configureBuild(String version) {
        build = version;
    }

    /**
     * Only keeps the key; the real SDK starts a session.
     */
    public static void initializeWithGameKey(Activity activity, String key, String secret) {
        gameKey = key;
    }
}
