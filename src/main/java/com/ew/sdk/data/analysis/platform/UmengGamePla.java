/*
 * Passes Context lifecycle calls to the Umeng game agent: init on create, onPause, onResume, and
 * onKillProcess on exit. Each method checks the private enabled flag and catches and logs
 * exceptions, so a failure in the agent does not reach the caller.
 */
package com.ew.sdk.data.analysis.platform;

import android.content.Context;

import com.common.utils.DLog;
import com.umeng.analytics.game.UMGameAgent;

public class UmengGamePla {
    // 是否开启
    private static boolean enabled = true;

    public static void onCreate(Context context) {
        if (!enabled) return;

        if (DLog.isDebug()) {
            DLog.d("UmengGamePla onCreate");
        }

        try {
            UMGameAgent.init(context);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public static void onExit(Context context) {
        if (!enabled) return;

        if (DLog.isDebug()) {
            DLog.d("UmengGamePla onExit");
        }

        try {
            // Called from PlatformManager.onExit when the game agent is present.
            UMGameAgent.onKillProcess(context);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public static void onPause(Context context) {
        if (!enabled) return;

        if (DLog.isDebug()) {
            DLog.d("UmengGamePla onPause");
        }

        try {
            UMGameAgent.onPause(context);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public static void onResume(Context context) {
        if (!enabled) return;

        if (DLog.isDebug()) {
            DLog.d("UmengGamePla onResume");
        }

        try {

            UMGameAgent.onResume(context);
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
