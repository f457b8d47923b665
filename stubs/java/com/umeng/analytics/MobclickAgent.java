// Stand-in for Umeng analytics' session calls (com.umeng.analytics.MobclickAgent): records them.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static boolean resumed;
    public static boolean killed;

    public static void onResume(Context context) {
        resumed = true;
    }

    public static void onPause(Context context) {
        resumed = false;
    }

    public static void onKillProcess(Context context) {
        killed = true;
    }
}
