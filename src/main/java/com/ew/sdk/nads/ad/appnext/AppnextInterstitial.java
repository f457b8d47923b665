/*
 * Wraps an Appnext Interstitial as an interstitial adapter. loadAd builds a fresh Interstitial
 * with the application context and the ad id from adData, attaches one AppnextListener to all five
 * callbacks, and then starts the load. The listener turns SDK events into calls on the inherited
 * adsListener and keeps the inherited ready and loading flags: a load sets ready, and an error or
 * a close clears it. isReady reports that flag. Closing destroys the current Interstitial.
 */
package com.ew.sdk.nads.ad.appnext;

import com.appnext.ads.interstitial.Interstitial;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.common.utils.DLog;

/***
 *  interstitial
 *      handle data and ads state
 */
public class AppnextInterstitial extends InterstitialAdAdapter {
    /**
     * Null until the first loadAd and replaced on each later call; show checks it for null.
     */
    private Interstitial interstitialAd;

    @Override
    public String getName() {
        return "appnext";
    }

    // init ads resources
    @Override
    public void loadAd() {
        try {
            // notify ads state
            adsListener.onAdInit(adData);

            // A new Interstitial is built on every call and replaces any earlier one; it uses the
            // application context rather than an Activity.
            interstitialAd = new Interstitial(AppStart.mApp, ((AdBase) adData).adId);

            // One listener object serves all five callbacks, so every event for this ad flows
            // through the same adsListener calls.
            AppnextListener adListener = createAdListener();
            interstitialAd.setOnAdLoadedCallback(adListener);
            interstitialAd.setOnAdOpenedCallback(adListener);
            interstitialAd.setOnAdClickedCallback(adListener);
            interstitialAd.setOnAdClosedCallback(adListener);
            interstitialAd.setOnAdErrorCallback(adListener);

            // onAdStartLoad is sent only after loadAd returns; if the constructor or loadAd
            // throws, the catch only logs, so adsListener hears neither start nor error.
            interstitialAd.loadAd();
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("initAd error", e);
        }
    }



    @Override
    public boolean isReady() {
        // Mirrors the listener's flag: true after adLoaded, false after adError or onAdClosed.
        return ready;
    }

    // show ads
    @Override
    public void show(String page) {
        try {
            if(interstitialAd != null){
                ((AdBase) adData).page = page;
                interstitialAd.showAd();
            }
        } catch (Exception e) {
            DLog.e("show error", e);
        }

    }

    // create appnext listener
    public AppnextListener createAdListener(){
        AppnextListener listener = new AppnextListener() {

            // Both adLoaded variants behave the same: mark ready, end loading and report success;
            // the bannerID argument is ignored.
            public void adLoaded() {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void adLoaded(String bannerID) {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void adOpened() {
                adsListener.onAdShow(adData);
            }

            @Override
            public void adClicked() {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void videoEnded() {
                adsListener.onAdViewEnd(adData);
            }

            @Override
            public void onAdClosed() {
                // ready is cleared before destroy, so isReady is false even if destroy throws;
                // onAdClosed is still reported because the catch only logs.
                ready = false;
                try {
                    if(interstitialAd != null){
                        interstitialAd.destroy();
                    }
                } catch (Exception e) {
                    DLog.e("destroy error", e);
                }
                adsListener.onAdClosed(adData);
            }

            @Override
            public void adError(String error) {
                // The SDK's error text is forwarded unchanged with no exception attached.
                ready = false;
                loading = false;
                adsListener.onAdError(adData, error, null);
            }
        };
        return listener;
    }
}
