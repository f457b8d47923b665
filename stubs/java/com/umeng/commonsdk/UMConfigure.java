package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng common SDK's start-up (not served by Maven Central): it reaches no server
 * and keeps what it was given (app key, channel, log switch), so MobclickAgent records only after init.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /** The app key given at init; null before. */
    public static String sAppkey;
    /** The device type given at init. */
    public static int deviceType;
    public static boolean logEnabled;
    private static String channel;
    private static boolean initialized;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        sAppkey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        sAppkey = key;
        channel = channelName;
        UMConfigure.deviceType = deviceType;
        initialized = true;
    }

    /** Starts with the app key and channel given earlier to preInit. */
    public static void init(Context context, int deviceType, String pushSecret) {
        UMConfigure.deviceType = deviceType;
        initialized = true;
    }

    public static boolean isInit() {
        return initialized;
    }
}
