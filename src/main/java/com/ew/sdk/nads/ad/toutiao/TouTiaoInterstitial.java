/*
 * Loads and shows a TouTiao full-screen video as an interstitial. loadAd initializes the SDK when
 * needed and requests the video with fullScreenListener. On success the ad is kept in
 * fullScreenAd, ready is set, and interactionListener is attached to forward show, click and close
 * events. show plays the stored ad once and drops the reference. ready is cleared only when the ad
 * closes or a load fails.
 */
package com.ew.sdk.nads.ad.toutiao;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.common.utils.DLog;

public class TouTiaoInterstitial extends InterstitialAdAdapter {

    /**
     * Holds the loaded ad between a successful load and the next show. show sets it back to null,
     * so one load gives one display.
     */
    TTFullScreenVideoAd fullScreenAd;
    private TTAdNative adNative;

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        if (!TouTiaoSDK.isInitTT) {
            TouTiaoSDK.initAd();
        }
        try {
            // The native loader is built on the application context and recreated on each load.
            adNative = TTAdSdk.getAdManager().createAdNative(AppStart.mApp);
            // Ad unit is the second underscore-separated part of adId, or null if there is none.
            String adUnit = TouTiaoSDK.extractAdUnit(((AdBase) adData).adId);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adUnit)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            adsListener.onAdStartLoad(adData);
            // Results arrive on fullScreenListener. An exception clears loading and is reported as
            // a load error.
            adNative.loadFullScreenVideoAd(adSlot, fullScreenListener);
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e);
            ready = false;
            loading = false;
            adsListener.onAdError(adData, "loadAd exception: " + e.getMessage(), null);
        }
    }

    @Override
    public void show(String entry) {
        // super.show always runs first, whatever state the ad is in. Without a loaded ad nothing
        // else happens.
        super.show(entry);
        try {
            if (fullScreenAd != null) {
                fullScreenAd.showFullScreenVideoAd(BaseAgent.currentActivity);
                // Cleared right after showing so a repeated show cannot replay the same ad, even
                // though ready remains true until onAdClose.
                fullScreenAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e);
        }
    }

    @Override
    public String getName() {
        return "toutiao";
    }

    private TTAdNative.FullScreenVideoAdListener fullScreenListener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData, code + " " + message, null);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            // A null ad is treated as a failure and returns early, so fullScreenAd keeps its
            // earlier value.
            if (ad == null) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, "TTFullScreenVideoAd is null", null);
                return;
            }
            fullScreenAd = ad;
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);

            //设置全屏视频广告交互回调
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);

        }

        @Override
        public void onFullScreenVideoCached() {
            // Caching of the video is only logged; readiness was already reported on load.
            if (DLog.isDebug())
                DLog.d("TouTiaoInterstitial_onFullScreenVideoCached");
        }
    };

    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            adsListener.onAdShow(adData);
        }

        @Override
        public void onAdVideoBarClick() {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdClose() {
            // Closing resets both flags, so the adapter reads as not ready until the next load
            // succeeds.
            ready = false;
            loading = false;
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onVideoComplete() {
            if (DLog.isDebug())
                DLog.d("TouTiaoInterstitiall_onVideoComplete!");
        }

        @Override
        public void onSkippedVideo() {
            if (DLog.isDebug())
                DLog.d("TouTiaoInterstitial_onSkippedVideo!");
        }
    };
}
