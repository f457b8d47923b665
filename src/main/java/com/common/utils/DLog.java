package com.common.utils;

import android.util.Log;

/**
 * SDK log: debug output only while debug is on, errors always. The flag is the log tag and the
 * sdk code prefixes each line.
 */
public class DLog {
    private static boolean debug = false;
    private static String flag = "SDK";
    private static int sdkCode = 0;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setFlag(String tag) {
        flag = tag;
    }

    public static void setSdkSode(int code) {
        sdkCode = code;
    }

    public static void d(String msg) {
        if (debug) {
            // Each line reads "[code] message", e.g. "[12] call init" under the tag SDK.
            Log.d(flag, "[" + sdkCode + "] " + msg);
        }
    }

    public static void d(String module, String adtype, String page, String msg) {
        // The format is "module adtype_page: msg", e.g. "load banner_home: ok".
        d(module + " " + adtype + "_" + page + ": " + msg);
    }

    public static void d(String module, String method, String name, String adtype, String page, String msg) {
        d(module + "." + method + " " + name + " " + adtype + "_" + page + ": " + msg);
    }

    /** Function-call trace: the name of the SDK facade method that was called. */
    public static void fc(String function) {
        d("call " + function);
    }

    public static void e(String msg) {
        // Errors skip the debug check and are always written.
        Log.e(flag, "[" + sdkCode + "] " + msg);
    }

    public static void e(Throwable e) {
        Log.e(flag, "[" + sdkCode + "] " + e, e);
    }

    public static void e(String msg, Throwable e) {
        Log.e(flag, "[" + sdkCode + "] " + msg, e);
    }
}
