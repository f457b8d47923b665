/*
 * Static entry point for the core library: init runs once, storing the context, preparing shared
 * preferences, then filling AppInfo and the local config. Most getters and setters forward to the
 * shared SdkLocalConfig instance, while the privacy flag is kept in shared preferences and the ad
 * SDK choice is worked out lazily from SdkManager. The new-user flag comes from the UserDefiner in
 * place when init runs.
 */
package com.ixtafen.lib.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.core.anno.AdSdk;
import com.ixtafen.lib.core.config.SdkLocalConfig;
import com.ixtafen.lib.core.helper.EwPolicyHelper;
import com.ixtafen.lib.core.info.AppInfo;
import com.ixtafen.lib.core.info.ConfigMode;
import com.ixtafen.lib.core.listener.UserDefiner;
import com.ixtafen.lib.core.manager.SdkManager;
import com.ixtafen.lib.core.tools.SharedPreferencesHelper;
import com.ixtafen.lib.log.IxtafenLog;

import java.util.concurrent.atomic.AtomicBoolean;

/** 核心库 */
public class IxtafenCore {

    /**
     * Preferences key for the privacy-consent flag; setAgreePrivacy writes it and isAgreePrivacy
     * reads it with false as the default.
     */
    private static final String SHARE_KEY_IS_AGREE_PRIVACY = "is_agree_privacy_v2";

    public static final SdkLocalConfig LocalConfig = new SdkLocalConfig();

    /**
     * Stays null until init runs, so getContext returns null before that.
     */
    private static Context mContext;

    private static final AppInfo appInfo = new AppInfo();
    private static final AtomicBoolean isInit = new AtomicBoolean(false);

    /**
     * Consulted only inside init, so a replacement set after init has no effect on the stored
     * new-user flag.
     */
    private static UserDefiner mUserDefiner = new DefaultUserDefiner();

    /**
     * Null means not yet resolved; getAdSdk fills it on its first call.
     */
    @Nullable
    private static @AdSdk
    String adSdk;

    /**
     * 允许从json中配置参数
     */
    public static void enableJsonConfig() {
        LocalConfig.enableJsonConfig();
    }

    /**
     * 获取广告SDK
     *
     * @return {@link AdSdk}
     */
    public static @AdSdk
    String getAdSdk() {
        // Resolved once and cached: checks run in priority order MAX, AdMob, TopOn, Huawei, so an
        // app with both AdMob and TopOn gets AdMob, and one with none of them gets Other.
        if (adSdk == null) {
            if (SdkManager.hasMax()) {
                adSdk = AdSdk.MAX;
            } else if (SdkManager.hasAdmob()) {
                adSdk = AdSdk.AdMob;
            } else if (SdkManager.hasTopOn()) {
                adSdk = AdSdk.TopOn;
            } else if (SdkManager.hasHuaweiAds()) {
                adSdk = AdSdk.Huawei;
            } else {
                adSdk = AdSdk.Other;
            }
        }
        return adSdk;
    }

    /**
     * 获取应用基本信息
     *
     * @return {@link AppInfo}
     */
    public static AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * 获取渠道号
     *
     * @return 当前应用的渠道号
     */
    public static String getChannel() {
        return LocalConfig.getChannel();
    }

    /**
     * 获取当前配置类型
     *
     * @return {@link ConfigMode}
     */
    public static @ConfigMode
    String getConfigMode() {
        return LocalConfig.getConfigMode();
    }


    public static Context getContext() {
        return mContext;
    }

    public static String getIxtafenAppId() {
        return LocalConfig.getIxtafenAppId();
    }

    public static String getIxtafenAppSecret() {
        return LocalConfig.getIxtafenAppSecret();
    }

    public static SdkLocalConfig getSdkLocalConfig() {
        return LocalConfig;
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        // getAndSet flips the flag atomically, so only the first call runs the body; later calls,
        // even with another context, do nothing.
        if(!isInit.getAndSet(true)) {
            IxtafenLog.logSdkInfo("【核心库】初始化成功");
            mContext = context;

            // Must precede the AppInfo step: the default UserDefiner reads the privacy flag
            // through these preferences.
            SharedPreferencesHelper.init(context);
            // 初始化基本信息
            getAppInfo().init(context, mUserDefiner.isNewUser());
            // 初始化配置
            LocalConfig.init(context);
        }
    }

    /**
     * Forwards straight to LocalConfig with no once-only guard, unlike init.
     */
    public static void initConfig(Context context) {
        LocalConfig.initConfig(context);
    }

    /**
     * 是否同意隐私
     *
     * @return true已同意
     */
    public static boolean isAgreePrivacy() {
        boolean agreePrivacy;
        // Inside China with the EwPolicy SDK present, either that SDK's acceptance or the stored
        // flag counts; e.g. policy accepted but flag never set still gives true. Elsewhere only
        // the stored flag counts, false if never written.
        if (isInChina() && SdkManager.hasEwPolicy()) {
            agreePrivacy = EwPolicyHelper.isAcceptedPrivatePolicy(getContext())
                    || SharedPreferencesHelper.getValue(SHARE_KEY_IS_AGREE_PRIVACY, false);
        } else {
            agreePrivacy = SharedPreferencesHelper.getValue(SHARE_KEY_IS_AGREE_PRIVACY, false);
        }
        return agreePrivacy;
    }

    /**
     * 是否为DEBUG模式
     *
     * @return ture 是DEBUG.
     */
    public static boolean isDebug() {
        return LocalConfig.isDebug();
    }

    /**
     * 是否为国内安装渠道
     *
     * @return ture 国内渠道
     */
    public static boolean isInChina() {
        return LocalConfig.isInChina();
    }

    /**
     * 判断是否为新用户
     *
     * @return true 新用户
     */
    public static boolean isNewUser() {
        // Reads from AppInfo, which received the definer's answer during init, instead of asking
        // the UserDefiner again.
        return getAppInfo().isNewUser();
    }

    /**
     * 是否为测试模式
     *
     * @return ture 是测试用户
     */
    public static boolean isTest() {
        return LocalConfig.isTest();
    }

    public static void setAdjustKey(String adjustKey) {
        LocalConfig.setAdjustKey(adjustKey);
    }

    /**
     * 标记是否同意隐私
     *
     * @param isAgree true已同意
     */
    public static void setAgreePrivacy(boolean isAgree) {
        SharedPreferencesHelper.setValue(SHARE_KEY_IS_AGREE_PRIVACY, isAgree);
    }

    public static void setChannel(String channel) {
        LocalConfig.setChannel(channel);
    }

    public static void setConfigMode(String configMode) {
        LocalConfig.setConfigMode(configMode);
    }

    public static void setDebug(boolean debug) {
        LocalConfig.setDebug(debug);
    }

    public static void setIxtafenAppId(String appid) {
        LocalConfig.setIxtafenAppId(appid);
    }

    /**
     * 设置是否为国内渠道
     *
     * @param isChina true为国内渠道
     */
    public static void setInChina(boolean isChina) {
        LocalConfig.setInChina(isChina);
    }

    public static void setLtvAdjustToken(String ltvAdjustToken) {
        LocalConfig.setLtvAdjustToken(ltvAdjustToken);
    }

    /**
     * 设置友盟KEY
     *
     * @param key key
     */
    public static void setUmengKey(String key) {

        LocalConfig.setUmengKey(key);
    }

    /**
     * 允许定义新用户
     *
     * @param definer {@link UserDefiner}
     */
    public static void setUserDefiner(@NonNull UserDefiner definer) {
        IxtafenCore.mUserDefiner = definer;
    }

    /** 默认的用户定义标准 */
    private static class DefaultUserDefiner implements UserDefiner {

        @Override
        public boolean isNewUser() {
            // A user counts as new while privacy consent is not recorded, so a launch with no
            // stored flag and no policy acceptance yields true.
            return !IxtafenCore.isAgreePrivacy();
        }
    }

}
