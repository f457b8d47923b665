/*
 * Collects version strings of the in-house modules and of third-party ad, attribution, analytics
 * and remote-config libraries, in debug builds only. It probes classes through reflection, so any
 * library absent from the app just yields null. init schedules doInit on a worker thread after a
 * three-second wait. doInit fills sdkVersionMap and, on a run where the store lacks the IxtafenSdk
 * key, also persists the same values. getSdkVersionNow reads the in-memory map and
 * getSdkVersionFirst reads the persisted values; both return null until doInit has finished.
 */
package com.ixtafen.lib.console;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.tools.SdkThreadPool;
import com.ixtafen.lib.core.tools.SharedPreferencesHelper;
import com.fineboost.sdk.dataacqu.YFDataAgent;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SdkVersionManager {

    /**
     * Display keys used both in sdkVersionMap and in the sdk_version preference store. Each is
     * paired with exactly one lookup in doInit.
     */
    public static final String SDK_IXTAFEN_AD_CARD = "IxtafenAdCard";
    public static final String SDK_IxtafenSdk = "IxtafenSdk";
    public static final String SDK_IxtafenCore = "IxtafenCore";
    public static final String SDK_IxtafenEvent = "IxtafenEvent";
    public static final String SDK_IxtafenConfig = "IxtafenConfig";
    public static final String SDK_IxtafenAd = "IxtafenAd";
    public static final String SDK_IxtafenLog = "IxtafenLog";
    public static final String SDK_IxtafenUnionConfig = "IxtafenUnionConfig";
    public static final String SDK_IxtafenConsole = "IxtafenConsole";
    public static final String SDK_IxtafenRate = "IxtafenRate";
    public static final String SDK_IxtafenBilling = "IxtafenBilling";
    public static final String SDK_IxtafenBilling_Google = "IxtafenBilling-Google";
    public static final String SDK_IxtafenBilling_Huawei = "IxtafenBilling-Huawei";
    public static final String SDK_Applovin = "Applovin";
    public static final String SDK_Bytedance = "Bytedance";
    public static final String SDK_Chartboost = "Chartboost";
    public static final String SDK_Facebook = "Facebook";
    public static final String SDK_Fyber = "Fyber";
    public static final String SDK_GoogleAdManager = "GoogleAdManager";
    public static final String SDK_Google = "Google";
    public static final String SDK_Inmobi = "Inmobi";
    public static final String SDK_Ironsource = "Ironsource";
    public static final String SDK_Mintegral = "Mintegral";
    public static final String SDK_Smooto = "Smooto";
    public static final String SDK_Tapjoy = "Tapjoy";
    public static final String SDK_UnityAds = "UnityAds";
    public static final String SDK_Vungle = "Vungle";
    public static final String SDK_TopOn = "TopOn";
    public static final String SDK_ADJUST = "Adjust";
    public static final String SDK_Umeng_Analytics = "Umeng-Analytics";
    public static final String SDK_Firebase_Analytics = "Firebase-Analytics";
    public static final String SDK_Umeng_Config = "Umeng-Config";
    public static final String SDK_Firebase_Config = "Firebase-Config";
    public static final String SDK_YF_Analytics = "YF-Analytics";

    /**
     * Filled on the worker thread by doInit and read by getSdkVersionNow. It stays empty in
     * non-debug builds, so every lookup there returns null.
     */
    public static Map<String, String> sdkVersionMap = new HashMap<>();
    /**
     * Assigned only near the end of doInit, so it stays null until then and getSdkVersionFirst
     * falls back to null.
     */
    public static SharedPreferencesHelper sharedPreferencesHelper;

    static void init(Context context) {
        // In non-debug builds nothing is scheduled, so neither the map nor the store is ever
        // filled.
        if (!IxtafenCore.isDebug()) {
            return;
        }

        SdkThreadPool.run(() -> {
            try {
                // The three-second delay comes before any reflection. An interrupt only prints the
                // stack trace, and doInit still runs.
                Thread.sleep(3 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            doInit(context);
        });
    }

    /**
     * Each lookup goes by fully qualified class name through getSdkVersionByField,
     * getSdkVersionByMethod or one of the special helpers. Each of these turns a missing class,
     * missing member or failing call into null instead of throwing, so any mix of installed
     * libraries can be probed in one pass. All lookups finish before the first map write.
     */
    private static void doInit(Context context) {
        //卡片
        String versionName1 = getSdkVersionByField("com.ixtafen.ad.card.BuildConfig", "VERSION_NAME");

        //sdk
        String versionName2 = getSdkVersionByField("com.ixtafen.lib.sdk.BuildConfig", "VERSION_NAME");

        //core
        String sdkCoreVersion = getSdkVersionByField("com.ixtafen.lib.core.BuildConfig", "VERSION_NAME");

        //event
        String sdkEventVersion = getSdkVersionByField("com.ixtafen.lib.event.BuildConfig", "VERSION_NAME");

        //config
        String sdkConfigVersion = getSdkVersionByField("com.ixtafen.lib.config.BuildConfig", "VERSION_NAME");

        //ad
        String sdkAdVersion = getSdkVersionByField("com.ixtafen.lib.ad.BuildConfig", "VERSION_NAME");

        //log
        String sdkLogVersion = getSdkVersionByField("com.ixtafen.lib.log.BuildConfig", "VERSION_NAME");

        //union-config
        String sdkUnionConfigVersion = getSdkVersionByField("com.ixtafen.lib.union.config.BuildConfig", "VERSION_NAME");

        //console
        String sdkConsoleVersion = getSdkVersionByField("com.ixtafen.lib.console.BuildConfig", "VERSION_NAME");

        //rate
        String sdkRateVersion = getSdkVersionByField("com.ixtafen.lib.rate.BuildConfig", "VERSION_NAME");

        //BILLING
        String sdkBillingVersion = getSdkVersionByField("com.ixtafen.lib.billing.BuildConfig", "VERSION_NAME");

        //BILLING_GOOGLE
        String sdkBillingGoogleVersion = getSdkVersionByField("com.ixtafen.lib.billing.google.BuildConfig", "VERSION_NAME");

        //BILLING_HUAWEI
        String sdkBillingHuaweiVersion = getSdkVersionByField("com.ixtafen.lib.billing.huawei.BuildConfig", "VERSION_NAME");

        //第三方
        //Applovin
        String applovinVersion = getSdkVersionByField("com.applovin.sdk.AppLovinSdk", "VERSION");

        //bytedance
        String bytedanceVersion = getSdkVersionByByteDance();

        //chartboost
        String chartboostVersion = getSdkVersionByMethod("com.chartboost.sdk.Chartboost", "getSDKVersion");

        //facebook
        String facebookVersion = getSdkVersionByField("com.facebook.ads.BuildConfig", "VERSION_NAME");

        //fyber
        String fyberVersion = getSdkVersionByMethod("com.fyber.inneractive.sdk.external.InneractiveAdManager", "getVersion");

        //google_ad_manager
        String googleAdManagerVersion = getSdkVersionByMethod("com.google.android.gms.ads.MobileAds", "getVersionString");

        //google_ad
        String googleVersion = getSdkVersionByMethod("com.google.android.gms.ads.MobileAds", "getVersionString");

        //inmobi
        String inmobiVersion = getSdkVersionByMethod("com.inmobi.sdk.InMobiSdk", "getVersion");

        //ironsource
        String ironsourceVersion = getSdkVersionByMethod("com.ironsource.mediationsdk.utils.IronSourceUtils", "getSDKVersion");

        //mintegral
        String mintegralVersion = getSdkVersionByField("com.mbridge.msdk.out.MBConfiguration", "SDK_VERSION");

        //smooto
        String smootoVersion = getSdkVersionByMethod("com.smaato.sdk.core.SmaatoSdk", "getVersion");

        //tapjoy
        String tapjoyVersion = getSdkVersionByMethod("com.tapjoy.Tapjoy", "getVersion");

        //unityAds
        String unityAdsVersion = getSdkVersionByMethod("com.unity3d.ads.UnityAds", "getVersion");

        //vungle
        String vungleVersion = getSdkVersionByField("com.vungle.warren.BuildConfig", "VERSION_NAME");

        //top_on
        String topOnVersion = getSdkVersionByField("com.anythink.sdk.china.BuildConfig", "SDK_VERSION_NAME");

        //adjust
        String adjustVersion = getSdkVersionByMethod("com.adjust.sdk.Adjust", "getSdkVersion");

        //umeng 分析
        String umengAnalyticsVersion = getSdkVersionByField("com.umeng.common.AnalyticsSdkVersion", "SDK_VERSION");

        //firebase 分析
        String firebaseAnalyticsVersion = getProperty("firebase-analytics.properties", "version");

        //umeng 配置
        String umengConfigVersion = getSdkVersionByMethod("com.umeng.cconfig.UMRemoteConfig", "getVersion");

        //firebase 配置
        String firebaseConfigVersion = getSdkVersionByField("com.google.firebase.remoteconfig.BuildConfig", "VERSION_NAME");

        //yf 分析
        String yfAnalyticsVersion = getSdkVersionByYFAnalytics();

        // HashMap accepts null values, so a library that is not present still gets its key, mapped
        // to null. getSdkVersionNow therefore returns null both for an absent library and for an
        // unknown key.
        sdkVersionMap.put(SDK_IXTAFEN_AD_CARD, versionName1);
        sdkVersionMap.put(SDK_IxtafenSdk, versionName2);
        sdkVersionMap.put(SDK_IxtafenCore, sdkCoreVersion);
        sdkVersionMap.put(SDK_IxtafenEvent, sdkEventVersion);
        sdkVersionMap.put(SDK_IxtafenConfig, sdkConfigVersion);
        sdkVersionMap.put(SDK_IxtafenAd, sdkAdVersion);
        sdkVersionMap.put(SDK_IxtafenLog, sdkLogVersion);
        sdkVersionMap.put(SDK_IxtafenUnionConfig, sdkUnionConfigVersion);
        sdkVersionMap.put(SDK_IxtafenConsole, sdkConsoleVersion);
        sdkVersionMap.put(SDK_IxtafenRate, sdkRateVersion);
        sdkVersionMap.put(SDK_IxtafenBilling, sdkBillingVersion);
        sdkVersionMap.put(SDK_IxtafenBilling_Google, sdkBillingGoogleVersion);
        sdkVersionMap.put(SDK_IxtafenBilling_Huawei, sdkBillingHuaweiVersion);

        // Google and GoogleAdManager both come from the same MobileAds method, so they always hold
        // the same value. Bytedance, YF-Analytics and Firebase-Analytics come from the dedicated
        // helpers below rather than a plain field or method read.
        sdkVersionMap.put(SDK_Applovin, applovinVersion);
        sdkVersionMap.put(SDK_Bytedance, bytedanceVersion);
        sdkVersionMap.put(SDK_Chartboost, chartboostVersion);
        sdkVersionMap.put(SDK_Facebook, facebookVersion);
        sdkVersionMap.put(SDK_Fyber, fyberVersion);
        sdkVersionMap.put(SDK_GoogleAdManager, googleAdManagerVersion);
        sdkVersionMap.put(SDK_Google, googleVersion);
        sdkVersionMap.put(SDK_Inmobi, inmobiVersion);
        sdkVersionMap.put(SDK_Ironsource, ironsourceVersion);
        sdkVersionMap.put(SDK_Mintegral, mintegralVersion);
        sdkVersionMap.put(SDK_Smooto, smootoVersion);
        sdkVersionMap.put(SDK_Tapjoy, tapjoyVersion);
        sdkVersionMap.put(SDK_UnityAds, unityAdsVersion);
        sdkVersionMap.put(SDK_Vungle, vungleVersion);
        sdkVersionMap.put(SDK_TopOn, topOnVersion);
        sdkVersionMap.put(SDK_ADJUST, adjustVersion);
        sdkVersionMap.put(SDK_Umeng_Analytics, umengAnalyticsVersion);
        sdkVersionMap.put(SDK_Firebase_Analytics, firebaseAnalyticsVersion);
        sdkVersionMap.put(SDK_Umeng_Config, umengConfigVersion);
        sdkVersionMap.put(SDK_Firebase_Config, firebaseConfigVersion);
        sdkVersionMap.put(SDK_YF_Analytics, yfAnalyticsVersion);

        sharedPreferencesHelper = SharedPreferencesHelper.getIxtafenShared(context, "sdk_version");
        // Only the first run after install has no IxtafenSdk key, so these stored values keep the
        // first seen versions; later runs refresh only the in-memory map. Every key is written
        // even when its value is null.
        if (!sharedPreferencesHelper.containsKey(SDK_IxtafenSdk)) {
            for (String key : sdkVersionMap.keySet()) {
                String versionName = sdkVersionMap.get(key);
                // Keys come from iterating a HashMap, so the write order is unspecified; only the
                // final set of entries matters.
                sharedPreferencesHelper.set(key, versionName);
            }
        }
    }

    @Nullable
    public static String getSdkVersionNow(String sdkName) {
        // Returns the version read in this process, or null if the library is absent, collection
        // has not finished yet, or the build is not debug.
        return sdkVersionMap.get(sdkName);
    }

    @Nullable
    public static String getSdkVersionFirst(String sdkName) {
        // Before doInit assigns the helper this returns null. Afterwards it returns the value
        // stored on the first collection, which may differ from the current version after an
        // upgrade.
        if (sharedPreferencesHelper != null) {
            return sharedPreferencesHelper.get(sdkName, null);
        }
        return null;
    }

    /**
     * 通过静态字段读取版本号
     */
    @Nullable
    public static String getSdkVersionByField(String classPath, String field) {
        try {
            // get(null) reads a static field, and the value goes through String.valueOf. A field
            // holding 7 yields "7", and a field holding null yields the text "null", not null.
            // getField sees only public fields, so a missing class, a missing or non-public field,
            // or denied access returns null. Reading an instance field this way throws
            // NullPointerException, which is not caught here.
            return String.valueOf(Class.forName(classPath).getField(field).get(null));
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException ignore) {
            return null;
        }
    }

    /**
     * 有getVersion()之类的方法
     */
    @Nullable
    public static String getSdkVersionByMethod(String classPath, String method) {
        try {
            // getMethod with no parameter types finds only a public no-argument method, which is
            // invoked with a null target as a static call. If the method itself throws, the
            // InvocationTargetException becomes null. A null return value becomes the text "null"
            // through String.valueOf.
            return String.valueOf(Class.forName(classPath).getMethod(method).invoke(null));
        } catch (ClassNotFoundException | IllegalAccessException
                | NoSuchMethodException | InvocationTargetException ignore) {
            return null;
        }
    }

    /**
     * 有getVersion()之类的方法，但是需要先获取对象
     */
    private static String getSdkVersionByByteDance() {
        try {
            // The version getter lives on an instance, so the static getAdManager is called first.
            // getSDKVersion is then looked up on the runtime class of the object it returns.
            Object obj = Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk").getMethod("getAdManager").invoke(null);
            if (obj != null) {
                return String.valueOf(obj.getClass().getMethod("getSDKVersion").invoke(obj));
            }
        } catch (ClassNotFoundException | IllegalAccessException
                | NoSuchMethodException | InvocationTargetException ignore) {
        }
        // Reached when the manager is null or any reflective step fails.
        return null;
    }

    private static String getSdkVersionByYFAnalytics() {
        try {
            // YFDataAgent is referenced through its class literal rather than looked up by name.
            // Its private static field analyticsSDK is opened with setAccessible and read with a
            // null target.
            Field field = YFDataAgent.class.getDeclaredField("analyticsSDK");
            field.setAccessible(true);
            Object obj = field.get(null);
            // If the field is null, nothing is invoked and null is returned.
            if (obj != null) {
                return String.valueOf(obj.getClass().getMethod("getVersion").invoke(obj));
            }
        } catch (IllegalAccessException | InvocationTargetException
                | NoSuchMethodException | NoSuchFieldException ignore) {
        }
        return null;
    }

    @Nullable
    public static String getProperty(String filename, String key) {
        Properties properties = new Properties();
        InputStream in = null;
        // The leading slash makes getResourceAsStream look the file up at the classpath root
        // rather than beside this class's package.
        try {
            in = SdkVersionManager.class.getResourceAsStream("/" + filename);
            // A missing resource gives a null stream, and the method returns null. A missing key
            // also yields null from getProperty, and an IOException during loading is swallowed
            // into null.
            if (in != null) {
                properties.load(in);
                in.close();
                return properties.getProperty(key);
            }
        } catch (IOException e) {
        }
        return null;
    }
}
