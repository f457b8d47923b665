/*
 * Single-instance interstitial adapter over the shared InterstitialAd instance. loadAd fetches
 * that instance and attaches the listener once, then reports a start and triggers a load on each
 * call. Both isReady overloads start a first load when nothing exists yet and return the ready
 * flag. The listener sets that flag on load and clears it on show, close or error. show stores the
 * page on adData, reloads and then shows.
 */
package com.ew.sdk.nads.ad.self;

import com.ew.sdk.adboost.InterstitialAd;
import com.ew.sdk.adboost.listener.AdListener;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.nads.model.AdsData;
import com.common.utils.DLog;

public class SelfInterstitial extends InterstitialAdAdapter {


    /**
     * Null until the first loadAd; both isReady overloads use that as the cue to start loading.
     */
    private InterstitialAd interstitialAd;

    private static SelfInterstitial instance;

    private SelfInterstitial() {
        adData = new AdsData(getName(), "interstitial");
        adData.adId = getName();
    }

    public static SelfInterstitial getInstance() {
        if (instance == null) {
            instance = new SelfInterstitial();
        }
        return instance;
    }


    @Override
    public boolean isReady() {
        // Side effect on the first call: a load is started, and the result is false unless
        // onAdLoaded already ran during that load.
        if (interstitialAd == null) {
            loadAd();
        }
        return ready;
    }

    @Override
    public String getName() {
        return "fineadboost";
    }

    @Override
    public void loadAd() {
        if (interstitialAd == null) {
            // Init reporting and listener attachment happen only once; later calls only report a
            // start and reload.
            adsListener.onAdInit(adData);

            interstitialAd = InterstitialAd.getInstance();
            interstitialAd.setAdListener(createAdListener());
        }

        if (DLog.isDebug())
            DLog.d("SelfInterstitial - loadAd()");

        // The start event is reported before loadAd, so any callback fired during the load comes
        // after it.
        adsListener.onAdStartLoad(adData);
        interstitialAd.loadAd();
    }

    @Override
    public void show(String page) {
        try {
            if (interstitialAd != null) {
                // The page is stored before show, so events raised while showing carry it in
                // adData.
                adData.page = page;
                interstitialAd.loadAd();
                interstitialAd.show(page);
            }
        } catch (Exception e) {
            // Any exception from load or show is only logged; no error event reaches adsListener.
            DLog.e(e);
        }
    }

    private AdListener createAdListener() {
        return new AdListener() {
            @Override
            public void onAdClicked() {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onAdClosed() {
                // Close, error and show all clear ready, so another onAdLoaded is needed before
                // isReady returns true.
                ready = false;
                loading = false;
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onAdError(String error) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, error, null);
            }

            @Override
            public void onAdLoaded() {
                ready = true;
                loading = false;

                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdShow() {
                ready = false;
                loading = false;
                adsListener.onAdShow(adData);
            }
        };
    }

    @Override
    public boolean isReady(String page) {
        if (interstitialAd == null) {
            loadAd();
        }

        return ready;
    }
}
