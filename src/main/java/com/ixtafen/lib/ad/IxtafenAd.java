/*
 * Static front door for showing ads: each call is forwarded to one pluggable adapter object, and
 * an optional controller object can veto it first. init runs once. It records the start time,
 * initializes the core, picks the adapter class named in the ad config (when no adapter was set by
 * hand), and then attaches the internal event listener that logs and reports every ad callback.
 * Each show method follows the same order: ask the controller, optionally send an "ad_call"
 * message carrying the adapter's availability answer, show through the adapter, and log the
 * boolean result. The adapter, the controller, the skip-once flag and the start time are all
 * static state shared by every caller.
 */
package com.ixtafen.lib.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.ad.adapter.EmptyAdAdapter;
import com.ixtafen.lib.ad.adapter.IAdAdapter;
import com.ixtafen.lib.ad.anno.AdType;
import com.ixtafen.lib.ad.controller.IAdController;
import com.ixtafen.lib.ad.helper.AdmobHelper;
import com.ixtafen.lib.ad.helper.EwPolicyHelper;
import com.ixtafen.lib.ad.helper.MaxHelper;
import com.ixtafen.lib.ad.helper.TopOnHelper;
import com.ixtafen.lib.ad.info.AdInfo;
import com.ixtafen.lib.ad.info.EventOLConfig;
import com.ixtafen.lib.ad.info.SceneInfo;
import com.ixtafen.lib.ad.manager.AdConfigManager;
import com.ixtafen.lib.console.IxtafenConsole;
import com.ixtafen.lib.console.imp.ServiceImp;
import com.ixtafen.lib.console.info.ServiceStatus;
import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.manager.SdkManager;
import com.ixtafen.lib.core.tools.SharedPreferencesHelper;
import com.ixtafen.lib.event.IxtafenEvent;
import com.ixtafen.lib.log.IxtafenLog;
import com.ixtafen.lib.message.IxtafenMessage;
import com.ixtafen.lib.message.MessageData;
import com.ixtafen.lib.message.MessageParam;

import java.util.concurrent.atomic.AtomicBoolean;

public class IxtafenAd {
    /**
     * Starts as an EmptyAdAdapter, so calls made before init or without any configured adapter
     * still go somewhere. Every public method reads this field at call time, so replacing it with
     * initAdapter or setAdAdapter redirects all later calls. Listeners already attached to the
     * previous object stay with that object.
     */
    private static IAdAdapter<AdInfo> mAdAdapter = new EmptyAdAdapter();
    /**
     * When null, every show and canShow path skips the policy check and goes straight to the
     * adapter.
     */
    private static @Nullable IAdController mAdControl;
    /**
     * Its get() result supplies the per-event flags (onAdCallInterstitial, onAdLoad, onAdError,
     * and so on) that decide whether a given automatic ad message is sent.
     */
    private static final EventOLConfig eventOLConfig = new EventOLConfig();
    /**
     * Set by the first init call through getAndSet, so concurrent or repeated init calls run the
     * setup body exactly once.
     */
    private static final AtomicBoolean isInit = new AtomicBoolean(false);
    private static final Config mConfig = new Config();
    /**
     * Stays 0 until init runs. The first-load-start counting event measures its seconds from this
     * value.
     */
    private static long firstStartTime = 0;
    /**
     * One-shot veto for the next interstitial. It is cleared only inside the controller branch of
     * showInterstitial.
     */
    private static boolean isSkipInsOnce = false;

    /**
     * 添加一个广告监听器
     * @param listener 监听器，不可为空
     */
    public static void addAdListener(@NonNull OnAdListener<AdInfo> listener) {
        // Attaches to whichever adapter is current. Call this after init, because a listener added
        // to the initial EmptyAdAdapter is not moved when initAdapter swaps in the configured
        // adapter.
        mAdAdapter.addListener(listener);
    }

    /**
     * The user agreed to the privacy policy: handed on to the ad adapter, which tells the ad SDK.
     */
    public static void agreePrivacy(Application application) {
        mAdAdapter.agreePrivacy(application);
    }

    /**
     * 放在attachBaseContext方法中
     */
    public static Context attachBaseContext(Context base, Activity activity) {
        // Returns the adapter's wrapped context. The EmptyAdAdapter is used if init or
        // setAdAdapter has not run yet.
        return mAdAdapter.attachBaseContext(base, activity);
    }

    public static boolean canShowAd(Context context, @AdType String type) {
        // Uses a default SceneInfo, so the scene's must-be flag and ids are whatever SceneInfo's
        // no-arg constructor gives.
        return canShowAd(context, type, new SceneInfo());
    }

    /**
     * Builds an adapter by reflection through its public no-argument constructor. A missing class,
     * an inaccessible constructor or an abstract class is printed and returns null, and the caller
     * then keeps the current adapter.
     */
    private static @Nullable IAdAdapter<AdInfo> createAdapter(String clazz) {
        try {
            //noinspection unchecked
            return (IAdAdapter<AdInfo>) Class.forName(clazz).newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取横幅广告高度
     */
    @SuppressWarnings("unused")
    public static int getBannerHeight(Context context) {
        return mAdAdapter.getBannerHeight(context);
    }

    /**
     * 获取配置
     */
    public static Config getConfig() {
        return mConfig;
    }

    /**
     * 是否有广告
     * @param context activity
     * @param type 广告类型
     * @return 该类型广告是否可以展示
     */
    public static boolean hasAd(Context context, @AdType String type) {
        // 原生广告及未知类型视为有广告
        boolean hasAd = true;
        // Maps each type string to the adapter's matching availability query. "native", and any
        // string not listed, keeps the default true. Example: hasAd(ctx, "native") returns true
        // without asking the adapter.
        switch (type) {
            case "interstitial":
                hasAd = mAdAdapter.hasInterstitialInner(context);
                break;
            case "interstitial_video":
                hasAd = mAdAdapter.hasInterstitialVideoInner(context);
                break;
            case "video":
                hasAd = mAdAdapter.hasVideoInner(context);
                break;
            case "banner":
                hasAd = mAdAdapter.hasBannerInner(context);
                break;
            case "splash":
                hasAd = mAdAdapter.hasSplashInner(context);
                break;
            case "native":
                break;
        }
        // The log line always carries the adapter's SDK name, which makes it clear which adapter
        // answered.
        IxtafenLog.logAdInfo("【has" + type + "】" + mAdAdapter.getSdkName() + ":" + hasAd);
        return hasAd;
    }

    /**
     * 横幅是否可以展示
     * @param context activity
     * @return 横幅广告是否可以展示
     */
    @SuppressWarnings("unused")
    public static boolean hasBanner(Context context) {
        boolean hasAd = mAdAdapter.hasBannerInner(context);
        IxtafenLog.logAdInfo("【hasBanner】" + mAdAdapter.getSdkName() + ":" + hasAd);
        return hasAd;
    }

    /**
     * 插屏是否可以展示
     * @param context activity
     * @return 插屏广告是否可以展示
     */
    @SuppressWarnings("unused")
    public static boolean hasInterstitial(Context context){
        boolean hasAd = mAdAdapter.hasInterstitialInner(context);
        IxtafenLog.logAdInfo("【hasInterstitial】" + mAdAdapter.getSdkName() + ":" + hasAd);
        return hasAd;
    }

    /**
     * 激励视频是否可以展示
     * @param context activity
     * @return 激励视频广告是否可以展示
     */
    @SuppressWarnings("unused")
    public static boolean hasVideo(Context context) {
        boolean hasAd = mAdAdapter.hasVideoInner(context);
        IxtafenLog.logAdInfo("【hasVideo】" + mAdAdapter.getSdkName() + ":" + hasAd);
        return hasAd;
    }

    /**
     * 隐藏横幅广告
     */
    public static void hideBanner(Context context) {
        hideBanner(context, new SceneInfo());
    }

    /**
     * 销毁原生广告
     * @param info 场景信息
     */
    @SuppressWarnings("unused")
    public static void hideNative(Context context, @NonNull SceneInfo info) {
        mAdAdapter.hideNativeInner(context, info);
    }

    /**
     * 初始化广告
     */
    public static void init(Application application) {
        // getAndSet returns the previous value, so only the call that flips false to true enters.
        // Later calls return at once, even when called with a different Application.
        if (!isInit.getAndSet(true)) {
            // Captured before any adapter work. The "ad_request" counting event reports its
            // elapsed seconds from this moment.
            firstStartTime = System.currentTimeMillis();

            // Core init must come first because AdConfigManager, debug checks and
            // SharedPreferences-backed counters all depend on core state.
            IxtafenCore.init(application);

            // Adapter selection happens before the log and before mAdAdapter.init. That way the
            // name logged and the object initialized are the final adapter, not the
            // EmptyAdAdapter.
            initAdapter(application);

            IxtafenLog.logSdkInfo("【广告】初始化成功:" + mAdAdapter.getSdkName());

            mAdAdapter.init(application);
            // The internal listener is attached only here, after the final adapter is chosen. If
            // setAdAdapter is called after init, the new adapter receives no AdEventListener.
            mAdAdapter.addListener(new AdEventListener());

            // The console status service exists only in debug builds, so AdConsoleService is never
            // built in release.
            if (IxtafenCore.isDebug()) {
                IxtafenConsole.registerService("ad", new AdConsoleService());
            }
        }
    }

    /**
     * 初始化广告适配器
     */
    private static void initAdapter(Application application) {
        // Loads the ad config before isNotNull and getAdapterClazz are read. Without it, no
        // adapter class could be found.
        AdConfigManager.init(application);
        // 从配置中获取广告SDK适配器
        if (AdConfigManager.isNotNull()) {
            // A hand-set adapter (anything other than EmptyAdAdapter) wins over the config.
            // Calling setAdAdapter before init therefore skips reflection entirely.
            if (mAdAdapter instanceof EmptyAdAdapter) {
                String adapterClazz;
                adapterClazz = AdConfigManager.getAdapterClazz();
                if (adapterClazz != null) {
                    // A null class name or a failed instantiation leaves the EmptyAdAdapter in
                    // place, so ads quietly report no availability rather than crashing.
                    IAdAdapter<AdInfo> adapter = createAdapter(adapterClazz);
                    if (adapter != null) {
                        mAdAdapter = adapter;
                    }
                }
            }
        }
    }

    /**
     * 是否已初始化
     */
    @SuppressWarnings("unused")
    public static boolean isInit() {
        // Reports the adapter's own init state, not the isInit flag. After init has run but before
        // the adapter finishes, the two can differ.
        return mAdAdapter.isInit();
    }

    /**
     * 预先加载广告
     * @param context activity
     * @param adType 广告类型
     * @param onAdLoadCallback 广告加载完成回调
     */
    public static void loadAd(Context context, @AdType String adType, OnAdLoadCallback onAdLoadCallback) {
        // Loading is passed straight to the adapter with no controller check. Policy is applied
        // only when an ad is shown.
        mAdAdapter.loadAdInner(context, adType, onAdLoadCallback);
    }

    /**
     * 必须放在Activity的 onCreate 方法中
     */
    public static void onCreate(Activity activity) {
        // The lifecycle forwards reach whichever adapter is current. Calls made before init go to
        // the EmptyAdAdapter.
        mAdAdapter.onCreate(activity);
    }

    /**
     * 必须放在Activity的 onDestroy 方法中
     */
    public static void onDestroy(Activity activity) {
        mAdAdapter.onDestroy(activity);
    }

    /**
     * 必须放在Activity的 onPause 方法中
     */
    public static void onPause(Activity activity) {
        mAdAdapter.onPause(activity);
    }

    /**
     * 必须放在Activity的 onResume 方法中
     */
    public static void onResume(Activity activity) {
        mAdAdapter.onResume(activity);
    }

    /**
     * 移除广告监听器
     * @param listener 监听器，不可为空
     */
    public static void removeAdListener(@NonNull OnAdListener<AdInfo> listener) {
        // Removes the listener from the current adapter only. It has no effect if the listener was
        // added to an earlier adapter object.
        mAdAdapter.removeListener(listener);
    }

    /**
     * 设置广告适配器
     */
    public static void setAdAdapter(@NonNull IAdAdapter<AdInfo> adAdapter) {
        // Assigning here before init stops initAdapter from reading the config adapter. Assigning
        // after init drops the internal event listener for the new adapter.
        IxtafenAd.mAdAdapter = adAdapter;
    }

    /**
     * 设置广告控制器
     */
    public static void setAdController(@Nullable IAdController adController) {
        // May be set at any time and may be set to null. Each show method copies the field into a
        // local first, so one call never sees the controller change partway through.
        IxtafenAd.mAdControl = adController;
    }

    /**
     * 展示横幅广告
     * @return 横幅广告是否已经展示
     */
    public static boolean showBanner(Context context, ViewGroup viewGroup) {
        return showBanner(context, new SceneInfo(), viewGroup);
    }

    /**
     * 展示插屏广告
     * @param context activity
     * @param sceneInfo 场景信息
     * @param onAdInterstitialCallback 插屏广告结束回调
     * @return 插屏广告是否展示成功
     */
    @SuppressWarnings("unused")
    public static boolean showInterstitial(Context context, @NonNull SceneInfo sceneInfo, OnAdInterstitialCallback<AdInfo> onAdInterstitialCallback) {
        IAdController adControl = mAdControl;
        // The veto applies only when the scene is not must-be and a controller exists. Then either
        // the controller refusing or the skip flag returns false. Example: after
        // skipInterstitialOnce(), with a controller that allows the ad, the call returns false and
        // clears the flag. A must-be scene, or a null controller, bypasses this branch and leaves
        // the flag set.
        if (!sceneInfo.isMustBe() && adControl != null && (!adControl.canShowInterstitial(sceneInfo) || isSkipInsOnce)) {
            if (isSkipInsOnce) {
                IxtafenLog.logAdInfo("【showInterstitial】" + mAdAdapter.getSdkName() + ":false:跳过一次插屏");
            } else {
                IxtafenLog.logAdInfo("【showInterstitial】" + mAdAdapter.getSdkName() + ":false:不满足广告策略控制器条件");
            }
            // Cleared on both veto reasons, so a controller refusal also uses up a pending skip.
            isSkipInsOnce = false;
            return false;
        }

        // Asked before the show so the "ad_call" message records whether an ad was ready at the
        // moment of the request. It does not gate the show itself.
        boolean hasAd = mAdAdapter.hasInterstitialInner(context);

        // Sent only when automatic events are allowed and the online config turns on interstitial
        // calls. The scene id and ad id come from the SceneInfo passed in.
        if (SdkManager.canAutoEvent() && eventOLConfig.get().onAdCallInterstitial) {
            IxtafenMessage.sendAdMsg("ad_call", new MessageData.Builder()
                    .put(MessageParam.Ad.SCENE_ID, sceneInfo.getSceneId())
                    .put(MessageParam.Ad.AD_ID, sceneInfo.getAdId())
                    .put(MessageParam.Ad.AD_TYPE, "interstitial")
                    .put(MessageParam.Ad.HAS_AD, hasAd)
                    .build()
            );
        }

        // Only the close event is forwarded, and the completion flag is dropped. The caller's
        // callback receives just the AdInfo.
        boolean isShowSuccess = mAdAdapter.showInterstitialInner(context, sceneInfo, new OnAdListener<AdInfo>() {
            @Override
            public void onAdClose(@NonNull AdInfo info, boolean completion) {
                onAdInterstitialCallback.onCallback(info);
            }
        });

        IxtafenLog.logAdInfo("【showInterstitial】" + mAdAdapter.getSdkName() + ":" + isShowSuccess);
        return isShowSuccess;
    }

    /**
     * 展示原生广告
     * @param context activity
     * @param adId 广告点名
     * @param viewGroup 挂载广告
     * @return 原生广告是否已经展示
     */
    @SuppressWarnings("unused")
    public static boolean showNative(Context context, ViewGroup viewGroup, String adId) {
        return showNative(context, new SceneInfo.Builder().setAdId(adId).build(), viewGroup);
    }

    /**
     * 展示开屏广告
     */
    @SuppressWarnings("unused")
    public static boolean showSplash(Context context, ViewGroup viewGroup, OnAdSplashCallback<AdInfo> callback) {
        return showSplash(context, new SceneInfo(), viewGroup, callback);
    }

    /**
     * 展示激励视频广告
     * @param listener 监听器，不可为空
     * @param context activity
     * @return 激励视频广告是否播放
     */
    public static boolean showVideo(Context context, @NonNull SceneInfo sceneInfo, OnAdListener<AdInfo> listener) {
        IAdController adControl = mAdControl;
        // Only the controller decides here. The scene's must-be flag is not read, unlike in
        // showInterstitial and canShowAd.
        if (adControl != null && !adControl.canShowVideo(sceneInfo)) {
            IxtafenLog.logAdInfo("【showVideo】" + mAdAdapter.getSdkName() + ":false:不满足广告策略控制器条件");
            return false;
        }

        // Used only for the "ad_call" report below. The adapter's show result is what gets
        // returned.
        boolean hasAd = mAdAdapter.hasVideoInner(context);

        if (SdkManager.canAutoEvent() && eventOLConfig.get().onAdCallVideo) {
            IxtafenMessage.sendAdMsg("ad_call", new MessageData.Builder()
                    .put(MessageParam.Ad.SCENE_ID, sceneInfo.getSceneId())
                    .put(MessageParam.Ad.AD_ID, sceneInfo.getAdId())
                    .put(MessageParam.Ad.AD_TYPE, "video")
                    .put(MessageParam.Ad.HAS_AD, hasAd)
                    .build()
            );
        }

        // The caller's listener goes straight to the adapter, so it receives every OnAdListener
        // callback the adapter fires, not just close.
        boolean isShowSuccess = mAdAdapter.showVideoInner(context, sceneInfo, listener);
        IxtafenLog.logAdInfo("【showVideo】" + mAdAdapter.getSdkName() + ":" + isShowSuccess);

        // After a failed show, a network check is started, but only when the local config enables
        // auto-checking and SdkManager reports the policy module present. A successful show never
        // triggers the check.
        if (!isShowSuccess &&
                IxtafenCore.getSdkLocalConfig().isAutoCheckNetwork() &&
                SdkManager.hasEwPolicy()) {
            EwPolicyHelper.checkNetwork(context);
        }
        return isShowSuccess;
    }

    /**
     * 跳过一次插屏的展示
     */
    @SuppressWarnings("unused")
    public static void skipInterstitialOnce() {
        // Affects only the next showInterstitial that reaches the controller branch. See the
        // condition there for when it is consumed.
        isSkipInsOnce = true;
    }

    /**
     * 广告类型是否已经满足了展示条件
     * @param type 广告类型
     * @param sceneInfo 场景信息
     * @param context activity
     * @return 该类型广告是否满足了展示条件
     */
    public static boolean canShowAd(Context context, @AdType String type, @NonNull SceneInfo sceneInfo) {
        IAdController adControl = mAdControl;
        // A must-be scene, or a missing controller, skips policy. Both then go straight to the
        // availability check.
        if (!sceneInfo.isMustBe() && adControl != null) {
            boolean canShow = true;
            //noinspection SwitchIntDef
            switch (type) {
                case "interstitial":
                    canShow = adControl.canShowInterstitial(sceneInfo);
                    break;
                case "interstitial_video":
                    canShow = adControl.canShowInterstitialVideo(sceneInfo);
                    break;
                case "video":
                    canShow = adControl.canShowVideo(sceneInfo);
                    break;
                case "banner":
                    canShow = adControl.canShowBanner(sceneInfo);
                    break;
                case "splash":
                    canShow = adControl.canShowSplash(sceneInfo);
                    break;
                case "native":
                    canShow = adControl.canShowNative(sceneInfo);
                    break;
            }
            // A type not listed in the switch leaves canShow true, so only the availability check
            // decides it.
            if (!canShow) {
                return false;
            }
        }
        // Policy passing is necessary but not enough: the adapter must also report an ad. For
        // "native" this is always true, because hasAd does not query the adapter for that type.
        return hasAd(context, type);
    }

    /**
     * 隐藏横幅广告
     * @param sceneInfo 场景信息
     * @param context activity
     */
    @SuppressWarnings("unused")
    public static void hideBanner(Context context, @NonNull SceneInfo sceneInfo) {
        // Uses the given scene. The auto-hide in AdEventListener calls the overload with a default
        // SceneInfo instead.
        mAdAdapter.hideBannerInner(context, sceneInfo);
        IxtafenLog.logAdInfo("【hideBanner】" + mAdAdapter.getSdkName());
    }

    /**
     * 展示横幅广告
     * @param sceneInfo 场景信息
     * @param context activity
     * @param viewGroup 挂载广告
     * @return 横幅广告是否已经展示
     */
    public static boolean showBanner(Context context, @NonNull SceneInfo sceneInfo, ViewGroup viewGroup) {
        IAdController adControl = mAdControl;
        // Banner, native and splash all check the controller without looking at the must-be flag.
        if (adControl != null && !adControl.canShowBanner(sceneInfo)) {
            IxtafenLog.logAdInfo("【showBanner】" + mAdAdapter.getSdkName() + ":false:不满足广告策略控制器条件");
            return false;
        }
        // The adapter receives the container and the scene. Where the banner view is attached is
        // up to the adapter.
        boolean isShowSuccess = mAdAdapter.showBannerInner(context, viewGroup, sceneInfo);
        IxtafenLog.logAdInfo("【showBanner】" + mAdAdapter.getSdkName() + ":" + isShowSuccess);
        return isShowSuccess;
    }

    /**
     * 展示原生广告
     * @param context activity
     * @param sceneInfo 场景信息
     * @param viewGroup 挂载广告
     * @return 原生广告是否已经展示
     */
    public static boolean showNative(Context context, @NonNull SceneInfo sceneInfo, ViewGroup viewGroup) {
        IAdController adControl = mAdControl;
        // A controller refusal returns false before the adapter is touched, so nothing is added to
        // viewGroup.
        if (adControl != null && !adControl.canShowNative(sceneInfo)) {
            IxtafenLog.logAdInfo("【showNative】" + mAdAdapter.getSdkName() + ":false:不满足广告策略控制器条件");
            return false;
        }
        // The boolean is the adapter's own answer and is logged as-is.
        boolean isShowSuccess = mAdAdapter.showNativeInner(context, viewGroup, sceneInfo);
        IxtafenLog.logAdInfo("【showNative】" + mAdAdapter.getSdkName() + ":" + isShowSuccess);
        return isShowSuccess;
    }

    /**
     * 展示开屏广告
     * @param sceneInfo 场景信息
     */
    public static boolean showSplash(Context context, @NonNull SceneInfo sceneInfo, ViewGroup viewGroup, OnAdSplashCallback<AdInfo> callback) {
        IAdController adControl = mAdControl;
        if (adControl != null && !adControl.canShowSplash(sceneInfo)) {
            IxtafenLog.logAdInfo("【showSplash】" + mAdAdapter.getSdkName() + ":false:不满足广告策略控制器条件");
            return false;
        }

        // Queried only for the "ad_call" message, as in the interstitial and video paths.
        boolean hasAd = mAdAdapter.hasSplashInner(context);

        if (SdkManager.canAutoEvent() && eventOLConfig.get().onAdCallSplash) {
            IxtafenMessage.sendAdMsg("ad_call", new MessageData.Builder()
                    .put(MessageParam.Ad.SCENE_ID, sceneInfo.getSceneId())
                    .put(MessageParam.Ad.AD_ID, sceneInfo.getAdId())
                    .put(MessageParam.Ad.AD_TYPE, "splash")
                    .put(MessageParam.Ad.HAS_AD, hasAd)
                    .build()
            );
        }

        // Only close is forwarded, but unlike the interstitial path, the completion flag is passed
        // on to the splash callback.
        boolean isShowSuccess = mAdAdapter.showSplashInner(context, viewGroup, sceneInfo, new OnAdListener<AdInfo>() {
            @Override
            public void onAdClose(@NonNull AdInfo info, boolean completion) {
                callback.onCallback(info, completion);
            }
        });

        IxtafenLog.logAdInfo("【showSplash】" + mAdAdapter.getSdkName() + ":" + isShowSuccess);
        return isShowSuccess;
    }

    /**
     * 展示激励视频广告
     * @param listener 监听器，不可为空
     * @param context activity
     * @param sceneInfo 场景信息
     * @return 激励视频广告是否播放
     */
    public static boolean showVideo(Context context, @NonNull SceneInfo sceneInfo, OnAdVideoCallback<AdInfo> listener) {
        // Wraps the video callback so only onAdClose reaches it, with the completion flag, which
        // tells the caller whether the reward condition was met.
        return showVideo(context, sceneInfo, new OnAdListener<AdInfo>() {
            @Override
            public void onAdClose(@NonNull AdInfo info, boolean completion) {
                listener.onCallback(info, completion);
            }
        });
    }

    /**
     * 展示激励视频广告
     * @param listener 监听器，不可为空
     * @param context activity
     * @param adId 广告点名
     * @return 激励视频广告是否播放
     */
    public static boolean showVideo(Context context, @Nullable String adId, OnAdVideoCallback<AdInfo> listener) {
        // A null adId is passed into the builder unchanged. What the scene ends up holding then
        // depends on SceneInfo.Builder.
        return showVideo(context, new SceneInfo.Builder().setAdId(adId).build(), new OnAdListener<AdInfo>() {
            @Override
            public void onAdClose(@NonNull AdInfo info, boolean completion) {
                listener.onCallback(info, completion);
            }
        });
    }

    /**
     * 展示插屏广告
     * @return 插屏广告是否展示成功
     * @param context activity
     * @param sceneInfo 场景信息
     */
    @SuppressWarnings("unused")
    public static boolean showInterstitial(Context context, @NonNull SceneInfo sceneInfo) {
        // The empty lambda means the close event is swallowed. The return value is the caller's
        // only signal.
        return showInterstitial(context, sceneInfo, (info) -> {});
    }

    /**
     * 展示插屏广告
     * @return 插屏广告是否展示成功
     * @param context activity
     */
    public static boolean showInterstitial(Context context) {
        return showInterstitial(context, new SceneInfo(), (info) -> {});
    }

    /**
     * 展示插屏广告
     * @return 插屏广告是否展示成功
     * @param context activity
     * @param onAdInterstitialCallback 插屏广告结束回调
     */
    public static boolean showInterstitial(Context context, OnAdInterstitialCallback<AdInfo> onAdInterstitialCallback) {
        return showInterstitial(context, new SceneInfo(), onAdInterstitialCallback);
    }

    /**
     * Builds the debug console's status card from the adapter, the init flag and the controller.
     * States 1, 2 and 4 are reported as given; state 1 comes only from a passing controller check
     * with a non-null explanation.
     */
    private static class AdConsoleService implements ServiceImp {
        @Override
        public @NonNull ServiceStatus onGetStatus() {
            ServiceStatus status = new ServiceStatus();
            status.setName("广告服务");

            // This is checked first, so a missing adapter is reported even when init has run.
            if (mAdAdapter == null || mAdAdapter instanceof EmptyAdAdapter) {
                status.setContent("无广告");
                status.setTip("没有设置广告适配器，请检查");
                status.setState(2);
                return status;
            }

            // Reads the init flag, not the adapter's isInit. An init call whose adapter setup
            // failed still lands in this branch.
            if (isInit.get()) {
                if (mAdControl != null) {
                    // When the check passes, a null explanation downgrades the result to state 4
                    // with an empty-policy tip.
                    if (mAdControl.onCheck()) {
                        String explain = mAdControl.onGetExplain();
                        if (explain != null) {
                            status.setContent(explain);
                            status.setState(1);
                        } else {
                            status.setTip("广告策略为空");
                            status.setState(4);
                        }
                    } else {
                        // When the check fails, any explanation is still shown so the closed ad
                        // types are visible next to the tip.
                        String explain = mAdControl.onGetExplain();
                        if (explain != null) {
                            status.setContent(explain);
                        }
                        status.setTip("有的广告被关闭了，请检查");
                        status.setState(2);
                    }
                } else {
                    status.setTip("没有设置广告策略");
                    status.setState(4);
                }
            } else {
                // Not initialized: if privacy was agreed, the result is state 2. Otherwise it is
                // state 4 both in China (tip about privacy) and outside it (tip about init).
                if (IxtafenCore.isAgreePrivacy()) {
                    status.setTip("没有初始化广告");
                    status.setState(2);
                } else {
                    if (IxtafenCore.isInChina()) {
                        status.setTip("没有同意隐私协议");
                        status.setState(4);
                    } else {
                        status.setTip("没有初始化广告");
                        status.setState(4);
                    }
                }
            }

            return status;
        }
    }

    // 广告事件日志与统计监听
    private static class AdEventListener implements OnAdListener<AdInfo> {

        /**
         * Builds the shared payload for every automatic ad message. Scene and ad ids are added
         * only when the AdInfo carries a SceneInfo. Type, platform, unit code, mediation SDK and
         * revenue are always added.
         */
        private void sendAdEvent(String target, AdInfo info) {
            MessageData.Builder builder = new MessageData.Builder();
            SceneInfo sceneInfo = info.getSceneInfo();
            if (sceneInfo != null) {
                builder.put(MessageParam.Ad.SCENE_ID, sceneInfo.getSceneId());
                builder.put(MessageParam.Ad.AD_ID, sceneInfo.getAdId());
            }
            builder.put(MessageParam.Ad.AD_TYPE, info.getType());
            builder.put(MessageParam.Ad.AD_PROVIDER, info.getPlatform());
            builder.put(MessageParam.Ad.AD_UNIT, info.getCode());
            // The mediation name comes from the core, not from the adapter's getSdkName, so the
            // two can differ.
            builder.put(MessageParam.Ad.AD_MEDIATION, IxtafenCore.getAdSdk());
            builder.put(MessageParam.Ad.REVENUE, info.getRevenuePrice());

            // 发送自动消息
            IxtafenMessage.sendAdMsg(target, builder.build());
        }

        @Override
        public void onAdLoadFail(@NonNull AdInfo info, @Nullable String msg) {
            if (IxtafenCore.isDebug()) {
                IxtafenLog.logAdError("【onAdLoadFail】" + mAdAdapter.getSdkName() + ":type=" + info.getType() + ",platform=" + info.getPlatform() + "\n" + msg);
            }

            // The load-failure message needs both the automatic-event switch and the online
            // onAdLoadFail flag. The debug log above is independent of both.
            if (SdkManager.canAutoEvent() && eventOLConfig.get().onAdLoadFail) {
                sendAdEvent("ad_load_fail", info);
            }
        }

        @Override
        public void onAdClose(@NonNull AdInfo info, boolean complete) {
            if (IxtafenCore.isDebug()) {
                IxtafenLog.logAdInfo("【onAdClose】" + mAdAdapter.getSdkName() + ":" + complete + ",type=" + info.getType() + ",platform=" + info.getPlatform());
            }

            // The controller hears every close, for its own counting, before any banner handling.
            IAdController adControl = mAdControl;
            if (adControl != null) {
                // A banner close then hides the banner through the application context with a
                // default SceneInfo, but only when the controller returns true from
                // canCloseBanner.
                adControl.onAdClose(info);
                // 控制器允许时关闭横幅广告
                if ("banner".equals(info.getType()) && adControl.canCloseBanner()) {
                    IxtafenAd.hideBanner(IxtafenCore.getContext());
                }
            }
        }

        @Override
        public void onAdClick(@NonNull AdInfo info) {
            if (IxtafenCore.isDebug()) {
                IxtafenLog.logAdInfo("【onAdClick】" + mAdAdapter.getSdkName() + ":type=" + info.getType() + ",platform=" + info.getPlatform());
            }

            // The click message is gated only by canAutoEvent. No online flag is read for clicks.
            if (SdkManager.canAutoEvent()) {
                sendAdEvent("ad_click", info);
            }
        }

        @Override
        public void onAdError(@NonNull AdInfo info, @Nullable String msg) {
            if (IxtafenCore.isDebug()) {
                IxtafenLog.logAdError("【onAdError】" + mAdAdapter.getSdkName() + ":type=" + info.getType() + ",platform=" + info.getPlatform() + "\n" + msg);
            }

            // Error messages need both switches, like load failures.
            if (SdkManager.canAutoEvent() && eventOLConfig.get().onAdError) {
                sendAdEvent("ad_error", info);
            }
        }

        @Override
        public void onAdLoadStart(@NonNull AdInfo info) {
            if (IxtafenCore.isDebug()) {
                IxtafenLog.logAdInfo("【onAdLoadStart】" + mAdAdapter.getSdkName() + ":type=" + info.getType() + ",platform=" + info.getPlatform());
            }

            // Everything in this branch, including the first-time counter, is skipped when
            // automatic events are off.
            if (SdkManager.canAutoEvent()) {
                if (eventOLConfig.get().onAdLoadStart) {
                    sendAdEvent("ad_load_start", info);
                }

                // The key is per ad type, and its stored default is true. The first load start of
                // each type is counted once, and then the stored false suppresses it on later runs
                // for as long as the preference survives.
                String key = "ixtafen_sdk_event_onAdStartLoad_" + info.getType();
                boolean is_first_load_start = SharedPreferencesHelper.getValue(key, true);
                if (is_first_load_start) {
                    SharedPreferencesHelper.setValue(key, false);
                    Bundle bundle = new Bundle();
                    bundle.putString("target_key", "ad_request");
                    bundle.putString("ad_type", info.getType());
                    // Whole seconds since init, truncated. Example: init at 1,000,000 ms and the
                    // first banner load start at 1,012,500 ms gives 12,500 / 1000 = 12.
                    bundle.putLong("amount", (System.currentTimeMillis() - firstStartTime) / 1000);

                    IxtafenEvent.event("ad_counting", bundle);
                }
            }
        }

        @Override
        public void onAdLoad(@NonNull AdInfo info) {
            if (IxtafenCore.isDebug()) {
                IxtafenLog.logAdInfo("【onAdLoad】" + mAdAdapter.getSdkName() + ":type=" + info.getType() + ",platform=" + info.getPlatform());
            }

            if (SdkManager.canAutoEvent()) {
                if (eventOLConfig.get().onAdLoad) {
                    sendAdEvent("ad_load", info);
                }

                // A separate per-type key from load start, so "ad_request" and "ad_fill" are each
                // counted once per type on their own schedules.
                String key = "ixtafen_sdk_event_onAdLoad_" + info.getType();
                boolean is_first_load = SharedPreferencesHelper.getValue(key, true);
                if (is_first_load) {
                    SharedPreferencesHelper.setValue(key, false);
                    Bundle bundle = new Bundle();
                    bundle.putString("target_key", "ad_fill");
                    bundle.putString("ad_type", info.getType());
                    // The latency value is read only when SdkManager.hasMax() is true. Otherwise
                    // "ad_fill" is sent with no amount.
                    if (SdkManager.hasMax()) {
                        String amount = info.getData("waterfall.latencyMillis");
                        if (amount != null && !amount.isEmpty()) {
                            try {
                                // A non-numeric value is logged and skipped. The counting event
                                // below is still sent, just without an amount.
                                bundle.putLong("amount", Long.parseLong(amount));
                            } catch (Exception e) {
                                IxtafenLog.e("解析waterfall.latencyMillis出错", e);
                            }
                        }
                    }
                    IxtafenEvent.event("ad_counting", bundle);
                }
            }
        }

        @Override
        public void onAdRevenuePaid(@NonNull AdInfo info) {
            if (IxtafenCore.isDebug()) {
                IxtafenLog.logAdInfo("【onAdRevenuePaid】" + mAdAdapter.getSdkName() + ":type=" + info.getType() + ",platform=" + info.getPlatform() + ",price=" + info.getRevenuePrice());
            }

            // The revenue message is gated only by canAutoEvent. The three revenue hooks below do
            // not depend on it and can each fire on the same callback.
            if (SdkManager.canAutoEvent()) {
                sendAdEvent("ad_revenue", info);
            }

            // The Adjust revenue path runs only when there is no SdkX module, Adjust is present,
            // and the plugin config allows LTV ad tracking.
            if (!SdkManager.hasSdkX() && SdkManager.hasAdjust() && IxtafenCore.getSdkLocalConfig().getPluginConfig().canLtvAd()) {
                MaxHelper.trackAdRevenue(info);
            }

            // The AdMob and Max hooks are separate ifs, not else-if, so an app with both runs
            // both.
            if (SdkManager.hasAdmob()) {
                AdmobHelper.taichiEvent(IxtafenCore.getContext(), info);
            }

            if (SdkManager.hasMax()) {
                MaxHelper.aroEvent(IxtafenCore.getContext(), info);
            }
        }

        @Override
        public void onAdShow(@NonNull AdInfo info) {
            if (IxtafenCore.isDebug()) {
                IxtafenLog.logAdInfo("【onAdShow】" + mAdAdapter.getSdkName() + ":type=" + info.getType() + ",platform=" + info.getPlatform() + ",code=" + info.getCode());
            }

            IAdController adControl = mAdControl;
            if (adControl != null) {
                adControl.onAdShow(info);
            }

            // On show, the Max helper takes precedence. The TopOn LTV event runs only when Max is
            // absent, and only if an LTV token is configured.
            if (SdkManager.hasMax()) {
                MaxHelper.taichiEvent(IxtafenCore.getContext(), info);
            } else if (SdkManager.hasTopOn()) {
                // A null token skips the event entirely. No default token is used.
                String ltvAdjustToken = IxtafenCore.getSdkLocalConfig().getLtvAdjustToken();
                if (ltvAdjustToken != null) {
                    TopOnHelper.ltvEvent(ltvAdjustToken, info);
                }
            }
        }
    }

    /**
     * getConfig returns this single static instance, so a write to its public fields is seen by
     * every later reader.
     */
    public static class Config {
        public boolean isAutoLoadAd = true;
        /**
         * Integer timeout value, 8 by default. Its unit is decided by whatever code reads it.
         */
        public int loadAdTimeOut = 8;
    }
}
