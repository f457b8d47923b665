// Stand-in for the Umeng common SDK's start (com.umeng.commonsdk.UMConfigure): records the start.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static int deviceType;
    public static boolean logEnabled;

    public static void init(Context context, int type, String pushSecret) {
        deviceType = type;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
