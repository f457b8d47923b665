/*
 * Serves as the host app's static entry point to the SDK. init runs once per process, bringing up
 * core, config, messaging, events, ads and the optional console, and it registers app-wide
 * activity callbacks for ActivityManager. The lifecycle calls the host makes itself reach the ad
 * and event modules only after privacy consent. Before consent they are queued per activity in
 * activityLifeList and replayed in order by agreePrivacy, which can run from the privacy dialog or
 * from an ad-init message. The remaining methods open dialogs and screens and record popup and
 * button events.
 */
package com.ixtafen.lib.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ixtafen.dialog.rate.IxtafenRateDialog;
import com.ixtafen.feedback.Feedback;
import com.ixtafen.lib.ad.IxtafenAd;
import com.ixtafen.lib.ad.manager.ActivityManager;
import com.ixtafen.lib.config.IxtafenConfig;
import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.config.SdkLocalConfig;
import com.ixtafen.lib.core.info.AppInfo;
import com.ixtafen.lib.core.manager.SdkManager;
import com.ixtafen.lib.core.tools.SharedPreferencesHelper;
import com.ixtafen.lib.event.IxtafenEvent;
import com.ixtafen.lib.event.helper.UmengHelper;
import com.ixtafen.lib.log.IxtafenLog;
import com.ixtafen.lib.message.IxtafenMessage;
import com.ixtafen.lib.message.Message;
import com.ixtafen.lib.message.MessageFactory;
import com.ixtafen.lib.message.MessageParam;
import com.ixtafen.lib.sdk.helper.EwCommonHelper;
import com.ixtafen.lib.sdk.helper.EwPolicyHelper;
import com.ixtafen.lib.sdk.helper.IxtafenConsoleHelper;
import com.ixtafen.lib.sdk.helper.LifeTimeHelper;
import com.ixtafen.lib.sdk.helper.UserInfoHelper;
import com.ixtafen.lib.sdk.listener.OnIxtafenSdkListener;
import com.ixtafen.lib.sdk.listener.OnPrivacyDialogListener;
import com.ixtafen.lib.sdk.listener.OnUncaughtExceptionHandler;
import com.ixtafen.lib.status.IxtafenStatus;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class IxtafenSdk {

    /**
     * Queued lifecycle names per activity, keyed by System.identityHashCode, so the map holds no
     * reference to the Activity itself. Each list keeps the order in which the events arrived
     * before consent.
     */
    private static final Map<Integer, List<String>> activityLifeList = new HashMap<>();
    @Nullable
    private static OnIxtafenSdkListener mOnIxtafenSdkListener = null;
    /**
     * getAndSet makes init a no-op after the first call, also across threads.
     */
    private static final AtomicBoolean isInit = new AtomicBoolean(false);
    /**
     * One-shot latch: the first agreePrivacy call does the work, and later calls from the dialog
     * or the message factory do nothing.
     */
    private static boolean canAgreePrivacy = true;

    /**
     * The consent flag is set before the replay, so lifecycle calls arriving from now on go
     * straight through instead of being queued. Only the queue for this activity is replayed;
     * lists recorded for other activities stay in the map.
     */
    public static void agreePrivacy(Activity activity) {
        if (canAgreePrivacy) {
            IxtafenCore.setAgreePrivacy(true);
            innerAgreePrivacy(activity);
            hangLifeDown(activity);
            canAgreePrivacy = false;
        }
    }

    @NonNull
    public static Context attachBaseContext(Context context, Activity activity) {
        return IxtafenAd.attachBaseContext(context, activity);
    }

    public static void exit(Activity activity) {
        if (SdkManager.canUmengAnalytics()) {
            UmengHelper.onKillProcess(activity);
        }
    }

    @Nullable
    static OnIxtafenSdkListener getListener() {
        return mOnIxtafenSdkListener;
    }

    public static SdkLocalConfig getSdkLocalConfig() {
        return IxtafenCore.getSdkLocalConfig();
    }

    /**
     * Runs when an activity is destroyed before consent, so its queued events are never replayed
     * for a dead activity.
     */
    private static void hangLifeClean(Activity activity) {
        int hash = System.identityHashCode(activity);
        activityLifeList.remove(hash);
        IxtafenLog.logSdkInfo("清除生命周期:" + activity.getClass().getName());
    }

    // 同意隐私协议后，按顺序补发之前挂起的生命周期
    private static void hangLifeDown(Activity activity) {
        // Example: an activity that is created, resumed, paused and resumed again before consent
        // has [onCreate, onResume, onPause, onResume]. That list is replayed in the same order and
        // then removed, and names not in the switch are skipped.
        int hash = System.identityHashCode(activity);
        if (activityLifeList.containsKey(hash)) {
            List<String> list = activityLifeList.get(hash);
            if (list != null) {
                for (String life : list) {
                    IxtafenLog.logSdkInfo("释放并恢复生命周期:" + activity.getClass().getName() + "." + life);
                    switch (life) {
                        case "onCreate":
                            innerOnCreate(activity);
                            break;
                        case "onResume":
                            innerOnResume(activity);
                            break;
                        case "onPause":
                            innerOnPause(activity);
                            break;
                        case "onDestroy":
                            innerOnDestroy(activity);
                            break;
                    }
                }
            }
            activityLifeList.remove(hash);
        }
    }

    // 未同意隐私协议时，记录生命周期以便稍后补发
    private static void hangLifeUp(Activity activity, String lifeName) {
        // The first event for an activity creates its list; later events append to it.
        int hash = System.identityHashCode(activity);
        List<String> list = null;
        if (activityLifeList.containsKey(hash)) {
            list = activityLifeList.get(hash);
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(lifeName);
        activityLifeList.put(hash, list);
        IxtafenLog.logSdkInfo("挂起生命周期:" + lifeName);
    }

    /**
     * Core and its config are set up first, because the debug log, listenerException and
     * IxtafenConfig.init below all read values from IxtafenCore.
     */
    public static void init(Application application) {
        if (isInit.getAndSet(true)) {
            return;
        }
        IxtafenCore.init(application);
        IxtafenCore.initConfig(application);
        if (IxtafenCore.isDebug()) {
            AppInfo appInfo = IxtafenCore.getAppInfo();
            IxtafenLog.logSdkInfo("【App启动信息】\n\t首次启动：" + appInfo.getFirstDate()
                    + "\n\t首个版本：" + appInfo.getFirstVerName()
                    + "\n\t当前版本：" + appInfo.getNowVerName()
                    + "\n\t首次渠道：" + appInfo.getFirstChannel()
                    + "\n\t当前渠道：" + appInfo.getNowChannel()
                    + "\n\t安装天数：" + appInfo.getDays()
                    + "\n\t活跃天数：" + appInfo.getActiveDays());
        }

        listenerException();

        // The message factory is registered before the ad module is initialized.
        IxtafenMessage.registerMessage(new SdkMessageFactory());

        IxtafenCore.getSdkLocalConfig();

        UserInfoHelper.init(application);
        IxtafenStatus.init();
        IxtafenConfig.init(application, IxtafenCore.isNewUser());
        IxtafenEvent.init(application);
        IxtafenAd.init(application);

        // listenerDays runs only here, so a listener must be set with setSdkListener before init
        // to receive onDaysChange.
        listenerDays();
        initActivityLife(application);
        if (SdkManager.hasIxtafenConsole()) {
            IxtafenConsoleHelper.init(application);
        }
    }

    /**
     * These callbacks fire for every activity regardless of consent and only feed ActivityManager.
     * The ad and event modules are fed through the public onCreate/onResume/onPause/onDestroy
     * methods instead.
     */
    private static void initActivityLife(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                ActivityManager.onCreate(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                ActivityManager.onResume(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                ActivityManager.onPause(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                ActivityManager.onStop(activity);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                ActivityManager.onDestroy(activity);
            }
        });
    }

    private static void innerAgreePrivacy(Activity activity) {
        IxtafenLog.logSdkInfo("同意隐私协议");

        IxtafenEvent.agreePrivacy(activity);
        IxtafenAd.agreePrivacy(activity.getApplication());

        AppInfo appInfo = IxtafenCore.getAppInfo();
        if (appInfo.isFirstStart()) {
            // first_channel uses the once-variant and is set only on first start, while
            // latest_channel is written on every consent. is_debug is only ever set to true.
            IxtafenEvent.setUserPropertyOnce("first_channel", appInfo.getFirstChannel());
        }
        IxtafenEvent.setUserProperty("latest_channel", appInfo.getNowChannel());
        if (IxtafenCore.isDebug()) {
            IxtafenEvent.setUserProperty("is_debug", true);
        }
    }

    private static void innerOnCreate(Activity activity) {
        IxtafenAd.onCreate(activity);
        IxtafenEvent.onCreate(activity);
    }

    private static void innerOnDestroy(Activity activity) {
        IxtafenAd.onDestroy(activity);
        IxtafenEvent.onDestroy(activity);
    }

    private static void innerOnPause(Activity activity) {
        IxtafenAd.onPause(activity);
        IxtafenEvent.onPause(activity);
    }

    private static void innerOnResume(Activity activity) {
        IxtafenAd.onResume(activity);
        IxtafenEvent.onResume(activity);
    }

    public static boolean isAgreePrivacy() {
        return IxtafenCore.isAgreePrivacy();
    }

    public static boolean isDebug() {
        return IxtafenCore.isDebug();
    }

    /**
     * onDaysChange fires only when the install-day count grows past the stored value. Example:
     * with stored -1 (no value yet) and days 3, it calls onDaysChange(3) and stores 3; a later
     * launch still at 3 fires nothing, and one at 4 fires again.
     */
    private static void listenerDays() {
        if (mOnIxtafenSdkListener != null) {
            int days = IxtafenCore.getAppInfo().getDays();
            if (days > SharedPreferencesHelper.getValue("ixtafen_sdk_last_days", -1)) {
                mOnIxtafenSdkListener.onDaysChange(days);
                SharedPreferencesHelper.setValue("ixtafen_sdk_last_days", days);
            }
        }
    }

    /**
     * The default handler is replaced only when the local config reports debug, and the previous
     * handler is passed into OnUncaughtExceptionHandler.
     */
    private static void listenerException() {
        if (IxtafenCore.getSdkLocalConfig().isDebug()) {
            Thread.UncaughtExceptionHandler defHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new OnUncaughtExceptionHandler(defHandler));
        }
    }

    public static void onCreate(Activity activity) {
        if (IxtafenSdk.isAgreePrivacy()) {
            innerOnCreate(activity);
        } else {
            hangLifeUp(activity, "onCreate");
        }
    }

    /**
     * Before consent a destroy is not queued; instead it drops the activity's pending queue.
     */
    public static void onDestroy(Activity activity) {
        if (IxtafenSdk.isAgreePrivacy()) {
            innerOnDestroy(activity);
        } else {
            hangLifeClean(activity);
        }
    }

    public static void onPause(Activity activity) {
        if (IxtafenSdk.isAgreePrivacy()) {
            innerOnPause(activity);
        } else {
            hangLifeUp(activity, "onPause");
        }
        // LifeTimeHelper is updated whether or not consent has been given, here and in onResume.
        LifeTimeHelper.onPause();
    }

    public static void onResume(Activity activity) {
        if (IxtafenSdk.isAgreePrivacy()) {
            innerOnResume(activity);
        } else {
            hangLifeUp(activity, "onResume");
        }
        LifeTimeHelper.onResume();
    }

    public static void setDebug(boolean isDebug) {
        IxtafenCore.setDebug(isDebug);
    }

    public static void setSdkListener(@Nullable OnIxtafenSdkListener listener) {
        mOnIxtafenSdkListener = listener;
    }

    /**
     * The console activity is addressed by class name inside the host package, so it must be
     * declared in the host's manifest. NEW_TASK allows a non-Activity context.
     */
    public static void showAdminActivity(Context context) {
        ComponentName componentName = new ComponentName(context.getPackageName(),
                "com.ixtafen.lib.console.activity.IxtafenSdkActivity");
        Intent intent = new Intent();
        intent.setData(Uri.parse("ew://sdk.example/main?token=YOUR_CONSOLE_TOKEN"));
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    public static void showFeedbackDialog(FragmentActivity activity) {
        Feedback.show(activity, IxtafenCore.getAppInfo().getNowVerName(), IxtafenCore.getIxtafenAppId());
    }

    /**
     * Uses the EwCommon helper when available, otherwise EwPolicy; with neither, no dialog is
     * shown and the listener is never called. On accept, agreePrivacy runs before
     * listener.onAccept, so the host's callback already sees consent granted and this activity's
     * queued lifecycle replayed.
     */
    public static void showPrivacyDialog(Activity activity, final OnPrivacyDialogListener listener) {
        if (SdkManager.hasEwCommon()) {
            // Only the EwCommon path records the popup_window and privacy_confirm events.
            Map<String, Object> params = new HashMap<>();
            params.put("popup_id", "privacy");
            IxtafenEvent.event("popup_window", params);
            EwCommonHelper.showPrivacyDialog(activity, new OnPrivacyDialogListener() {
                @Override
                public void onAccept() {
                    IxtafenSdk.agreePrivacy(activity);
                    Map<String, Object> params = new HashMap<>();
                    params.put("button_id", "privacy_confirm");
                    IxtafenEvent.event("button_click", params);
                    listener.onAccept();
                }

                @Override
                public void onDisagree() {
                    listener.onDisagree();
                }

                @Override
                public void onBackPressed() {
                    listener.onBackPressed();
                }
            });
        } else if (SdkManager.hasEwPolicy()) {
            EwPolicyHelper.showPrivacyDialog(activity, new OnPrivacyDialogListener() {
                @Override
                public void onAccept() {
                    IxtafenLog.i("【showPrivacyDialog】onAccept");
                    IxtafenSdk.agreePrivacy(activity);
                    listener.onAccept();
                }

                @Override
                public void onDisagree() {
                    listener.onDisagree();
                }
            });
        }
    }

    /**
     * The popup_window event is sent before the dialog is built, so it is recorded even if
     * building or showing throws. Each rate click is reported with its flags converted to a
     * string.
     */
    public static void showRateDialog(FragmentActivity activity, boolean fromUser) {
        Map<String, Object> params = new HashMap<>();
        params.put("popup_id", "rate");
        IxtafenEvent.event("popup_window", params);
        new IxtafenRateDialog.Builder()
                .setCustomProgress(3)
                .enableJump(true)
                .build(activity, IxtafenCore.getIxtafenAppId(), true)
                .setListener(new IxtafenRateDialog.OnRateDialogListener() {
                    @Override
                    public void onRate(int flags) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("button_id", "rate");
                        params.put("flags", String.valueOf(flags));
                        IxtafenEvent.event("button_click", params);
                    }
                })
                .show();
    }

    /**
     * Same behavior as IxtafenRate.startActivitySafely: a null intent is ignored, and other
     * failures propagate to the caller.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Receives messages in the "sys.ad" namespace.
     */
    private static class SdkMessageFactory extends MessageFactory {

        @NonNull
        @Override
        public String onGetNameSpace() {
            return "sys.ad";
        }

        @Override
        public void onReceive(@NonNull Message message) {
            // An onInitSuccess message whose SDK parameter equals the ad value calls agreePrivacy
            // with ActivityManager's home activity. With no home activity nothing happens, and
            // because of canAgreePrivacy, repeated messages have no further effect.
            if (message.getName().equals("onInitSuccess")) {
                String sdk = message.getString(MessageParam.Sdk.SDK);
                if (MessageParam.Sdk.Values.AD.equals(sdk)) {
                    Activity activity = ActivityManager.getHomeActivity();
                    if (activity != null) {
                        IxtafenSdk.agreePrivacy(activity);
                    }
                }
            }

        }
    }
}
