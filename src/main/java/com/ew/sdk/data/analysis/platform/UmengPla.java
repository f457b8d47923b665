/*
 * Sets up Umeng analytics at application start and forwards pause, resume and exit to
 * MobclickAgent. applicationOnCreate calls UMConfigure.init with a device type chosen by
 * DeviceUtils.isPad and turns Umeng logging on to match DLog debug mode. The lifecycle methods
 * wrap their calls in try/catch, and PlatformManager calls them only when the Umeng game agent is
 * absent.
 */
package com.ew.sdk.data.analysis.platform;

import android.content.Context;

import com.common.utils.DLog;
import com.common.utils.DeviceUtils;
import com.ew.sdk.plugin.AppStart;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengPla {
    // 是否开启,默认可以使用友盟统计
    private static boolean enabled = true;

    public static void applicationOnCreate() {
        if(!enabled) {
            return;
        }
        // AppStart.mApp must already be set, since both the pad check and UMConfigure.init use it.
        boolean isPad = DeviceUtils.isPad(AppStart.mApp);
        if (DLog.isDebug()) {
            DLog.d("UmengPla isPad ==>" + isPad);
        }
        // device type: 2 on pads, 1 otherwise
        if(isPad) {
            // Unlike the lifecycle methods, UMConfigure.init here is not wrapped in a try/catch,
            // so an exception reaches PlatformManager.initSDK.
            UMConfigure.init(AppStart.mApp, 2, null);
        } else {
            UMConfigure.init(AppStart.mApp, 1, null);
        }
        // Umeng logging follows DLog debug mode, so release builds run with it off.
        UMConfigure.setLogEnabled(DLog.isDebug());
    }


    public static void onExit(Context context) {
        if (!enabled) return;

        if (DLog.isDebug()) {
            DLog.d("UmengPla onExit");
        }

        try {
            // Any exception is logged, not rethrown, so exit handling in DataAgent.onExit goes on
            // to the launcher helper.
            MobclickAgent.onKillProcess(context);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public static void onPause(Context context) {
        if (!enabled) return;

        if (DLog.isDebug()) {
            DLog.d("UmengPla onPause");
        }

        try {
            MobclickAgent.onPause(context);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public static void onResume(Context context) {
        if (!enabled) return;

        if (DLog.isDebug()) {
            DLog.d("UmengPla onResume");
        }

        try {
            MobclickAgent.onResume(context);
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
