/*
 * Logs under the tag NativeAd: warn and error write to the Android log, while debug and info drop
 * their message.
 */
package com.ixtafen.nativead;

import android.util.Log;

class Logs {
    private static final String TAG = "NativeAd";


    public static void warn(String msg) {
        Log.w(TAG, msg);
    }


    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void debug(String msg) {
    }

    public static void info(String msg) {
    }

}
