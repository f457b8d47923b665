// Stand-in for the Aliyun Log Service Android SDK (SLSLog): the SDK's own log switch.
package com.aliyun.sls.android.sdk;

public class SLSLog {
    private static boolean enabled;

    public static void enableLog() { enabled = true; }

    public static void disableLog() { enabled = false; }

    public static void logError(String message) {
        if (enabled) {
            android.util.Log.e("SLSLog", message);
        }
    }
}
