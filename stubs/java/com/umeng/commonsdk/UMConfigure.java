package com.umeng.commonsdk;

/**
 * Stand-in for the Umeng common SDK configuration (the real SDK is not served by Maven Central):
 * it keeps the app key and the log switch.
 */
public class UMConfigure {
    /** The app key given at init; null before. */
    public static String sAppkey;
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
