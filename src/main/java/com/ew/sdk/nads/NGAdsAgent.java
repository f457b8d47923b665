/*
 * Gives the host app one static entry point to the ad SDK: most calls pass straight to the
 * AdManager singleton, and the setters write into static Constant or UnityAdSdk fields. The
 * Activity lifecycle drives one piece of shared state. onResume installs a home-button watcher,
 * which sets shouldShowHomeInterstitial when the user leaves by pressing home while no
 * interstitial is showing. The next onResume reads that flag and may show a "switchin"
 * interstitial. onPause detaches the watcher and onCreate clears the flag. initData also runs a
 * one-time comparison of the bundled network SDK versions against expected values.
 */
package com.ew.sdk.nads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chartboost.sdk.Chartboost;
import com.ew.sdk.ads.AdListener;
import com.ew.sdk.ads.common.AdType;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.nads.ad.AdAdapter;
import com.ew.sdk.nads.ad.facebook.FacebookBanner;
import com.ew.sdk.nads.ad.unity.UnityAdSdk;
import com.ew.sdk.nads.listener.TimeCallBack;
import com.ew.sdk.nads.manager.BannerManager;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.nads.view.HomeWatcher;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.ConditionUtils;
import com.common.utils.AppUtils;
import com.common.utils.DLog;
import com.inmobi.sdk.InMobiSdk;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.smaato.sdk.core.SmaatoSdk;

import java.util.ArrayList;

public class NGAdsAgent {
    /**
     * Set by checkSdkVersions before any comparison runs, so the version checks happen at most
     * once per process even when initData is called again.
     */
    private static boolean versionChecked;
    /**
     * Package-visible, and shared between the home-button listener, which sets it, and onResume,
     * which reads and clears it; onCreate also resets it to false.
     */
    static boolean shouldShowHomeInterstitial = false;
    /**
     * Null until the first onResume, replaced with a fresh watcher on every resume, and stopped in
     * onPause.
     */
    private static HomeWatcher homeWatcher;

    public static boolean canBackPressed() {
        return AdManager.getInstance().canBackPressed();
    }

    public static String getAppMetaData(Context context, String key) {
        return AdManager.getInstance().getAppMetaData(context, key);
    }

    public static String getSDKVersion() {
        return AdManager.getInstance().getSDKVersion();
    }

    public static void getTime(TimeCallBack callBack) {
        AdManager.getInstance().getTime(callBack);
    }

    public static void initData(Context context) {
        // Any exception from AdManager.initData or from the version checks is caught and logged
        // here, so it never reaches the caller; checkSdkVersions runs only if initData returns
        // normally.
        try {
            AdManager.getInstance().initData();
            checkSdkVersions();
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public static boolean hasBanner(String placement) {
        return AdManager.getInstance().hasBanner();
    }

    public static boolean hasInterstitial(String placement) {
        return AdManager.getInstance().hasInterstitial(placement);
    }

    public static boolean hasNative(String placement) {
        return AdManager.getInstance().hasNative(placement);
    }

    public static boolean hasNative(int positionId, String placement) {
        // positionId 1 selects the native check, 2 selects the banner check, and any other value
        // yields false; for example hasNative(2, "main") returns hasBanner("main").
        if (positionId == 1) {
            return hasNative(placement);
        } else if (positionId == 2) {
            return hasBanner(placement);
        }
        return false;
    }

    public static boolean hasVideo(String placement) {
        return AdManager.getInstance().hasVideo(placement);
    }

    public static int hasVideoOrTask(String placement) {
        // Unlike the other has-methods this returns an int, whose values are chosen by
        // AdConfigService.hasVideoOrTask.
        return AdConfigService.getInstance().hasVideoOrTask(placement);
    }


    public static boolean isNewUserHowPolicy() {
        return AdManager.getInstance().isNewUserHowPolicy();
    }

    public static void hideBanner(Activity activity) {
        AdManager.getInstance().hideBanner();
    }

    public static void hideInterstitial() {
        AdManager.getInstance().hideInterstitial();
    }

    public static void hideNative() {
        AdManager.getInstance().hideNative();
    }


    /**
     * 加载所有已创建的facebook banner
     */
    public static void loadFbBanner() {
        try {
            // Runs only when the facebook platform SDK is present; any exception, including a
            // failed cast to FacebookBanner, is printed and swallowed.
            if (AdPlatform.isPlatformSdkIn("facebook")){
                // Banner configurations are looked up under TYPE_BANNER_HASH, and a null list
                // means no banners are configured, so nothing is loaded.
                ArrayList<AdsData> adsDatas = AdConfigService.getInstance().allAdDatas.get(AdType.TYPE_BANNER_HASH);
                if (adsDatas != null) {
                    for (AdsData adsData:adsDatas) {
                        if ("facebook".equals(adsData.name)){
                            // Only adapters AdManager has already created are loaded; configs
                            // without one are skipped rather than created here.
                            AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(adsData);
                            if (adapter !=null){
                                FacebookBanner facebookBanner = (FacebookBanner) adapter;
                                facebookBanner.loadAdBanner();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onCreate(Activity activity) {
        AdManager.getInstance().onCreate(activity);
        // Cleared after forwarding, so a home press recorded before the activity was recreated
        // does not trigger a switch-in interstitial.
        shouldShowHomeInterstitial = false;
    }

    public static void onCreateViewAd(Activity activity) {
        AdManager.getInstance().onCreateViewAd(activity);
    }

    public static void onDestroy(Activity activity) {
        AdManager.getInstance().onDestroy(activity);
    }

    public static void onPause(Activity activity) {
        AdManager.getInstance().onPause(activity);
        if (homeWatcher != null) {
            // The listener is removed before stopping, so a late callback cannot set
            // shouldShowHomeInterstitial while the activity is paused.
            homeWatcher.setOnHomePressedListener(null);
            homeWatcher.stopWatch();
        }
    }

    public static void onResume(Activity activity) {
        try {
            AdManager.getInstance().onResume(activity);

            //Home
            homeWatcher = new HomeWatcher(activity);
            homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
                @Override
                public void onHomePressed() {
                    // The flag becomes true only when onShowMap is null, empty or has no
                    // TYPE_INTERSTITIAL_HASH key. If an interstitial entry is present at the home
                    // press, the flag becomes false, so that return does not trigger another
                    // interstitial.
                    if (AdManager.getInstance().onShowMap == null || AdManager.getInstance().onShowMap.size() == 0 || AdManager.getInstance().onShowMap.indexOfKey(AdType.TYPE_INTERSTITIAL_HASH) < 0) {
                        shouldShowHomeInterstitial = true;
                    } else {
                        shouldShowHomeInterstitial = false;
                    }
                }
            });
            homeWatcher.startWatch();

            // A switch-in interstitial needs three things: no exit view shown by sAdBoostModule,
            // homeShowInterstitial enabled by the app, and the flag set by the last home press.
            if ((AdManager.getInstance().sAdBoostModule == null || !AdManager.getInstance().sAdBoostModule.hasShowExit()) && Constant.homeShowInterstitial && shouldShowHomeInterstitial) {
                // The flag is cleared before the ad-control check, so an attempt that adCtrl
                // suppresses is not retried on the next resume.
                shouldShowHomeInterstitial = false;
                // A true result from adCtrl for interstitial/switchin ends onResume without
                // showing anything.
                if (ConditionUtils.adCtrl("interstitial", "switchin", null)) {
                    return;
                }
                if (DLog.isDebug()) DLog.d("NGAdsAdsAgent", "onResume", null, "interstitial", "switchin", "interstitial page==>switch action==>show");
                showInterstitial("switchin");
            }

        } catch (Exception e) {
            DLog.e("AdsAgent onResume error==>", e);
        }
    }

    public static void resetAd() {
        AdManager.getInstance().resetAd();
    }

    public static void setAdListener(AdListener adListener) {
        AdManager.getInstance().setDevAdListener(adListener);
    }

    /**
     *  设置admob最大内容分级
     */
    public static void setAdmobMaxRating(String maxRating) {
        // This and the other setters below only store values in static fields; they must be called
        // before the code that reads those fields runs to affect it.
        Constant.admobMaxRating = maxRating;
    }

    /**
     * 设置admob测试id
     */
    public static void setAdmobTestId(String testId) {
        Constant.admobTestId = testId;
    }

    /**
     *  设置延时加载视频
     */
    public static void setDelayLoadVideoTime(int second) {
        AdManager.getInstance().setDelayLoadVideoTime(second);
    }

    /**
     * 设置facebook测试id
     */
    public static void setFacebookTestId(String testId) {
        Constant.fbTestId = testId;
    }

    /**
     *  设置全屏控制
     */
    public static void setFullScreenCtrl(boolean fullscreenCtrl) {
        Constant.fullscreenCtrl = fullscreenCtrl;
    }

    /**
     * 回去是否弹插屏
     */
    public static void setHomeShowInterstitial(boolean homeShowInterstitial) {
        Constant.homeShowInterstitial = homeShowInterstitial;
    }

    /**
     * 设置游戏为家庭适用属性
     */
    public static void setIsChildDirected(boolean isChildDirected) {
        Constant.childDirected = isChildDirected;
        // Also written to the persistent cache, when it exists, so the setting holds across
        // restarts, not only in this process.
        if (AppStart.cache != null) {
            AppStart.cache.putBoolean("isChildDirected", isChildDirected);
        }
    }

    /**
     * 设置关卡
     */
    public static void setLevel(int level) {
        // Writes the level into the plugin package's Constant, not the ads Constant imported at
        // the top.
        com.ew.sdk.plugin.Constant.gameLevel = level;
    }


    /**
     * 设置MobvistaRewardId
     */
    public static void setMobvistaRewardId(String rewardId) {
        Constant.mobvistaRewardID = rewardId;
    }

    /**
     * 设置原生广告背景色
     */
    public static void setNativeBackgroundColor(int color) {
        Constant.nativeBackgroundColor = color;
    }

    /**
     * 是否没有activity
     */
    public static void setNoActivity(boolean noActivity) {
        Constant.noActivity = noActivity;
    }

    /**
     * 设置屏幕方向
     */
    public static void setScreenDirection(int screenDirection) {
        Constant.screenDirection = screenDirection;
    }

    /**
     * 设置导航栏透明
     */
    public static void setTransparentNavBar(boolean transparentNavBar) {
        Constant.transparentNavBar = transparentNavBar;
    }

    /**
     * 设置unity插屏的id
     */
    public static void setUnityIntersZoneID(@NonNull String zoneID) {
        // Stored on UnityAdSdk itself rather than in Constant, alongside the rewarded zone set
        // below.
        UnityAdSdk.interstitialZoneID = zoneID;
    }

    /**
     * 设置Unity激励视频id
     */
    public static void setUnityRewardedZoneId(@NonNull String zoneID) {
        UnityAdSdk.rewardedZoneID = zoneID;
    }

    /**
     * 设置版本检测
     */
    public static void setVersionEnable(boolean enable) {
        Constant.checkVersionEnable = enable;
    }


    public static void showAgePolicy(final Activity activity) {
        try {
            // A cache with no stored "age_policy" value defaults to true, so the policy dialog
            // shows on first run. If AppStart.cache is null, the exception is caught and printed,
            // and neither the dialog nor initData runs.
            com.ew.sdk.plugin.Constant.isShowAgePolicy = AppStart.cache.getBoolean("age_policy", true);
            if (com.ew.sdk.plugin.Constant.isShowAgePolicy) {
                // The dialog is posted through BaseAgent.HANDLER rather than shown inline, so it
                // runs on that handler's thread.
                BaseAgent.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.getInstance().showAgePolicy(activity);
                    }
                });
            } else {
                // Once the policy no longer needs showing, ad data is initialised straight away
                // using the application context.
                initData(AppStart.mApp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在指定位置显示banner
     */
    public static void showBanner(Activity activity, int position) {
        // The three overloads differ only in the arguments they forward: position, position plus
        // scale, or the activity alone.
        AdManager.getInstance().showBanner(activity, position);
    }
    public static void showBanner(Activity activity, int position, float scale) {
        AdManager.getInstance().showBanner(activity, position, scale);
    }
    public static void showBanner(final Activity activity) {
        AdManager.getInstance().showBanner(activity);
    }

    public static void showInterstitial(final String placement) {
        AdManager.getInstance().showInterstitial(placement);
    }

    /**
     * 在父布局中显示原生广告
     *
     * @param adContainer 你想要插入的父布局
     * @param position    显示位置
     */
    public static void showNative(ViewGroup adContainer, int position, final String placement) {
        AdManager.getInstance().showNative(adContainer, position, placement);
    }

    /**
     * 显示原生广告
     *
     * @param x      顶点坐标
     * @param y      顶点坐标
     * @param width  尺寸
     * @param height 尺寸
     */
    public static void showNative(final Activity activity, int x, int y, int width, int height, final String placement) {
        AdManager.getInstance().showNative(activity, x, y, width, height, placement);
    }

    public static void showVideo(final String placement) {
        // Always passes true as the second argument of AdManager.showVideo; callers cannot choose
        // another value through this method.
        AdManager.getInstance().showVideo(placement,true);
    }

    private static void checkSdkVersions() {
        // versionChecked is set before the first comparison, so if one check throws (caught in
        // initData), the rest are not retried on a later initData.
        if (Constant.checkVersionEnable && !versionChecked) {
            versionChecked = true;
            if (AdPlatform.isPlatformSdkIn("fineboost")){
                // The four-argument form names a BuildConfig class and its VERSION_NAME field for
                // AdManager.checkVersion to read, plus the expected version and the platform
                // label.
                AdManager.checkVersion("com.fineboost.ads.BuildConfig", "VERSION_NAME", "1.0.8", "fineboost");
            }

            if (AdPlatform.isPlatformSdkIn("facebook")){
                AdManager.checkVersion("com.facebook.ads.BuildConfig", "VERSION_NAME", "5.10.1", "facebook");
            }
            if (AdPlatform.isPlatformSdkIn("unityads")){
                AdManager.checkVersion("com.unity3d.ads.BuildConfig", "VERSION_NAME", "3.4.8", "unityads");
            }
            if (AdPlatform.isPlatformSdkIn("vungle")){
                String old_ver = "6.7.0";
                String new_ver = "6.7.0";
                AdManager.checkVersion(old_ver, new_ver, "vungle");
                DLog.d("平台：" + "vungle" + " 版本检测：版本是否一致...Version:" + old_ver + " ---> " + new_ver);
            }
            if (AdPlatform.isPlatformSdkIn("admob")){
                // Admob's installed version is read as an integer meta-data value from the app
                // manifest and compared with 12451000. Both numbers are turned into strings by
                // appending "", since checkVersion takes strings.
                int old_ver = AppUtils.getMetaDataByInt(AppStart.mApp, "com.google.android.gms.version");
                int new_ver = 12451000;
                AdManager.checkVersion(old_ver+"", new_ver+"", "admob");
                DLog.d("平台：" + "admob" + " 版本检测：版本是否一致...Version:" + old_ver + " ---> " + new_ver);
            }
            if (AdPlatform.isPlatformSdkIn("inmobi")){
                // From here on, each platform reports its installed version through its own SDK
                // API, which is compared with a fixed expected string by the three-argument
                // checkVersion and then logged.
                String old_ver = InMobiSdk.getVersion();
                String new_ver = "9.0.7";
                AdManager.checkVersion(old_ver+"", new_ver+"", "inmobi");
                DLog.d("平台：" + "inmobi" + " 版本检测：版本是否一致...Version:" + old_ver + " ---> " + new_ver);
            }
            if (AdPlatform.isPlatformSdkIn("ironsrc")){
                String old_ver = IronSourceUtils.getSDKVersion();
                String new_ver = "6.17.0";
                AdManager.checkVersion(old_ver+"", new_ver+"", "ironsrc");
                DLog.d("平台：" + "ironsrc" + " 版本检测：版本是否一致...Version:" + old_ver + " ---> " + new_ver);
            }
            if (AdPlatform.isPlatformSdkIn("chartboost")){
                String old_ver = Chartboost.getSDKVersion();
                String new_ver = "8.0.2";
                AdManager.checkVersion(old_ver+"", new_ver+"", "chartboost");
                DLog.d("平台：" + "chartboost" + " 版本检测：版本是否一致...Version:" + old_ver + " ---> " + new_ver);
            }
            if (AdPlatform.isPlatformSdkIn("smaato")){
                String old_ver = SmaatoSdk.getVersion();
                String new_ver = "21.3.6";
                AdManager.checkVersion(old_ver+"", new_ver+"", "smaato");
                DLog.d("平台：" + "smaato" + " 版本检测：版本是否一致...Version:" + old_ver + " ---> " + new_ver);
            }
            if (AdPlatform.isPlatformSdkIn("applovin")){
                String old_ver = AppLovinSdk.VERSION;
                String new_ver = "9.12.8";
                AdManager.checkVersion(old_ver+"", new_ver+"", "applovin");
                DLog.d("平台：" + "applovin" + " 版本检测：版本是否一致...Version:" + old_ver + " ---> " + new_ver);
            }
            if (AdPlatform.isPlatformSdkIn("toutiao")){
                // Toutiao's version comes from the manager returned by TTAdSdk.getAdManager(), not
                // from a static field or method.
                String old_ver = TTAdSdk.getAdManager().getSDKVersion();
                String new_ver = "3.1.0.1";
                AdManager.checkVersion(old_ver+"", new_ver+"", "toutiao");
                DLog.d("平台：" + "toutiao" + " 版本检测：版本是否一致...Version:" + old_ver + " ---> " + new_ver);
            }

        }
    }

}
