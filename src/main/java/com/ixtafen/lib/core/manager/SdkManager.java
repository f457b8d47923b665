/*
 * Answers whether each optional integration may be used. The has methods check through
 * ClassAvailability whether a marker class of the library is on the classpath. Most can methods
 * combine such a check with a flag from the plugin config that IxtafenCore's local config
 * supplies. canQixunConfig uses only the class check, and canAutoEvent uses only a config flag.
 * Because results are cached, presence answers stay fixed for the process, while config flags are
 * read anew on each call.
 */
package com.ixtafen.lib.core.manager;

import com.ixtafen.lib.core.IxtafenCore;

public class SdkManager {

    public static boolean canAdjust() {
        return hasAdjust() && IxtafenCore.getSdkLocalConfig().getPluginConfig().canAdjust();
    }

    /**
     * The IMEI and OAID variants reuse the same canAdjust flag as the core integration; only the
     * class that is checked differs.
     */
    public static boolean canAdjustImei() {
        return hasAdjustImei() && IxtafenCore.getSdkLocalConfig().getPluginConfig().canAdjust();
    }

    public static boolean canAdjustOaid() {
        return hasAdjustOaid() && IxtafenCore.getSdkLocalConfig().getPluginConfig().canAdjust();
    }

    public static boolean canAutoEvent() {
        return IxtafenCore.getSdkLocalConfig().isAutoEvent();
    }

    /**
     * The config flag is tested first, so the class lookups are skipped when billing is turned
     * off.
     */
    public static boolean canBilling() {
        return IxtafenCore.getSdkLocalConfig().getPluginConfig().canBilling() && hasBilling();
    }

    public static boolean canFirebaseAnalytics() {
        return hasFirebaseAnalytics() && IxtafenCore.getSdkLocalConfig().getPluginConfig().canFirebase();
    }

    public static boolean canFirebaseConfig() {
        return hasFirebaseConfig() && IxtafenCore.getSdkLocalConfig().getPluginConfig().canFirebase();
    }

    public static boolean canFirebaseCrashlytics() {
        return hasFirebaseCrashlytics() && IxtafenCore.getSdkLocalConfig().getPluginConfig().canFirebase();
    }

    /**
     * Needs no config flag: the presence of the class alone enables it.
     */
    public static boolean canQixunConfig() {
        return hasQixun();
    }

    public static boolean canUmengAnalytics() {
        return hasUmengAnalytics() && IxtafenCore.getSdkLocalConfig().getPluginConfig().canUmeng();
    }

    /**
     * Builds on canUmengAnalytics, so it needs the analytics class, the canUmeng flag and the
     * crash class together.
     */
    public static boolean canUmengApm() {
        return canUmengAnalytics() && hasUmengApm();
    }

    public static boolean canUmengConfig() {
        return hasUmengConfig() && IxtafenCore.getSdkLocalConfig().getPluginConfig().canUmeng();
    }

    public static boolean canYFEvent() {
        return IxtafenCore.getSdkLocalConfig().getPluginConfig().canYFEvent() && hasYifanEvent();
    }

    /**
     * Gated by the canArs flag rather than a flag named after verification.
     */
    public static boolean canYFVerify() {
        return IxtafenCore.getSdkLocalConfig().getPluginConfig().canArs() && hasYFVerify();
    }

    public static boolean hasAdjust() {
        return ClassAvailability.isClassAvailable("com.adjust.sdk.Adjust");
    }

    public static boolean hasAdjustImei() {
        return ClassAvailability.isClassAvailable("com.adjust.sdk.imei.AdjustImei");
    }

    public static boolean hasAdjustOaid() {
        return ClassAvailability.isClassAvailable("com.adjust.sdk.oaid.AdjustOaid");
    }

    /**
     * Presence is judged by the Unity mediation adapter class rather than the core ads class.
     */
    public static boolean hasAdmob() {
        return ClassAvailability.isClassAvailable("com.google.ads.mediation.unity.UnityAdapter");
    }

    public static boolean hasAdmobTestSuite() {
        return ClassAvailability.isClassAvailable("com.google.android.ads.mediationtestsuite.MediationTestSuite");
    }

    /**
     * Either billing library is enough, the Google Play client or the Huawei IAP client, and each
     * name is cached on its own.
     */
    public static boolean hasBilling() {
        return ClassAvailability.isClassAvailable("com.android.billingclient.api.BillingClient") ||
                ClassAvailability.isClassAvailable("com.huawei.hms.iap.IapClient");
    }

    public static boolean hasEwCommon() {
        return ClassAvailability.isClassAvailable("com.ixtafen.common.PrivatePolicyDialog");
    }

    public static boolean hasEwPolicy() {
        return ClassAvailability.isClassAvailable("com.ixtafen.policy.EwPolicySDK");
    }

    public static boolean hasIxtafenConsole() {
        return ClassAvailability.isClassAvailable("com.ixtafen.lib.console.IxtafenConsole");
    }

    public static boolean hasFirebaseAnalytics() {
        return ClassAvailability.isClassAvailable("com.google.firebase.analytics.FirebaseAnalytics");
    }

    public static boolean hasFirebaseConfig() {
        return ClassAvailability.isClassAvailable("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
    }

    public static boolean hasFirebaseCrashlytics() {
        return ClassAvailability.isClassAvailable("com.google.firebase.crashlytics.FirebaseCrashlytics");
    }

    public static boolean hasHuaweiAds() {
        return ClassAvailability.isClassAvailable("com.huawei.hms.ads.HwAds");
    }

    public static boolean hasHuaweiConfig() {
        return ClassAvailability.isClassAvailable("com.huawei.agconnect.remoteconfig.AGConnectConfig");
    }

    /**
     * Like hasAdmob, this checks for the Unity mediation adapter, here the AppLovin one.
     */
    public static boolean hasMax() {
        return ClassAvailability.isClassAvailable("com.applovin.mediation.adapters.UnityAdsMediationAdapter");
    }

    /**
     * Either of two class names counts, so both package layouts of the library are recognized.
     */
    public static boolean hasMsa() {
        return ClassAvailability.isClassAvailable("com.bun.miitmdid.core.MainMdidSdk") ||
                ClassAvailability.isClassAvailable("com.bun.miitmdid.core.MdidSdk");
    }

    public static boolean hasQixun() {
        return ClassAvailability.isClassAvailable("com.ew.sdk.SDKAgent");
    }

    public static boolean hasSdkEasy() {
        return ClassAvailability.isClassAvailable("com.ixtafen.easy.SDKEasy");
    }

    public static boolean hasSdkX() {
        return ClassAvailability.isClassAvailable("com.ixtafen.sdkx.SdkXComponent");
    }

    public static boolean hasTopOn() {
        return ClassAvailability.isClassAvailable("com.anythink.core.api.ATSDK");
    }

    public static boolean hasUmengAnalytics() {
        return ClassAvailability.isClassAvailable("com.umeng.analytics.MobclickAgent");
    }

    public static boolean hasUmengApm() {
        return ClassAvailability.isClassAvailable("com.umeng.umcrash.UMCrashUtils");
    }

    public static boolean hasUmengConfig() {
        return ClassAvailability.isClassAvailable("com.umeng.cconfig.RemoteConfigSettings");
    }

    public static boolean hasYFVerify() {
        return ClassAvailability.isClassAvailable("com.yifants.sdk.purchase.VerifyHelper");
    }

    public static boolean hasYifanEvent() {
        return ClassAvailability.isClassAvailable("com.fineboost.sdk.dataacqu.YFDataAgent");
    }
}
