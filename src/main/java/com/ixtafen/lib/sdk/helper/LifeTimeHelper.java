package com.ixtafen.lib.sdk.helper;

import android.os.SystemClock;

import com.ixtafen.lib.core.tools.SharedPreferencesHelper;

/**
 * Adds up the time the app spends in the foreground (between IxtafenSdk.onResume and onPause),
 * over all starts, in the core preferences.
 */
public class LifeTimeHelper {
    private static final String KEY_LIFE_TIME = "ixtafen_sdk_life_time";

    /** Read by callers to find out whether the SDK is on the class path. */
    public static int a = 1;

    /**
     * A value of -1 means not in the foreground. Any other value is the elapsedRealtime of the
     * last onResume.
     */
    private static long resumeTime = -1;

    public static synchronized void onResume() {
        resumeTime = SystemClock.elapsedRealtime();
    }

    public static synchronized void onPause() {
        if (resumeTime >= 0) {
            SharedPreferencesHelper.setValue(KEY_LIFE_TIME, getLifeTime());
            // The field is reset after saving, so a second onPause without an onResume adds
            // nothing.
            resumeTime = -1;
        }
    }

    /**
     * @return foreground time in milliseconds, the current visit included
     */
    public static synchronized long getLifeTime() {
        long time = SharedPreferencesHelper.getValue(KEY_LIFE_TIME, 0L);
        if (resumeTime >= 0) {
            // For example, 60000 saved and a resume 5000 ms ago gives 65000.
            time += SystemClock.elapsedRealtime() - resumeTime;
        }
        return time;
    }
}
