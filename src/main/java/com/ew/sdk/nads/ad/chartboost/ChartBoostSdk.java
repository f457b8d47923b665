/*
 * Bridges the Chartboost SDK to the app's ad adapters. initAd installs one delegate and starts the
 * SDK with credentials read from manifest meta-data, and later SDK events arrive on that delegate.
 * Each callback carries only a Chartboost location string. findAdBase turns it into the configured
 * AdBase by hashing "chartboost" plus the location plus the ad type, and AdManager then yields the
 * adapter created for that AdBase. The delegate writes that adapter's ready and loading flags and
 * calls its adsListener, which is how ChartBoostInterstitial and ChartBoostVideo learn the results
 * of asynchronous caching. getPlacement goes the other way, deriving the location from an ad id.
 */
package com.ew.sdk.nads.ad.chartboost;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.ad.AdAdapter;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.plugin.Constant;
import com.common.utils.DLog;

/**
 * ChartBoost 内置广告平台 sdk， 可设置 运营后台的 广告 id，给广告加载的 平台广告 id
 */

public class ChartBoostSdk {

    /**
     * Set to true by the delegate's didInitialize once the SDK reports it has started; nothing
     * here sets it back to false.
     */
    public static boolean init;

    //获取 广告位id
    public static String getPlacement(String adId) {

        // Returns the part of the ad id after the first underscore, e.g. "cb_Default" gives
        // "Default". An id with no underscore gives indexOf -1, so substring(0) returns it whole,
        // and a null or empty id gives "".
        if (!TextUtils.isEmpty(adId)) {
            try {
                return adId.substring(adId.indexOf("_") + 1);
            } catch (Exception ex) {
                DLog.e(ex);
            }
        }
        return "";
    }

    /**
     * The lookup key is the hashCode of "chartboost" + placement + adType, e.g. placement
     * "Default" with "interstitial" looks up "chartboostDefaultinterstitial".hashCode() in
     * adDatas_AdIds. The adType strings passed here must match the ones the map was keyed with,
     * and an empty or null placement returns null without a lookup.
     */
    static AdBase findAdBase(String placement, String adType){
        if (!TextUtils.isEmpty(placement))
            return AdConfigService.getInstance().adDatas_AdIds.get(
                    ("chartboost" + placement + adType).hashCode());
        else
            return null;
    }

    /**
     * Returns the inverse of Chartboost.onBackPressed(), so a true result tells the caller to go
     * ahead with its own back handling.
     */
    public static boolean canBackPressed(){

        return !Chartboost.onBackPressed();
    }

    /**
     * Turns an impression or click error into its enum constant name, such as the NO_HOST_ACTIVITY
     * name checked in didFailToLoadInterstitial; null or any other object gives an empty string.
     */
    public static String getErrorMsg(Object error){

        String msg = "";
        if (error != null) {
            if (error instanceof CBError.CBImpressionError)
                msg = ((CBError.CBImpressionError)error).name();
            else if (error instanceof CBError.CBClickError)
                msg = ((CBError.CBClickError)error).name();
        }

        return msg;
    }

    //初始化 chartboost sdk
    public static void initAd(Context context) {

        try {
            // The delegate is installed before startWithAppId so that didInitialize and all later
            // cache, display and click callbacks reach it.
            Chartboost.setDelegate(createDelegate());
            // Both credentials are read from application meta-data through
            // BaseAgent.currentActivity; a missing entry yields null.
            String appId = getManifestString(BaseAgent.currentActivity, "ChartboostAppId");
            String appSignature = getManifestString(BaseAgent.currentActivity, "ChartboostAppSignature");

            // Behavioral data-use consent is granted only when both the policy flag and the GDPR
            // flag are set; otherwise no consent call is made.
            if (Constant.agreePolicy && Constant.confirm_gdpr)
                Chartboost.setPIDataUseConsent(context, Chartboost.CBPIDataUseConsent.YES_BEHAVIORAL);

            // The SDK is started only when both values are non-empty, so a missing manifest entry
            // leaves Chartboost unstarted and init false.
            if (!TextUtils.isEmpty(appSignature) && !TextUtils.isEmpty(appId))
                Chartboost.startWithAppId(context, appId, appSignature);
            else
                DLog.d("ChartBoostSdk init error: signature or ");
        } catch (Exception ex) {
            // Any failure during setup is logged and swallowed, so callers get no signal beyond
            // init staying false.
            ex.printStackTrace();
            DLog.e("ChartBoostSdk init error:" + ex.getMessage());
        }
    }

    private static String getManifestString(Activity context, String name) {
        // Any exception is caught and becomes a null return, including a failed package lookup or
        // a missing meta-data bundle.
        try {
            String packageName = context.getPackageName();
            ApplicationInfo appInfo = context
                    .getPackageManager().getApplicationInfo(
                            packageName, PackageManager.GET_META_DATA);
            String msg = appInfo.metaData.getString(name);
            if (DLog.isDebug()) DLog.d("ChartBoostSdk " + name + ":" + msg);
            return msg;

        } catch (Exception e) {
            DLog.e("ChartBoostSdk getManifestInfo:" + e.getMessage());
            return null;
        }
    }

    /**
     * Most callbacks that carry ad state follow one pattern: they map the location to an AdBase
     * through findAdBase with "video" or "interstitial" and fetch the adapter AdManager created
     * for it. When such an adapter exists, they update its ready and loading flags and call its
     * listener; without one, only a log line results.
     */
    private static ChartboostDelegate createDelegate() {

        return new ChartboostDelegate() {

            //缓存 视频信息
            @Override
            public void didCacheRewardedVideo(String location) {
                super.didCacheRewardedVideo(location);

                AdBase adData = findAdBase(location, "video");
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adAdapter != null) {
                    // Success is reported only when hasRewardedVideo confirms a cached video for
                    // the location; otherwise the adapter gets onAdNoFound and ready stays false.
                    // Loading is cleared in both cases.
                    if (Chartboost.hasRewardedVideo(location)) {
                        adAdapter.adsListener.onAdLoadSucceeded(adData);
                        adAdapter.loading = false;
                        adAdapter.ready = true;
                    } else {
                        adAdapter.adsListener.onAdNoFound(adData);
                        adAdapter.loading = false;
                        adAdapter.ready = false;
                    }
                }


                if (DLog.isDebug()) DLog.d("ChartBoostSdk" + location + " video didCacheRewardedVideo" + "_" + (adAdapter != null));
            }

            //缓存 插屏信息
            @Override
            public void didCacheInterstitial(String location) {
                super.didCacheInterstitial(location);

                AdBase adData = findAdBase(location, "interstitial");
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adAdapter != null) {
                    // Same check as for video: onAdLoadSucceeded only when hasInterstitial
                    // confirms the location, otherwise onAdNoFound.
                    if (Chartboost.hasInterstitial(location)) {
                        adAdapter.adsListener.onAdLoadSucceeded(adData);
                        adAdapter.loading = false;
                        adAdapter.ready = true;
                    } else {
                        adAdapter.adsListener.onAdNoFound(adData);
                        adAdapter.loading = false;
                        adAdapter.ready = false;
                    }
                }

                if (DLog.isDebug()) DLog.d("ChartBoostSdk" + location + " interstitial didCacheInterstitial" + "_" + (adAdapter != null));
            }

            //显示 插屏 false: 直接缓存 下一个 插屏  true: 显示插屏
            @Override
            public boolean shouldDisplayInterstitial(String location) {
                if (DLog.isDebug()) DLog.d("ChartBoostSdk" + location + " interstitial shouldDisplayInterstitial");

                // Only adds logging; whether the interstitial is displayed stays the SDK default.
                return super.shouldDisplayInterstitial(location);
            }

            //显示 视频 false: 直接缓存 下一个视频  true: 显示 视频
            @Override
            public boolean shouldDisplayRewardedVideo(String location) {

                // For rewarded video, the show event is sent to the listener here, before display,
                // and ready is cleared so the same video is not offered again.
                // didDisplayRewardedVideo reports onAdView instead.
                AdBase adData = findAdBase(location, "video");
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adAdapter != null) {
                    adAdapter.loading = false;
                    adAdapter.ready = false;
                    adAdapter.adsListener.onAdShow(adData);
                }

                if (DLog.isDebug()) DLog.d("ChartBoostSdk" + location + " video shouldDisplayRewardedVideo");
                return super.shouldDisplayRewardedVideo(location);
            }

            //请求 缓存插屏 false: 停止缓存  true: 继续缓存
            @Override
            public boolean shouldRequestInterstitial(String location) {

                if (DLog.isDebug()) DLog.d("ChartBoostSdk" + location + " interstitial shouldRequestInterstitial");
                // Only logs; whether caching continues stays the SDK default.
                return super.shouldRequestInterstitial(location);
            }

            //点击 视频
            @Override
            public void didClickRewardedVideo(String location) {
                super.didClickRewardedVideo(location);

                // The click is forwarded without changing ready or loading.
                AdBase adData = findAdBase(location, "video");
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adAdapter != null)
                    adAdapter.adsListener.onAdClicked(adData);

                if (DLog.isDebug()) DLog.d("ChartBoostSdk" + location + " video didClickRewardedVideo" + "_" + (adAdapter != null));
            }

            @Override
            public void didCloseRewardedVideo(String location) {
                // Only logs; the close that listeners see comes from didDismissRewardedVideo.
                super.didCloseRewardedVideo(location);

                if (DLog.isDebug()) DLog.d("ChartBoostSdk" + location + " video didCloseRewardedVideo");
            }

            //点击 插屏
            @Override
            public void didClickInterstitial(String location) {
                super.didClickInterstitial(location);

                AdBase adData = findAdBase(location, "interstitial");
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adAdapter != null)
                    adAdapter.adsListener.onAdClicked(adData);

                if (DLog.isDebug()) DLog.d("ChartBoostSdk" + location + " interstitial didClickInterstitial" + "_" + (adAdapter != null));
            }

            //关闭 插屏
            @Override
            public void didCloseInterstitial(String location) {
                // Only logs; listeners are told of the close in didDismissInterstitial.
                super.didCloseInterstitial(location);

                if (DLog.isDebug()) DLog.d("ChartBoostSdk" + location + " interstitial didCloseInterstitial");
            }

            //完成 视频 奖励
            @Override
            public void didCompleteRewardedVideo(String location, int reward) {
                super.didCompleteRewardedVideo(location, reward);

                // The reward amount from the SDK is only logged; onRewarded receives just the
                // AdBase.
                AdBase adData = findAdBase(location, "video");
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adAdapter != null)
                    adAdapter.adsListener.onRewarded(adData);

                if (DLog.isDebug()) DLog.d("ChartBoostSdk" + location + " video didCompleteRewardedVideo,rewards:" + reward + "_" + (adAdapter != null));
            }

            //关闭 视频
            @Override
            public void didDismissRewardedVideo(String location) {
                super.didDismissRewardedVideo(location);

                AdBase adData = findAdBase(location, "video");
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                // Dismissal reports onAdClosed and clears ready but leaves loading untouched, so a
                // new loadAd is needed before the next show.
                if (adAdapter != null) {
                    adAdapter.adsListener.onAdClosed(adData);
                    adAdapter.ready = false;
                }

                if (DLog.isDebug()) DLog.d("ChartBoostSdk" + location + " video didDismissRewardedVideo" + "_" + (adAdapter != null));
            }

            //关闭 插屏
            @Override
            public void didDismissInterstitial(String location) {
                super.didDismissInterstitial(location);

                AdBase adData = findAdBase(location, "interstitial");
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adAdapter != null) {
                    // Same as the video dismissal: onAdClosed, then ready cleared.
                    adAdapter.adsListener.onAdClosed(adData);
                    adAdapter.ready = false;
                }

                if (DLog.isDebug()) DLog.d("ChartBoostSdk" + location + " interstitial didDismissInterstitial " + "_" + (adAdapter != null));
            }

            //无法 显示视频
            @Override
            public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
                super.didFailToLoadRewardedVideo(location, error);

                // errMsg is the impression error's enum name, or empty if the SDK passed null.
                String errMsg = getErrorMsg(error);

                AdBase adData = findAdBase(location, "video");
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adAdapter != null) {
                    // The error goes to the listener with no exception object, and the adapter is
                    // left neither loading nor ready.
                    adAdapter.adsListener.onAdError(adData, errMsg, null);
                    adAdapter.loading = false;
                    adAdapter.ready = false;
                }

                if (DLog.isDebug()) DLog.e("ChartBoostSdk" + location + " video didFailToLoadRewardedVideo,error:" + errMsg + "_" + (adAdapter != null));
            }

            //无法 显示插屏
            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                super.didFailToLoadInterstitial(location, error);

                String errMsg = getErrorMsg(error);

                AdBase adData = findAdBase(location, "interstitial");
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adAdapter != null) {
                    adAdapter.adsListener.onAdError(adData, "error: " + errMsg, null);
                    adAdapter.loading = false;
                    adAdapter.ready = false;

                    // Besides the error, this particular failure also sends onAdClosed to the
                    // listener.
                    if (errMsg.contains("NO_HOST_ACTIVITY")) {
                        adAdapter.adsListener.onAdClosed(adData);
                    }
                }

                // Unlike the video failure, this one is logged even when debug logging is off.
                DLog.e("ChartBoostSdk" + location + " interstitial didFailToLoadInterstitial,error:" + errMsg + "_" + (adAdapter != null));
            }

            //无法 记录 点击
            @Override
            public void didFailToRecordClick(String location, CBError.CBClickError error) {
                super.didFailToRecordClick(location, error);

                String errMsg = getErrorMsg(error);

                // String concatenation turns the null type into "null", so the key looked up is
                // "chartboostchartboostnull".hashCode().
                AdBase adData = findAdBase("chartboost", null);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adAdapter != null) {
                    adAdapter.adsListener.onAdError(adData, errMsg, null);
                    adAdapter.loading = false;
                    adAdapter.ready = false;
                }

                DLog.e("ChartBoostSdk" + " didFailToRecordClick,error:" + errMsg + "_" + (adAdapter != null));
            }

            //showVideo -> willDisplay shouldDisplay 记录
            @Override
            public void willDisplayVideo(String location) {
                // Only logs; no listener call is made before the video is displayed.
                super.willDisplayVideo(location);

                if (DLog.isDebug()) DLog.d("ChartBoostSdk" + location + " video willDisplayVideo");
            }

            //showInterstitial -> willDisplay shouldDisplay 记录
            @Override
            public void willDisplayInterstitial(String location) {
                // Only logs; the interstitial's onAdShow is sent later, from
                // didDisplayInterstitial.
                super.willDisplayInterstitial(location);

                if (DLog.isDebug()) DLog.d("ChartBoostSdk" + location + " interstitial willDisplayInterstitial");
            }

            //显示 广告
            @Override
            public void didDisplayInterstitial(String location) {
                super.didDisplayInterstitial(location);

                // The interstitial's show is reported after display. Ready and loading are both
                // cleared, so the adapter must load again before another show.
                AdBase adData = findAdBase(location, "interstitial");
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adAdapter != null) {
                    adAdapter.ready = false;
                    adAdapter.loading = false;
                    adAdapter.adsListener.onAdShow(adData);
                }

                if (DLog.isDebug()) DLog.d("ChartBoostSdk" + location + " interstitial didDisplayInterstitial" + "_" + (adAdapter != null));
            }

            //视频 播放
            @Override
            public void didDisplayRewardedVideo(String location) {
                super.didDisplayRewardedVideo(location);

                AdBase adData = findAdBase(location, "video");
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                // Reports onAdView; the video's onAdShow was already sent from
                // shouldDisplayRewardedVideo.
                if (adAdapter != null)
                    adAdapter.adsListener.onAdView(adData);

                if (DLog.isDebug()) DLog.d("ChartBoostSdk" + location + " video didDisplayRewardedVideo" + "_" + (adAdapter != null));
            }

            @Override
            public void didInitialize() {
                super.didInitialize();
                init = true;
                if (DLog.isDebug()) DLog.d("ChartBoostSdk init");
            }

            @Override
            protected void finalize() throws Throwable {
                // Only logs when the delegate object is finalized, then defers to the default.
                if (DLog.isDebug()) DLog.d("ChartBoostSdk finalize");
                super.finalize();
            }
        };
    }
}
