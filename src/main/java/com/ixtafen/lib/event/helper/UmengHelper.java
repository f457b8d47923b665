/*
 * Wraps the Umeng SDK: preInit and init set it up, lifecycle and kill-process calls are forwarded
 * to MobclickAgent, and errors and object events are reported through it. SDK logging follows the
 * core debug flag.
 */
package com.ixtafen.lib.event.helper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.tools.SdkThreadPool;
import com.ixtafen.lib.log.IxtafenLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class UmengHelper {

    public static void preInit(Context context, String sendType, String appKey) {
        IxtafenLog.logSdkInfo("【友盟】预初始化成功");
        UMConfigure.setLogEnabled(IxtafenCore.isDebug());
        UMConfigure.preInit(context, sendType, appKey);
    }

    public static void init(Context context, @NonNull String appKey, String channel, @Nullable String pushSecret) {
        IxtafenLog.logSdkInfo("【友盟】初始化成功");
        // Registers as a phone device type; pushSecret may be null.
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
    }

    public static void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void reportError(Context context, String error) {
        // The error report is handed to SdkThreadPool as a task rather than made inline on the
        // caller's thread.
        SdkThreadPool.run(() -> MobclickAgent.reportError(context, error));
    }

    /**
     * The map is passed to MobclickAgent unchanged, without filtering.
     */
    public static void event(Context context, String eventId, Map<String, Object> value) {
        MobclickAgent.onEventObject(context, eventId, value);
    }

}
