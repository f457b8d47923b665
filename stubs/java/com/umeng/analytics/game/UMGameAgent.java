// Stand-in for Umeng game analytics (com.umeng.analytics.game.UMGameAgent): records its calls.
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent {
    public static boolean inited;
    public static boolean resumed;

    /**
     * This only sets a flag. The Umeng SDK starts game analytics here.
     */
    public static void init(Context context) {
        inited = true;
    }

    public static void onResume(Context context) {
        resumed = true;
    }

    public static void onPause(Context context) {
        resumed = false;
    }

    public static void onKillProcess(Context context) {
        inited = false;
    }
}
