/*
 * Loads and shows a full-screen Audience Network interstitial and forwards its events to
 * adsListener. loadAd sets up the SDK, builds a fresh InterstitialAd on each call and attaches one
 * listener that is created on first use. That listener sets ready and loading, and isReady
 * combines ready with the SDK's own loaded and invalidated checks. show clears ready so the same
 * ad is not reported ready again, and onDestroy releases the native ad.
 */
package com.ew.sdk.nads.ad.facebook;

import android.text.TextUtils;

import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ew.sdk.plugin.AppStart;
import com.common.utils.DLog;

public class FacebookInterstitial extends InterstitialAdAdapter {
    InterstitialAd interstitialAd;
    private InterstitialAdListener interstitialListener;

    @Override
    public boolean isReady() {
        // Readiness needs four things at once: an ad object, a loaded state from the SDK, no
        // invalidation (for example after expiry), and the ready flag, which onAdLoaded sets and
        // show or an error clears.
        if(interstitialAd ==null){
            DLog.d("facebook interstitial is null！ ready-> false!");
            return false;
        }else if(!interstitialAd.isAdLoaded()){
            DLog.d("facebook interstitial isAdLoaded is false ready-> false!!");
            return false;
        }else if(interstitialAd.isAdInvalidated()){
            DLog.d("facebook interstitial isAdInvalidated() is false ready-> false!!!");
            return false;
        }
        return ready;
    }

    @Override
    public void loadAd() {
        try {
            if (!TextUtils.isEmpty(Constant.fbTestId)) {
                AdSettings.addTestDevice(Constant.fbTestId);
            }

            if(Constant.childDirected){
                AdSettings.setMixedAudience(true);
            }

            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                AudienceNetworkAds.initialize(AppStart.mApp);
            }

            // The listener reads interstitialAd when a callback fires, so one instance reused
            // across reloads still checks the newest ad.
            if(interstitialListener==null){
                interstitialListener=createInterstitialListener();
            }
            // Each load reports both init and start; an exception while building the request is
            // only logged.
            adsListener.onAdInit(adData);
            adsListener.onAdStartLoad(adData);
            // A new object is made for each load; CacheFlag.ALL asks the SDK to fetch all creative
            // assets before it calls onAdLoaded.
            interstitialAd =new InterstitialAd(AppStart.mApp,((AdBase) adData).adId);
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                    .withAdListener(interstitialListener)
                    .withCacheFlags(CacheFlag.ALL)
                    .build());
        }
        catch (Exception e) {
            DLog.e("loadAd error",e);
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the native ad and drops the reference before base cleanup, so isReady then
        // reports false.
        if (interstitialAd !=null){
            interstitialAd.destroy();
            interstitialAd =null;
        }
        super.onDestroy();
    }

    @Override
    public void show(String page) {
        try {
            // Cleared before showing, so isReady stays false for this ad even if show throws.
            ready=false;
            if(interstitialAd !=null){
                ((AdBase) adData).page=page;
                interstitialAd.show(interstitialAd.buildShowAdConfig().build());
            }
        }catch (Exception e) {
            DLog.e("show error",e);
        }
    }

    private InterstitialAdListener createInterstitialListener(){
        final FacebookInterstitial interstitial=this;
        return new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal is what reports a close.
                interstitial.adsListener.onAdClosed(interstitial.adData);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                interstitial.ready=false;
                interstitial.loading=false;
                interstitial.adsListener.onAdError(interstitial.adData, adError.getErrorCode() + " " + adError.getErrorMessage(),null);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitial.loading=false;
                // A load callback is checked against the current ad's own state; if that ad is
                // gone or not loaded, ready stays false and no success is reported, though loading
                // is still cleared.
                if(interstitial.interstitialAd !=null&&interstitial.interstitialAd.isAdLoaded()){
                    interstitial.ready=true;
                    interstitial.adsListener.onAdLoadSucceeded(interstitial.adData);
                }else {
                    interstitial.ready = false;
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                interstitial.adsListener.onAdClicked(interstitial.adData);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // The logged impression, not onInterstitialDisplayed, is what reports a show.
                interstitial.adsListener.onAdShow(interstitial.adData);
            }
        };
    }

    @Override
    public String getName() {
        return "facebook";
    }
}
