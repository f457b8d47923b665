/*
 * Wraps Chartboost rewarded videos in the VideoAdAdapter contract. loadAd either reports success
 * at once when the SDK already holds a video for the location, or starts caching one; the
 * ChartBoostSdk delegate later writes that outcome into ready, loading and the listener. show
 * plays only while ready is true and uses the location saved by the last loadAd, so loadAd must
 * run first; show, reward and dismiss events then come through the delegate.
 */
package com.ew.sdk.nads.ad.chartboost;

import com.chartboost.sdk.Chartboost;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.common.utils.DLog;

/**
 * Chartboost 视频广告
 */

public class ChartBoostVideo extends VideoAdAdapter {
    private static final ChartBoostVideo instance = new ChartBoostVideo();
    private final String tag = "ChartBoostVideo";
    private String placement;

    public ChartBoostVideo() {
    }

    public static ChartBoostVideo getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        placement = ChartBoostSdk.getPlacement(((AdBase) adData).adId);
        adsListener.onAdStartLoad(adData);
        try {
            // When nothing is cached, no result is reported here; success or failure arrives later
            // through didCacheRewardedVideo or didFailToLoadRewardedVideo.
            if (Chartboost.hasRewardedVideo(placement)) {

                if (DLog.isDebug()) DLog.d(tag + " loadAd-> hasRewardedVideo:" + Chartboost.hasRewardedVideo(placement));
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            } else
                Chartboost.cacheRewardedVideo(placement);
        }catch (Exception ex){
            ex.printStackTrace();
            ready = false;
            adsListener.onAdError(adData, tag + " start load error", ex);
        }
    }

    @Override
    public void show(String page) {
        if (DLog.isDebug()) DLog.d(tag + " showVideo:" + ready);

        try {
            if (ready) {
                // Cleared before playing, so a second show call does nothing until a new load sets
                // ready again.
                ready = false;
                loading = false;
                ((AdBase) adData).page = page;

                if (Chartboost.hasRewardedVideo(placement)) {
                    Chartboost.showRewardedVideo(placement);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
            ready = false;
            adsListener.onAdError(adData, tag + " show error", ex);
        }
    }

    @Override
    public String getName() {
        return "chartboost";
    }
}
