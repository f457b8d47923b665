/*
 * Provides a static facade for analytics: it starts the SDK core, sets up Umeng, Adjust, Firebase
 * and the YF event channel, and sends events to them. init calls IxtafenCore.init before doing any
 * other work, and agreePrivacy performs the later provider setup. Generic, pay and ad events build
 * a Bundle or Map, go through eventInner, get the common fields from baseFieldMap added, and end
 * in eventYifan. In debug mode each YF or Firebase event is also recorded in collectEventInfo,
 * saved to SharedPreferences and validated by CheckListUtil. Debug builds also register console
 * services, plugins, a switch, a launcher callback and a check list.
 */
package com.ixtafen.lib.event;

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
import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.config.SdkLocalConfig;
import com.ixtafen.lib.core.manager.SdkManager;
import com.ixtafen.lib.core.tools.IxtafenSdkTools;
import com.ixtafen.lib.core.tools.GsonCache;
import com.ixtafen.lib.core.tools.SdkThreadPool;
import com.ixtafen.lib.core.tools.SharedPreferencesHelper;
import com.ixtafen.lib.event.helper.AdjustHelper;
import com.ixtafen.lib.event.helper.FirebaseHelper;
import com.ixtafen.lib.event.helper.UmengHelper;
import com.ixtafen.lib.event.helper.YFEventHelper;
import com.ixtafen.lib.event.info.AdEventInfo;
import com.ixtafen.lib.event.info.CollectEventInfo;
import com.ixtafen.lib.event.info.PayEventInfo;
import com.ixtafen.lib.event.utils.CheckListUtil;
import com.ixtafen.lib.event.utils.EventCheckUtil;
import com.ixtafen.lib.log.IxtafenLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 统计相关
 */
@SuppressWarnings("unused")
public class IxtafenEvent {
    /**
     * Holds the events recorded in debug mode. It is not final because initEventCollect may
     * replace it with the copy restored from SharedPreferences.
     */
    private static CollectEventInfo collectEventInfo = new CollectEventInfo();
    /**
     * Holds the common fields added to every event in eventInner. Both the merge and
     * setEventCommonField change or read it only while synchronized on the map itself.
     */
    private static final Map<String, Object> baseFieldMap = new HashMap<>();
    /**
     * getAndSet on this flag lets only the first init call run the setup body.
     */
    private static final AtomicBoolean isInit = new AtomicBoolean(false);
    /**
     * This flag lets only the first agreePrivacy call get past its guard.
     */
    private static final AtomicBoolean isAgreePrivacy = new AtomicBoolean(false);

    /**
     * 初始化SDK
     *
     * @param application Application
     */
    public static void init(Application application) {
        // getAndSet returns the old value, so a second or concurrent call sees true and returns at
        // once.
        if (isInit.getAndSet(true)) {
            return;
        }
        // The core must be initialized first, because every later step reads its config, app info
        // or debug flag.
        IxtafenCore.init(application);
        //初始化埋点信息收集
        initEventCollect();
        //读取友盟渠道配置
        if (IxtafenCore.getSdkLocalConfig().canInitEvent()) {
            // Only the pre-init runs here, without the push secret; the full Umeng init waits
            // until agreePrivacy.
            preInitUmeng(application);
        }
        //FB组件 取SDKUUID
        if (SdkManager.canFirebaseAnalytics()) {
            // Tags Firebase analytics with the SDK's own UUID so that users can be matched across
            // providers.
            FirebaseHelper.setUserProperty(application, "ixtafen_sdk_uuid", IxtafenCore.getAppInfo().getUuid());
        }

        // 注册EyewindConsole功能
        if (IxtafenCore.isDebug()) {
            // 注册埋点服务
            IxtafenConsole.registerService("event", new DeepEventServiceImp());
            // 注册分析服务
            IxtafenConsole.registerService("analysis", new AnalyticsServiceImp());
            // 注册插件（埋点统计）
            Class<?> eventClass = IxtafenSdkTools.classForName("com.ixtafen.lib.ui.event.IIxtafenEventActivity");
            // classForName yields null when the UI event module is not in the app, and in that
            // case the plugin is not registered.
            if (eventClass != null) {
                IxtafenConsole.registerPlugin("埋点统计", R.drawable.ixtafen_event_plugin_icon, eventClass);
            }
            // 注册插件（埋点检查）
            Class<?> eventCheckClass = IxtafenSdkTools.classForName("com.ixtafen.lib.ui.event.IIxtafenEventCheckedActivity");
            if (eventCheckClass != null) {
                IxtafenConsole.registerPlugin("埋点检查", R.drawable.ixtafen_event_plugin_icon, eventCheckClass);
            }
            // 注册开关（埋点日志开关）
            IxtafenConsole.registerSwitch("埋点日志", new SwitchCallback() {
                        @Override
                        public boolean onGet() {
                            // The switch shows the persisted log flag rather than the live logger
                            // state.
                            return IxtafenCore.getSdkLocalConfig().getLogCatConfig().canEventLog();
                        }

                        @Override
                        public void onChange(boolean isOpen) {
                            // Updates the live logger first, then the stored config, so the change
                            // applies at once and also survives restarts.
                            IxtafenLog.setEventLog(isOpen);
                            SdkLocalConfig sdkLocalConfig = IxtafenCore.getSdkLocalConfig();
                            sdkLocalConfig.getLogCatConfig().setEventLog(isOpen);
                            sdkLocalConfig.saveToAdmin();
                        }
                    }
            );
            // 注册启动器（统计和检查）
            IxtafenConsole.registerLauncherCallback(new EventLauncherCallback());
            // 注册检查组件
            IxtafenConsole.registerCheckList(new CheckListImp());
        }
    }

    /**
     * When the console launcher activity is created, the event check configuration is loaded for
     * it.
     */
    private static class EventLauncherCallback implements LauncherCallback {
        @Override
        public void onCreate(Activity activity) {
            EventCheckUtil.initCheckedConfig(activity);
        }
    }

    /**
     * Runs only in debug mode. It keeps the stored collection only when its version equals the
     * current version name: a stored "1.2" with app "1.3" is dropped and the fresh empty instance
     * is used. It then stamps the current version and writes the result back.
     */
    private static synchronized void initEventCollect() {
        if (!IxtafenCore.isDebug()) return;
        String eventValue = SharedPreferencesHelper.getValue("ixtafen_event_collect", null);
        if (eventValue != null && !eventValue.isEmpty()) {
            CollectEventInfo info = GsonCache.get().fromJson(
                    eventValue,
                    CollectEventInfo.class);
            // A null result from Gson, such as for a JSON null literal, is ignored here, and the
            // default instance stays in place.
            if (info != null && IxtafenCore.getAppInfo().getNowVerName().equals(info.version)) {
                collectEventInfo = info;
            }
        }
        collectEventInfo.version = IxtafenCore.getAppInfo().getNowVerName();
        SharedPreferencesHelper.setValue("ixtafen_event_collect", GsonCache.get().toJson(collectEventInfo));
    }

    public static CollectEventInfo getCollectEventInfo() {
        return collectEventInfo;
    }

    /**
     * Performs the full Umeng init, including the push secret. A missing or empty key only logs an
     * error and skips the init.
     */
    private static void initUmeng(Context context) {
        if (!SdkManager.canUmengAnalytics()) return;
        String umengKey = IxtafenCore.getSdkLocalConfig().getUmengKey();
        if (umengKey == null || umengKey.isEmpty()) {
            IxtafenLog.logSdkError("Umeng初始化失败:umengKey不能为空");
            return;
        }
        UmengHelper.init(context, umengKey, IxtafenCore.getSdkLocalConfig().getChannel(), IxtafenCore.getSdkLocalConfig().getUmengPushSecret());
    }

    /**
     * Reads the IMEI and OAID before checking the key, so those reads still happen even when the
     * Adjust init is later skipped for an empty key.
     */
    private static void initAdjust(Context context) {
        if (!SdkManager.canAdjust()) return;
        if (SdkManager.canAdjustImei()) {
            AdjustHelper.readImei();
        }
        if (SdkManager.canAdjustOaid()) {
            AdjustHelper.readOaid();
        }
        String adjustKey = IxtafenCore.getSdkLocalConfig().getAdjustKey();
        if (adjustKey == null || adjustKey.isEmpty()) {
            IxtafenLog.logSdkError("Adjust初始化失败:adjustKey不能为空");
            return;
        }
        // Adjust receives the local config's debug flag, not IxtafenCore.isDebug().
        AdjustHelper.init(context, adjustKey, IxtafenCore.getSdkLocalConfig().isDebug());
    }

    /**
     * Performs the early Umeng init, with only the key and channel.
     */
    private static void preInitUmeng(Context context) {
        if (!SdkManager.canUmengAnalytics()) return;
        String umengKey = IxtafenCore.getSdkLocalConfig().getUmengKey();
        if (umengKey == null || umengKey.isEmpty()) {
            IxtafenLog.logSdkError("Umeng初始化失败:umengKey不能为空");
            return;
        }
        UmengHelper.preInit(context, IxtafenCore.getSdkLocalConfig().getUmengKey(), IxtafenCore.getSdkLocalConfig().getChannel());
    }

    /**
     * 初始化是否能被初始化
     *
     * @param canInit 是否能被初始化
     */
    public static void canInit(boolean canInit) {
        // Stores the flag that init, agreePrivacy, onPause and onResume check before they touch
        // any provider.
        IxtafenCore.getSdkLocalConfig().canInitEvent(canInit);
    }


    /**
     * 只关活动的生命周期回调的统计事件
     *
     * @param activity Activity
     */
    public static void onCreate(Activity activity) {

    }

    /**
     * 只关活动的生命周期回调的统计事件
     *
     * @param activity Activity
     */
    public static void onDestroy(Activity activity) {

    }

    /**
     * 只关活动的生命周期回调的统计事件
     *
     * @param activity Activity
     */
    public static void onPause(Activity activity) {
        // When event init is disabled, the providers are never told about pauses. Adjust is paused
        // before Umeng, the reverse of the order in onResume.
        if (!IxtafenCore.getSdkLocalConfig().canInitEvent()) return;
        if (SdkManager.canAdjust()) {
            // AdjustHelper onPause()
            AdjustHelper.onPause();
        }
        if (SdkManager.canUmengAnalytics()) {
            // UmengHelper onPause()
            UmengHelper.onPause(activity);
        }
    }

    /**
     * 协议同意后才调用的API
     *
     * @param activity activity
     */
    public static void agreePrivacy(Activity activity) {
        // getAndSet runs before the canInitEvent check. A first call made while event init is
        // disabled therefore still marks privacy as agreed, and later calls return without setting
        // up any provider.
        if (isAgreePrivacy.getAndSet(true) || !IxtafenCore.getSdkLocalConfig().canInitEvent()) return;

        //初始化YF埋点
        if (SdkManager.canYFEvent()) {
            // YF gets the activity and the core debug flag. It is set up before Umeng and Adjust.
            YFEventHelper.init(activity, IxtafenCore.isDebug());
        }
        //初始化Umeng
        initUmeng(activity);

        //初始化Adjust
        initAdjust(activity);
    }

    //----------------------Open event API------------------------------------

    /**
     * 只关活动的生命周期回调的统计事件
     *
     * @param activity Activity
     */
    public static void onResume(Activity activity) {
        // Umeng is resumed before Adjust, the mirror of the order in onPause.
        if (!IxtafenCore.getSdkLocalConfig().canInitEvent()) return;
        if (SdkManager.canUmengAnalytics()) {
            // UmengHelper onResume()
            UmengHelper.onResume(activity);
        }
        if (SdkManager.canAdjust()) {
            // AdjustHelper onResume()
            AdjustHelper.onResume();
        }
    }

    /**
     * 统计事件 arg类型为Bundle
     *
     * @param key  事件标识
     * @param arg  {@link Bundle}
     * @param base 是否经由eventBase发送
     */
    private static synchronized void eventInner(@NonNull String key, @NonNull Bundle arg, boolean base) {
        // The Bundle becomes a Map through toMap, which drops null values, and the Map overload
        // then does the merge.
        eventInner(key, toMap(arg), base);
    }

    /**
     * 统计事件 arg类型为Map
     *
     * @param key  事件标识
     * @param arg  {@link Map}
     * @param base 是否经由eventBase发送
     */
    private static synchronized void eventInner(@NonNull String key, @NonNull Map<String, Object> arg, boolean base) {
        // The copy keeps the caller's map unchanged. Caller keys win over common fields: caller
        // {"level":3} with base {"level":1,"uid":"a"} gives {"level":3,"uid":"a"}.
        Map<String, Object> nowEventMap = new HashMap<>(arg);
        //拼入基础参数，参数没有替换
        synchronized (baseFieldMap) {
            for (String baseKey : baseFieldMap.keySet()) {
                Object value = baseFieldMap.get(baseKey);
                // A null common field is never added, although setEventCommonField already removes
                // keys that are set to null.
                if (value != null) {
                    if (!nowEventMap.containsKey(baseKey)) {
                        nowEventMap.put(baseKey, value);
                    }
                }
            }
        }

        // Both branches end in eventYifan, because eventBase only forwards to it.
        if (base) {
            eventBase(key, nowEventMap);
        } else {
            eventYifan(key, nowEventMap);
        }
    }

    /**
     * 运行统计事件
     *
     * @param key 事件标识
     * @param arg 事件参数
     */
    private static synchronized void eventBase(@NonNull String key, @NonNull Map<String, Object> arg) {
        eventYifan(key, arg);
    }

    /**
     * Queues work on the SDK's shared thread pool. The Adjust and Firebase sends use this, so
     * their provider checks run later on a worker thread.
     */
    private static void runOnThread(Runnable runnable) {
        SdkThreadPool.run(runnable);
    }


    /**
     * 统计事件
     *
     * @param key Event key
     */
    public static synchronized void event(@NonNull String key, @Nullable Bundle arg) {
        // A null argument becomes an empty Bundle, so the event is still sent with only the common
        // fields.
        if (arg == null) {
            eventInner(key, new Bundle(), true);
        } else {
            eventInner(key, arg, true);
        }
    }

    /**
     * 统计事件
     *
     * @param key Event key
     */
    public static synchronized void event(@NonNull String key, @Nullable Map<String, Object> arg) {
        if (arg == null) {
            eventInner(key, new HashMap<>(), true);
        } else {
            eventInner(key, arg, true);
        }
    }

    /*
     * 以下是特定的事件 ----------------------------------------------
     */

    /**
     * 支付 - 购买相关
     *
     * @param eventKey 事件标识
     * @param itemId   商品id
     * @param orderId  订单id
     */
    public static synchronized void eventPay(@NonNull String eventKey, @Nullable String itemId, @Nullable String orderId) {
        // Null or empty ids are left out of the Bundle instead of being sent as empty strings.
        Bundle arg = new Bundle();
        if (orderId != null && !orderId.isEmpty()) {
            arg.putString("order_id", orderId);
        }
        if (itemId != null && !itemId.isEmpty()) {
            arg.putString("item_id", itemId);
        }
        eventInner(eventKey, arg, true);
    }

    /**
     * 支付 - 购买相关
     *
     * @param eventKey 事件标识
     * @param orderId  订单id
     * @param currency 货币
     * @param price    价格
     * @param itemId   商品id
     * @param itemType 商品类型
     */
    public static synchronized void eventPay(@NonNull String eventKey, @Nullable String orderId, @Nullable String currency, float price, @Nullable String itemId, @Nullable String itemType) {
        Bundle arg = new Bundle();
        if (orderId != null && !orderId.isEmpty()) {
            arg.putString("order_id", orderId);
        }
        if (currency != null && !currency.isEmpty()) {
            arg.putString("currency", currency);
        }
        // Price is always added, even when it is 0, unlike the optional string fields.
        arg.putFloat("price", price);
        if (itemId != null && !itemId.isEmpty()) {
            arg.putString("item_id", itemId);
        }
        if (itemType != null && !itemType.isEmpty()) {
            arg.putString("item_type", itemType);
        }
        eventInner(eventKey, arg, true);
    }

    public static synchronized void eventPay(PayEventInfo info) {
        // The event name comes from the info object, and its own toBundle builds the parameters.
        Bundle arg = info.toBundle();
        eventInner(info.eventName, arg, true);
    }

    /**
     * 支付按钮显示
     *
     * @param type 商品id
     */
    public static void eventPayBtnShow(@NonNull String type) {
        // The product type is sent as item_id under the fixed "pay_btnshow" key, with no order id.
        eventPay("pay_btnshow", type, null);
    }

    /**
     * 支付按钮显示
     * @param type 商品id
     * @param orderId 订单id（未使用）
     */
    public static void eventPayBtnShow(@NonNull String type, @NonNull String orderId){
        // Sends the same event as the one-argument overload.
        eventPay("pay_btnshow", type, null);
    }

    public static synchronized void eventAd(AdEventInfo info) {
        // The same path as eventPay(PayEventInfo): the Bundle from toBundle, with eventName as the
        // key.
        Bundle arg = info.toBundle();
        eventInner(info.eventName, arg, true);
    }

    /**
     * 广告按钮显示
     *
     * @param adId  广告id
     * @param hasAd 是否有广告
     */
    public static void eventAdBtnShow(@NonNull String adId, boolean hasAd) {
        // The ad type is always "video" for this button event.
        eventAd(new AdEventInfo.Builder("ad_btnshow").setAdType("video").setAdId(adId).setHasAd(hasAd).build());
    }

    /**
     * 统计事件（源自umeng）
     *
     * @param ctx   Context
     * @param key   事件名称
     * @param arg   参数
     */
    public static synchronized void eventUmeng(@NonNull Context ctx, @NonNull String key, @Nullable Map<String, Object> arg) {
        // Umeng events skip the common-field merge, the YF channel and debug collection; they only
        // go to the log and Umeng.
        if (!SdkManager.canUmengAnalytics()) return;
        Map<String, Object> value = arg == null ? new HashMap<>() : arg;
        IxtafenLog.logEvent("Umeng", key, value);
        UmengHelper.event(ctx, key, value);
    }

    /**
     * 统计事件（源自yifan）
     *
     * @param key 事件名称
     * @param arg 参数
     */
    private static synchronized void eventYifan(@NonNull String key, @NonNull Map<String, Object> arg) {
        // When YF is disabled the event is dropped entirely, including the debug collection.
        if (!SdkManager.canYFEvent()) return;
        IxtafenLog.logEvent("YF", key, arg);
        YFEventHelper.event(key, arg);

        // Collection happens after the send, so a failed check still lets the event go out and
        // only logs an error.
        collectEvent(key, arg);
    }

    /**
     * 发送Adjust事件
     *
     * @param eventToken 事件token
     */
    public static synchronized void eventAdjust(@NonNull String eventToken) {
        // canAdjust is checked on the worker thread when the task runs, not at call time.
        runOnThread(() -> {
            if (SdkManager.canAdjust()) {
                IxtafenLog.logEvent("Adjust", eventToken);
                AdjustHelper.event(eventToken);
            }
        });
    }

    /**
     * 设置用户属性
     *
     * @param key   key
     * @param value value
     */
    public static void setUserProperty(String key, @Nullable Object value) {
        // A null value is ignored rather than clearing the property, and nothing is logged.
        if (value == null || !SdkManager.canYFEvent()) return;

        Map<String, Object> arg = new HashMap<>();
        arg.put(key, value);

        YFEventHelper.setUserProperty(arg);
        IxtafenLog.i("【设置用户属性】key=" + key + ",value=" + value);
    }

    /**
     * 设置一次用户属性
     *
     * @param key   key
     * @param value value
     */
    public static void setUserPropertyOnce(String key, @Nullable Object value) {
        // The same null rule as setUserProperty, checked before the YF availability.
        if (value == null) return;

        if (!SdkManager.canYFEvent()) return;

        Map<String, Object> arg = new HashMap<>();
        arg.put(key, value);

        YFEventHelper.setUserPropertyOnce(arg);
        IxtafenLog.i("【设置用户属性-once】key=" + key + ",value=" + value);
    }

    /**
     * 叠加用户属性
     *
     * @param key   key
     * @param value value
     */
    public static void addUserPropertyValue(String key, Object value) {
        // Unlike the two setters above, a null value is passed through to YF here.
        if (SdkManager.canYFEvent()) {
            Map<String, Object> arg = new HashMap<>();
            arg.put(key, value);
            YFEventHelper.addUserPropertyValue(arg);
            IxtafenLog.i("【用户属性值叠加】key=" + key + ",value=" + value);
        }
    }

    /**
     * 统计事件（源自firebase）
     *
     * @param ctx   Context
     * @param key   事件名称
     * @param arg   参数 firebase Bundle类型
     */
    public static synchronized void eventFirebase(@NonNull Context ctx, @NonNull String key, @Nullable Bundle arg) {
        // The log tag depends on the key. "Total_Ads_Revenue_01", "Total_Ads_Revenue_02" and
        // "purchase" share one tag, "ad_impression" gets another, and all other keys are tagged
        // "Firebase". The event is sent the same way in every case.
        runOnThread(() -> {
            if (!SdkManager.canFirebaseAnalytics()) return;
            if ("Total_Ads_Revenue_01".equals(key) || "purchase".equals(key) || "Total_Ads_Revenue_02".equals(key)) {
                IxtafenLog.logEvent("太极", key, arg);
            } else if ("ad_impression".equals(key)) {
                IxtafenLog.logEvent("ARO", key, arg);
            } else {
                IxtafenLog.logEvent("Firebase", key, arg);
            }
            FirebaseHelper.event(ctx, key, arg);

            if (IxtafenCore.isDebug()) {
                // A null Bundle is recorded as an empty map, because toMap returns an empty result
                // for null.
                collectEvent(key, toMap(arg));
            }
        });
    }

    /**
     * 统计事件（源自firebase）
     *
     * @param ctx    Context
     * @param key    事件名称
     * @param params 参数
     */
    public static synchronized void eventFirebase(@NonNull Context ctx, @NonNull String key, @Nullable Map<String, Object> params) {
        runOnThread(() -> {
            // The Map is converted on a worker thread and then handed to the Bundle overload,
            // which queues a second task, so the send takes two hops on the pool.
            eventFirebase(ctx, key, toBundle(params));
        });
    }


    //----------------------ALL event API-----------------------------------------------

    /**
     * 转化Map为Bundle
     *
     * @param arg Map参数
     * @return Bundle
     */
    private static Bundle toBundle(@Nullable Map<String, Object> arg) {
        // Only String, Integer, Float, Long and Double values are copied. Others, such as Boolean,
        // are dropped without notice: {"a":"x","b":true} gives a Bundle holding only "a".
        Bundle result = new Bundle();
        if (arg == null) return result;
        for (String key : arg.keySet()) {
            Object value = arg.get(key);
            if (value == null) continue;
            if (value instanceof String) {
                result.putString(key, (String) value);
            } else if (value instanceof Integer) {
                result.putInt(key, (Integer) value);
            } else if (value instanceof Float) {
                result.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                result.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                result.putDouble(key, (Double) value);
            }
        }
        return result;
    }

    /**
     * 转化Bundle为Map
     *
     * @param arg Bundle参数
     * @return Map
     */
    private static Map<String, Object> toMap(@Nullable Bundle arg) {
        // Copies every non-null Bundle value as it is, with no type filtering, unlike toBundle.
        Map<String, Object> result = new HashMap<>();
        if (arg == null) return result;
        for (String key : arg.keySet()) {
            Object value = arg.get(key);
            if (value == null) continue;
            result.put(key, value);
        }
        return result;
    }

    /**
     * Reports which of the three analytics providers (Umeng, Firebase, Adjust) are enabled, as a
     * console service status.
     */
    private static class AnalyticsServiceImp implements ServiceImp {
        @Override
        public @NonNull
        ServiceStatus onGetStatus() {
            ServiceStatus status = new ServiceStatus();
            status.setName("分析服务");

            int count = 0;
            StringBuilder info = new StringBuilder();
            if (SdkManager.canUmengAnalytics()) {
                count++;
                info.append("友盟 | ");
            }
            if (SdkManager.canFirebaseAnalytics()) {
                count++;
                info.append("Firebase | ");
            }
            if (SdkManager.canAdjust()) {
                count++;
                info.append("Adjust | ");
            }
            // Removes the last two characters after the final " | " separator. For example, "友盟 |
            // Firebase | " becomes "友盟 | Firebase ". Any appended entry makes the length greater
            // than 2, so the else branch means that no provider is enabled.
            if (info.length() > 2) {
                info = new StringBuilder(info.substring(0, info.length() - 2));
                status.setContent(info.toString());
            } else {
                status.setContent("未接入分析组件");
            }

            // The state depends on the count. Zero providers gives state 2 and all three give 1.
            // Inside China, two gives 1 and one gives 4; outside China, one or two gives 4.
            if (count == 0) {
                status.setState(2);
                status.setTip("不能不接入分析组件");
            } else if (count == 3) {
                status.setState(1);
            } else if (IxtafenCore.getSdkLocalConfig().isInChina()) {
                if (count == 2) {
                    status.setState(1);
                } else {
                    status.setState(4);
                    status.setTip("分析组件不全，请根据实际情况判断");
                }
            } else {
                status.setState(4);
                status.setTip("分析组件不全，请根据实际情况判断");
            }

            return status;
        }
    }

    /**
     * Reports whether automatic events are on and whether the YF library is present, for the debug
     * console.
     */
    private static class DeepEventServiceImp implements ServiceImp {
        @Override
        public @NonNull
        ServiceStatus onGetStatus() {
            ServiceStatus status = new ServiceStatus();
            status.setName("深度埋点");

            SdkLocalConfig sdkLocalConfig = IxtafenCore.getSdkLocalConfig();
            String auto = sdkLocalConfig.isAutoEvent() ? "(自动)" : "(非自动)";
            String yfEvent = SdkManager.canYFEvent() ? "一帆埋点" : "无";
            status.setContent(yfEvent + auto);

            // With automatic events on, state 1 means YF is available and state 2 means it is
            // missing. When automatic events are off, the state is 0 whatever YF's status is.
            if (sdkLocalConfig.isAutoEvent()) {
                if (SdkManager.canYFEvent()) {
                    status.setState(1);
                } else {
                    status.setTip("没有导入一帆埋点库");
                    status.setState(2);
                }
            } else {
                status.setState(0);
            }

            return status;
        }
    }

    /**
     * 调试模式下收集埋点并检查
     *
     * @param key   key
     * @param value value
     */
    private static synchronized void collectEvent(@NonNull String key, @NonNull Map<String, Object> value) {
        // Runs only in debug mode. After each event the whole collection is serialized again to
        // the same SharedPreferences key that initEventCollect reads.
        if (!IxtafenCore.isDebug()) return;
        collectEventInfo.addEvent(key, value);
        SharedPreferencesHelper.setValue("ixtafen_event_collect", GsonCache.get().toJson(collectEventInfo));

        // Any failed check against the configured list only logs an error; the event has already
        // been sent and recorded.
        if (!CheckListUtil.checkEvent(key, value)) {
            IxtafenLog.e("【埋点】该埋点存在错误，请检查【" + key + "】");
        }
    }

    /**
     * Hands the console the check results built by CheckListUtil.
     */
    private static class CheckListImp implements CheckImp {
        @Override
        public @NonNull
        List<CheckStatus> onGetStatus() {
            return CheckListUtil.getCheckStatus();
        }
    }

    /**
     * 设置统计属性
     *
     * @param key   属性类型
     * @param value 属性 (null:清除属性)
     */
    public synchronized static void setEventCommonField(String key, @Nullable Object value) {
        // Passing null removes the field, so later events stop carrying it. A non-null value
        // replaces any earlier value for that key.
        synchronized (baseFieldMap) {
            if (value == null) {
                baseFieldMap.remove(key);
            } else {
                baseFieldMap.put(key, value);
            }
        }
    }

    @Nullable
    public static Object getEventCommonField(String key) {
        // Returns the current common field, or null when the key was never set or was cleared.
        return baseFieldMap.get(key);
    }
}
