/*
 * Wraps Chartboost interstitials in the InterstitialAdAdapter contract. loadAd either reports
 * success at once when the SDK already holds an interstitial for the location, or starts caching
 * one; the ChartBoostSdk delegate later writes that outcome into ready, loading and the listener.
 * show plays the ad only while ready is true and uses the location saved by the last loadAd, so
 * loadAd must run first.
 */
package com.ew.sdk.nads.ad.chartboost;

import com.chartboost.sdk.Chartboost;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.common.utils.DLog;

/**
 * Chartboost 插屏广告
 */

public class ChartBoostInterstitial extends InterstitialAdAdapter {
    private static final ChartBoostInterstitial instance = new ChartBoostInterstitial();
    private final String tag = "ChartBoostInterstitial";
    private String placement;

    public ChartBoostInterstitial() {
    }

    public static ChartBoostInterstitial getInstance() {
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
            // When nothing is cached yet, no result is reported here; success or failure arrives
            // later through didCacheInterstitial or didFailToLoadInterstitial in the delegate.
            if (Chartboost.hasInterstitial(placement)) {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            } else
                Chartboost.cacheInterstitial(placement);
        }
        catch (Exception ex) {
            DLog.e(ex);
            ready = false;
            adsListener.onAdError(adData, tag+" start load error", ex);
        }
    }

    @Override
    public void show(String page) {
        if (DLog.isDebug()) DLog.d(tag + " show , isReady:" + ready);

        try {
            if (ready) {
                // Cleared before showing, so a second show call does nothing until the next
                // successful load sets ready again.
                ready = false;
                loading = false;
                ((AdBase) adData).page = page;

                if (Chartboost.hasInterstitial(placement))
                    Chartboost.showInterstitial(placement);
            }
        }catch (Exception e){
            e.printStackTrace();
            ready = false;
            adsListener.onAdError(adData, tag+" show error", e);
        }
    }

    @Override
    public String getName() {
        return "chartboost";
    }
}
