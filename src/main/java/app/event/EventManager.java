/*
 * Routes the app's analytics calls to tracking SDKs, each one gated by SdkFeatures checks and
 * SdkCore's local config. logEvent, logAdEvent, logPayEvent and logOrderEvent turn their input
 * into a map and merge in the global extras set by putExtra. The result then passes through
 * dispatchEvent and reportEvent to the event logger and UserPropertyTracker, while trackEvent
 * instead sends a Bundle to FirebaseTracker on a worker thread. init(Application) sets up SdkCore,
 * restores the debug event collection and pre-initializes Umeng; initEvent(Activity) then
 * completes the user-property, Umeng and Adjust setup. In debug builds, events that reach a
 * tracker are also added to a collection kept in preferences and checked against a check list, and
 * the console gets status services, plugins, a log switch and that check list.
 */
package app.event;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.console.IxtafenConsole;
import com.ixtafen.lib.console.imp.CheckImp;
import com.ixtafen.lib.console.imp.LauncherCallback;
import com.ixtafen.lib.console.imp.ServiceImp;
import com.ixtafen.lib.console.imp.SwitchCallback;
import com.ixtafen.lib.console.info.CheckStatus;
import com.ixtafen.lib.console.info.ServiceStatus;
import com.ixtafen.lib.core.config.SdkLocalConfig;
import com.ixtafen.lib.event.R;
import com.ixtafen.lib.event.info.AdEventInfo;
import com.ixtafen.lib.event.info.CollectEventInfo;
import com.ixtafen.lib.event.info.PayEventInfo;
import com.ixtafen.lib.event.utils.CheckListUtil;
import com.ixtafen.lib.event.utils.EventLauncher;
import com.ixtafen.lib.log.IxtafenLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import core.SdkCore;

import util.ClassUtil;
import util.JsonUtil;
import util.PrefsUtil;
import util.ThreadUtil;

import feature.SdkFeatures;

import tracker.AdjustTracker;
import tracker.FirebaseTracker;
import tracker.UmengTracker;
import tracker.UserPropertyTracker;

public class EventManager {

    /**
     * 设置全局参数
     */
    private static final Map<String, Object> extras = new HashMap<>();
    /**
     * Debug-only record of reported events. restoreCollectInfo may replace this object with a
     * stored copy, and collectEvent rewrites the stored JSON after each addition.
     */
    private static CollectEventInfo collectEventInfo = new CollectEventInfo();
    /**
     * Flipped by the first init call, so any repeated call returns at once.
     */
    private static final AtomicBoolean appInitialized = new AtomicBoolean(false);
    /**
     * Flipped by the first initEvent call before its config check, so a call that stops at that
     * check still uses up the single attempt.
     */
    private static final AtomicBoolean eventInitialized = new AtomicBoolean(false);

    /**
     * Hands work to ThreadUtil, so trackEvent returns before any Firebase logging runs.
     */
    private static void runAsync(Runnable task) {
        ThreadUtil.execute(task);
    }

    /**
     * A null value removes the key instead of storing null, so the merge in logEventMerged never
     * receives null globals from here; the inner lock on the map is the same one logEventMerged
     * holds while reading it.
     */
    public static synchronized void putExtra(String key, @Nullable Object value) {
        synchronized (extras) {
            if (value == null) {
                extras.remove(key);
            } else {
                extras.put(key, value);
            }
        }
    }

    /**
     * 设置用户属性
     * 例如：玩家VIP等级 用户等级
     */
    public static void setUserProperty(String key, @Nullable Object value) {
        // Null values are dropped and never forwarded to the tracker.
        if (value == null) {
            return;
        }

        // Without the event SDK the call does nothing, not even the log line.
        if (SdkFeatures.hasEventSdk()) {
            Map<String, Object> map = new HashMap<>();
            map.put(key, value);
            UserPropertyTracker.setUserProperties(map);
            IxtafenLog.i("\u3010\u8bbe\u7f6e\u7528\u6237\u5c5e\u6027\u3011key=" + key + ",value=" + value);
        }
    }

    /**
     * 设置用户属性（once）
     * 例如：设置玩家注册时间 渠道标识
     */
    public static void setUserPropertyOnce(String key, @Nullable Object value) {
        // Null values are dropped, as in setUserProperty.
        if (value == null) {
            return;
        }

        if (SdkFeatures.hasEventSdk()) {
            Map<String, Object> map = new HashMap<>();
            map.put(key, value);
            UserPropertyTracker.setUserProperties(map);
            IxtafenLog.i("\u3010\u8bbe\u7f6e\u7528\u6237\u5c5e\u6027-once\u3011key=" + key + ",value=" + value);
        }
    }

    /**
     * Copies only String, Integer, Float, Long and Double values. Nulls and any other type, such
     * as Boolean or a nested map, are left out; for example {a=1, b=true} gives a Bundle holding
     * only a=1. A null map gives an empty Bundle.
     */
    private static Bundle toBundle(@Nullable Map<String, Object> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            for (String key : map.keySet()) {
                Object o = map.get(key);
                if (o != null) {
                    if (o instanceof String) {
                        bundle.putString(key, (String) o);
                    } else if (o instanceof Integer) {
                        bundle.putInt(key, (Integer) o);
                    } else if (o instanceof Float) {
                        bundle.putFloat(key, (Float) o);
                    } else if (o instanceof Long) {
                        bundle.putLong(key, (Long) o);
                    } else if (o instanceof Double) {
                        bundle.putDouble(key, (Double) o);
                    }
                }
            }
        }
        return bundle;
    }

    /**
     * Copies every non-null Bundle value unchanged, with no type filter; a null Bundle gives an
     * empty map.
     */
    private static Map<String, Object> toMap(@Nullable Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object o = bundle.get(key);
                if (o != null) {
                    map.put(key, o);
                }
            }
        }
        return map;
    }

    /**
     * 统计初始化
     */
    public static void initEvent(Activity activity) {
        // getAndSet makes the check and the marking one atomic step, so concurrent callers cannot
        // both pass.
        if (eventInitialized.getAndSet(true)) {
            return;
        }

        // 是否初始化需要事件统计
        if (!SdkCore.getLocalConfig().canInitEvent()) {
            // When local config forbids event setup, no tracker is initialized here.
            return;
        }

        if (SdkFeatures.hasEventSdk()) {
            UserPropertyTracker.init(activity, SdkCore.isDebug());
        }
        // Full Umeng setup and Adjust setup happen only here with the Activity; init only
        // pre-initializes Umeng.
        initUmeng(activity);
        initAdjust(activity);
    }

    private static synchronized void collectEvent(@NonNull String key, @NonNull Map<String, Object> params) {
        // Outside debug builds nothing is recorded or checked.
        if (SdkCore.isDebug()) {
            collectEventInfo.addEvent(key, params);
            // The whole collection is serialized and stored after every event, under the key that
            // restoreCollectInfo reads back.
            PrefsUtil.putString("ixtafen_event_collect", JsonUtil.getGson()
                    .toJson(collectEventInfo));

            // A failed check only logs an error; the event has already gone to the trackers.
            if (!CheckListUtil.checkEvent(key, params)) {
                IxtafenLog.e("\u3010\u57cb\u70b9\u3011\u8be5\u57cb\u70b9\u5b58\u5728\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u3010" + key + "\u3011");
            }
        }
    }

    /**
     * 事件上报
     *
     * @param eventName 事件名称
     * @param extras    事件参数
     */
    public static synchronized void logEvent(@NonNull String eventName, @Nullable Bundle extras) {
        // A null Bundle becomes an empty one, so the merge still adds the global extras.
        if (extras == null) {
            logEventWithExtras(eventName, new Bundle(), true);
        } else {
            logEventWithExtras(eventName, extras, true);
        }
    }

    public static synchronized void logEvent(@NonNull String eventName, @Nullable Map<String, Object> extras) {
        // A null map becomes an empty one, so the global extras are still sent.
        if (extras == null) {
            logEventMerged(eventName, new HashMap<>(), true);
        } else {
            logEventMerged(eventName, extras, true);
        }
    }

    //    #############广告事件##########
    public static synchronized void logAdEvent(AdEventInfo adEventInfo) {
        // The ad info's own toBundle decides which fields are sent; after that it follows the
        // normal logEvent path.
        Bundle bundle = adEventInfo.toBundle();
        logEventWithExtras(adEventInfo.eventName, bundle, true);
    }

    /**
     * 视频广告按钮展示事件
     *
     * @param adPlat 广告id
     * @param hasAd  是否有广告
     */
    public static void logAdShow(@NonNull String adPlat, boolean hasAd) {
        // The event name and the video ad type are fixed here; only the ad id and the availability
        // flag come from the caller.
        AdEventInfo eventInfo = new AdEventInfo.Builder("ad_btnshow")
                .setAdType("video")
                .setAdId(adPlat)
                .setHasAd(hasAd)
                .build();
        logAdEvent(eventInfo);
    }

    private static synchronized void dispatchEvent(@NonNull String eventName, @NonNull Map<String, Object> extras) {
        reportEvent(eventName, extras);
    }

    public static synchronized void trackEvent(@NonNull Context context, @NonNull String eventName, @Nullable Bundle bundle) {
        // Returns at once, and the Firebase work runs later on a ThreadUtil thread, so that task
        // reads the Bundle as it stands at that time.
        runAsync(() -> dispatchTrack(eventName, bundle, context));
    }

    public static synchronized void trackEvent(@NonNull Context context, @NonNull String eventName, @Nullable Map<String, Object> extras) {
        // The map is converted with toBundle on the worker thread, which then calls the Bundle
        // overload and schedules a second task.
        runAsync(() -> trackEventMapped(context, eventName, extras));
    }

    private static synchronized void logEventWithExtras(@NonNull String eventName, @NonNull Bundle extras, boolean useSystemLog) {
        // The Bundle is flattened to a map so that both entry points share one merge.
        logEventMerged(eventName, toMap(extras), useSystemLog);
    }

    private static synchronized void logEventMerged(@NonNull String eventName, @NonNull Map<String, Object> extras, boolean useSystemLog) {
        // Works on a copy, so adding globals never changes the caller's map.
        Map<String, Object> extraMaps = new HashMap<>(extras);
        synchronized (EventManager.extras) {
            for (String key : EventManager.extras.keySet()) {
                final Object val = EventManager.extras.get(key);
                // Caller values win. With globals {channel=a, user=x} and extras {channel=b,
                // level=3}, the result is {channel=b, level=3, user=x}.
                if (val != null && !extraMaps.containsKey(key)) {
                    extraMaps.put(key, val);
                }
            }
        }
        dispatchEvent(eventName, extraMaps);
    }

    //    #############支付事件##########
    public static synchronized void logPayEvent(PayEventInfo payEventInfo) {
        // The pay info's toBundle decides the fields, and then it joins the same merge path as
        // other events.
        Bundle bundle = payEventInfo.toBundle();
        logEventWithExtras(payEventInfo.eventName, bundle, true);
    }

    /**
     * 订单分析的事件
     *
     * @param eventName 事件名
     * @param itemId    商品id
     * @param orderId   订单id
     */
    public static synchronized void logOrderEvent(@NonNull String eventName, @Nullable String itemId, @Nullable String orderId) {
        Bundle bundle = new Bundle();
        // Null or empty ids are left out instead of being sent blank, so logPayShow's null order
        // id adds no order_id key.
        if (orderId != null && !orderId.isEmpty()) {
            bundle.putString("order_id", orderId);
        }
        if (itemId != null && !itemId.isEmpty()) {
            bundle.putString("item_id", itemId);
        }
        logEventWithExtras(eventName, bundle, true);
    }

    public static void onPause(Activity activity) {
        // 是否初始化需要事件统计
        if (!SdkCore.getLocalConfig().canInitEvent()) {
            return;
        }

        // Each tracker is called only if its SDK is present.
        if (SdkFeatures.hasAdjust()) {
            AdjustTracker.onPause();
        }
        if (SdkFeatures.hasUmeng()) {
            UmengTracker.onPause(activity);
        }
    }

    public static void onResume(Activity activity) {
        // 是否初始化需要事件统计
        if (!SdkCore.getLocalConfig().canInitEvent()) {
            return;
        }

        // Nothing is forwarded unless local config allows events, the same gate initEvent uses.
        if (SdkFeatures.hasUmeng()) {
            UmengTracker.onResume(activity);
        }
        if (SdkFeatures.hasAdjust()) {
            AdjustTracker.onResume();
        }
    }

    public static void onCreate(Activity activity) {

    }

    public static void onDestroy(Activity activity) {

    }

    public static void logPayShow(@NonNull String itemId) {
        // Sends the event with only item_id set, because the order id is null.
        logOrderEvent("pay_btnshow", itemId, null);
    }

    private static synchronized void reportEvent(@NonNull String eventName, @NonNull Map<String, Object> extras) {
        // One check gates the log line, the user-property tracker and the debug collection
        // together, so without the event SDK a logEvent call leaves no trace.
        if (SdkFeatures.hasEventSdk()) {
            IxtafenLog.logEvent("YF", eventName, extras);
            UserPropertyTracker.logEvent(eventName, extras);
            collectEvent(eventName, extras);
        }
    }

    public static CollectEventInfo getCollectEventInfo() {
        return collectEventInfo;
    }

    @Nullable
    public static Object getExtra(String key) {
        // Returns null for a key that was never set or was removed by putExtra with null.
        return extras.get(key);
    }

    public static void init(Application application) {
        if (appInitialized.getAndSet(true)) {
            return;
        }

        // The later steps read SdkCore's config, app info and debug flag, so SdkCore is set up
        // first.
        SdkCore.init(application);

        // Restoring first lets events collected during this run add to the stored list instead of
        // replacing it.
        restoreCollectInfo();
        if (SdkCore.getLocalConfig().canInitEvent()) {
            initUmengAnalytics(application);
        }

        if (SdkFeatures.hasFirebase()) {
            // Tags the Firebase user with the SDK's uuid from app info.
            FirebaseTracker.setUserProperty(application, "ixtafen_sdk_uuid", SdkCore.getAppInfo().getUuid());
        }

        if (SdkCore.isDebug()) {
            IxtafenConsole.registerService("event", new EventServiceImp());
            IxtafenConsole.registerService("analysis", new AnalysisServiceImp());
            // Each plugin is registered only when findClass locates its activity class at runtime;
            // otherwise that plugin is skipped without error.
            Class<?> activity = ClassUtil.findClass("com.ixtafen.lib.ui.event.IIxtafenEventActivity");
            if (activity != null) {
                IxtafenConsole.registerPlugin("\u57cb\u70b9\u7edf\u8ba1", R.drawable.ixtafen_event_plugin_icon, activity);
            }
            activity = ClassUtil.findClass("com.ixtafen.lib.ui.event.IIxtafenEventCheckedActivity");
            if (activity != null) {
                IxtafenConsole.registerPlugin("\u57cb\u70b9\u68c0\u67e5", R.drawable.ixtafen_event_plugin_icon, activity);
            }
            IxtafenConsole.registerSwitch("\u57cb\u70b9\u65e5\u5fd7", new SwitchCallback() {
                @Override
                public void onChange(boolean b) {
                    // Applies the switch to the logger at once and persists it through
                    // saveToAdmin; onGet reads the value back from the config.
                    IxtafenLog.setEventLog(b);
                    SdkLocalConfig config = SdkCore.getLocalConfig();
                    config.getLogCatConfig().setEventLogEnabled(b);
                    config.saveToAdmin();
                }

                @Override
                public boolean onGet() {
                    SdkLocalConfig config = SdkCore.getLocalConfig();
                    return config.getLogCatConfig().isEventLogEnabled();
                }
            });
            IxtafenConsole.registerLauncherCallback(new EventLauncherCallback());
            IxtafenConsole.registerCheckList(new EventCheckImp());
        }
    }

    private static void initAdjust(Context context) {
        if (SdkFeatures.hasAdjust()) {
            // The log and environment options are applied before AdjustTracker.init is called.
            if (SdkFeatures.isAdjustLogEnabled()) {
                AdjustTracker.enableLog();
            }

            if (SdkFeatures.isAdjustEnvEnabled()) {
                AdjustTracker.enableEnv();
            }

            String adjustKey = SdkCore.getLocalConfig().getAdjustKey();
            // A null or empty key is reported as an SDK error, and Adjust is left uninitialized.
            if (adjustKey == null || adjustKey.isEmpty()) {
                IxtafenLog.logSdkError("Adjust\u521d\u59cb\u5316\u5931\u8d25:adjustKey\u4e0d\u80fd\u4e3a\u7a7a");
            } else {
                AdjustTracker.init(context, adjustKey, SdkCore.getLocalConfig().isDebug());
            }
        }
    }

    private static synchronized void restoreCollectInfo() {
        if (SdkCore.isDebug()) {
            String string = PrefsUtil.getString("ixtafen_event_collect", null);
            if (string != null && !string.isEmpty()) {
                CollectEventInfo collectEventInfo = JsonUtil.getGson().fromJson(string, CollectEventInfo.class);
                // A stored collection is kept only when its version equals the running app
                // version. For stored 1.2 and app 1.3 it is dropped and the empty default stays.
                if (collectEventInfo != null && SdkCore.getAppInfo().getVersion().equals(collectEventInfo.version)) {
                    EventManager.collectEventInfo = collectEventInfo;
                }
            }
            // The version is stamped and written back in both cases, so the stored copy carries
            // the running version.
            collectEventInfo.version = SdkCore.getAppInfo().getVersion();
            PrefsUtil.putString("ixtafen_event_collect", JsonUtil.getGson().toJson(collectEventInfo));
        }
    }

    private static void initUmeng(Context context) {
        if (SdkFeatures.hasUmeng()) {
            String umengKey = SdkCore.getLocalConfig().getUmengKey();
            // A missing key is reported as an SDK error and Umeng init is skipped.
            if (umengKey == null || umengKey.isEmpty()) {
                IxtafenLog.logSdkError("Umeng\u521d\u59cb\u5316\u5931\u8d25:umengKey\u4e0d\u80fd\u4e3a\u7a7a");
            } else {
                UmengTracker.init(context, umengKey, SdkCore.getLocalConfig().getChannel(), SdkCore.getLocalConfig().getUmengPushSecret());
            }
        }
    }

    private static void initUmengAnalytics(Context application) {
        if (SdkFeatures.hasUmeng()) {
            String umengKey = SdkCore.getLocalConfig().getUmengKey();
            if (umengKey == null || umengKey.isEmpty()) {
                IxtafenLog.logSdkError("Umeng\u521d\u59cb\u5316\u5931\u8d25:umengKey\u4e0d\u80fd\u4e3a\u7a7a");
            } else {
                // Pre-initialization takes only the key and channel; initEvent later passes the
                // push secret as well.
                UmengTracker.preInit(application, SdkCore.getLocalConfig().getUmengKey(), SdkCore.getLocalConfig().getChannel());
            }
        }
    }

    /**
     * Reports state 0 when auto events are off, state 1 when they are on and the event SDK is
     * present, and state 2 with a tip when they are on without it.
     */
    private static class EventServiceImp implements ServiceImp {
        @NonNull
        @Override
        public ServiceStatus onGetStatus() {
            ServiceStatus serviceInfo = new ServiceStatus();
            serviceInfo.setName("\u6df1\u5ea6\u57cb\u70b9");

            SdkLocalConfig config = SdkCore.getLocalConfig();
            boolean autoEvent = config.isAutoEvent();
            String auto = autoEvent ? "(\u81ea\u52a8)" : "(\u975e\u81ea\u52a8)";
            String isE = SdkFeatures.hasEventSdk() ? "\u4e00\u5e06\u57cb\u70b9" : "\u65e0";
            serviceInfo.setContent(isE + auto);
            if (autoEvent) {
                // 打开了自动统计，但没有导入埋点库
                if (!SdkFeatures.hasEventSdk()) {
                    serviceInfo.setTip("\u6ca1\u6709\u5bfc\u5165\u4e00\u5e06\u57cb\u70b9\u5e93");
                    serviceInfo.setState(2);
                } else {
                    serviceInfo.setState(1);
                }
            } else {
                serviceInfo.setState(0);
            }
            return serviceInfo;
        }
    }

    /**
     * Lists each tracker that is present and rates coverage. None gives state 2 and all three give
     * state 1; with one or two, only two in China gives state 1, and every other case gives state
     * 4 with a tip.
     */
    private static class AnalysisServiceImp implements ServiceImp {
        @NonNull
        @Override
        public ServiceStatus onGetStatus() {
            ServiceStatus serviceInfo = new ServiceStatus();
            serviceInfo.setName("\u5206\u6790\u670d\u52a1");

            StringBuilder sb = new StringBuilder();
            int count = 0;
            if (SdkFeatures.hasUmeng()) {
                sb.append("\u53cb\u76df").append(" | ");
                count++;
            }

            if (SdkFeatures.hasFirebase()) {
                sb.append("Firebase").append(" | ");
                count++;
            }

            if (SdkFeatures.hasAdjust()) {
                sb.append("Adjust").append(" | ");
                count++;
            }

            // Holds whenever any tracker was appended. Cutting the last two characters turns
            // "Firebase | Adjust | " into "Firebase | Adjust ".
            if (sb.length() > 2) {
                serviceInfo.setContent(sb.substring(0, sb.length() - 2));
            } else {
                serviceInfo.setContent("\u672a\u63a5\u5165\u5206\u6790\u7ec4\u4ef6");
            }

            if (count == 0) {
                serviceInfo.setState(2);
                serviceInfo.setTip("\u4e0d\u80fd\u4e0d\u63a5\u5165\u5206\u6790\u7ec4\u4ef6");
            } else if (count == 3) {
                serviceInfo.setState(1);
            } else if (SdkCore.getLocalConfig().isInChina()) {
                if (count == 2) {
                    serviceInfo.setState(1);
                } else {
                    serviceInfo.setState(4);
                    serviceInfo.setTip("\u5206\u6790\u7ec4\u4ef6\u4e0d\u5168\uff0c\u8bf7\u6839\u636e\u5b9e\u9645\u60c5\u51b5\u5224\u65ad");
                }
            } else {
                serviceInfo.setState(4);
                serviceInfo.setTip("\u5206\u6790\u7ec4\u4ef6\u4e0d\u5168\uff0c\u8bf7\u6839\u636e\u5b9e\u9645\u60c5\u51b5\u5224\u65ad");
            }
            return serviceInfo;
        }
    }

    private static void dispatchTrack(String eventName, Bundle bundle, Context context) {
        // Runs only with Firebase present. The event name picks the tag for the local log line:
        // one tag for the two revenue names and purchase, one for ad_impression, and a Firebase
        // tag for the rest.
        if (SdkFeatures.hasFirebase()) {
            if ("Total_Ads_Revenue_01".equals(eventName) || "purchase".equals(eventName) || "Total_Ads_Revenue_02".equals(eventName)) {
                IxtafenLog.logEvent("\u592a\u6781", eventName, bundle);
            } else if ("ad_impression".equals(eventName)) {
                IxtafenLog.logEvent("ARO", eventName, bundle);
            } else {
                IxtafenLog.logEvent("Firebase", eventName, bundle);
            }

            FirebaseTracker.logEvent(context, eventName, bundle);

            // Checked here as well as in collectEvent, so release builds skip the toMap copy.
            if (SdkCore.isDebug()) {
                Map<String, Object> map = toMap(bundle);
                collectEvent(eventName, map);
            }
        }
    }

    private static void trackEventMapped(Context context, String eventName, Map extras) {
        // toBundle drops values of unsupported types before Firebase sees them.
        trackEvent(context, eventName, toBundle(extras));
    }

    private static class EventCheckImp implements CheckImp {
        @NonNull
        @Override
        public List<CheckStatus> onGetStatus() {
            // The console's check list comes straight from CheckListUtil, the same source
            // collectEvent checks events against.
            return CheckListUtil.getCheckList();
        }
    }

    private static class EventLauncherCallback implements LauncherCallback {
        @Override
        public void onCreate(Activity activity) {
            // Hands the launcher activity's creation to EventLauncher.
            EventLauncher.onLauncherCreate(activity);
        }
    }
}
