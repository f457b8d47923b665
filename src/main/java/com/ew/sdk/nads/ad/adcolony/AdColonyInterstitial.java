/*
 * Adapts an AdColony interstitial to the SDK's InterstitialAdAdapter contract. The first loadAd
 * creates the inner Interstitial, which takes the zone id from adData.adId, makes sure AdColonySDK
 * is configured and requests an ad. The AdColony listener callbacks then store the returned ad,
 * set the adapter's ready and loading flags and forward each event to adsListener. isReady and
 * show act only once a filled ad exists, and onDestroy releases it. Most steps report errors
 * through adsListener.onAdError instead of throwing.
 */
package com.ew.sdk.nads.ad.adcolony;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;

public final class AdColonyInterstitial extends InterstitialAdAdapter {

    /**
     * Created on the first loadAd and reused for every later request.
     */
    private Interstitial interstitial;

    @Override
    public boolean isReady() {
        try {
            // True only when the wrapper exists and holds an unexpired ad that was filled after
            // the last close or destroy.
            return null != interstitial && interstitial.isReady();
        } catch (Exception e) {
            adsListener.onAdError(adData, "ready error!", e);
            return false;
        }
    }

    /**
     * 请求广告
     */
    @Override
    public void loadAd() {
        try {
            // Setup and onAdInit happen once; repeated loadAd calls only issue a new request.
            if (null == interstitial) {
                interstitial = new Interstitial();
                interstitial.initAd(adData);
                adsListener.onAdInit(adData);
            }
            interstitial.loadAd();
        } catch (Exception e) {
            adsListener.onAdError(adData, "AdColonyInterstitial loadAd error!", e);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (null != interstitial) {
                interstitial.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示广告
     */
    @Override
    public void show(String page) {
        try {
            if (null != interstitial) {
                // Does nothing if loadAd was never called.
                interstitial.showInterstitial(page);
            }
        } catch (Exception e) {
            adsListener.onAdError(adData, "showInterstitial error!", e);
        }
    }

    @Override
    public String getName() {
        return "adcolony";
    }

    class Interstitial {

        /**
         * The same AdBase as the outer adapter's. Listener callbacks report it, and
         * showInterstitial sets its page.
         */
        private AdBase adData;

        /**
         * Stays empty unless adId splits into exactly two parts.
         */
        private String zoneId = "";
        private com.adcolony.sdk.AdColonyInterstitial adColonyInterstitial;

        public void destroy() {
            try {
                if (null != adColonyInterstitial) {
                    adColonyInterstitial.destroy();
                    adColonyInterstitial = null;
                    // Clearing the reference and ready makes isReady false until a new fill
                    // arrives.
                    ready = false;
                }
            } catch (Exception e) {
                adsListener.onAdError(adData, "destroy error!", e);
            }
        }

        public void initAd(AdBase adData) {
            this.adData = adData;
            // Example: an adId of "adcolony_zone1" gives ["adcolony", "zone1"] and zoneId "zone1".
            // An id with no underscore, or with two, leaves zoneId empty and skips SDK setup.
            String[] srr = adData.adId.split("_");
            if (srr.length == 2) {
                zoneId = srr[1];
                // The shared flag stops AdColony from being configured again when another adapter
                // already did it.
                if (!Constant.adColonyInited) {
                    AdColonySDK.initAd();
                }
            }
        }

        public boolean isReady() {
            return null != adColonyInterstitial && ready && !adColonyInterstitial.isExpired();
        }

        public void loadAd() {
            adsListener.onAdStartLoad(adData);
            // onAdStartLoad is reported before the request, and the result arrives later through
            // listener.
            AdColony.requestInterstitial(zoneId, listener);
        }

        public void showInterstitial(String page) {
            try {
                if (null != adColonyInterstitial) {
                    // The page is stored on adData before show, so the show and click callbacks
                    // that follow report it.
                    adData.page = page;
                    adColonyInterstitial.show();
                }
            } catch (Exception e) {
                adsListener.onAdError(adData, "showInterstitial error!", e);
            }
        }

        /**
         * One listener serves every request made by this wrapper. Each callback updates the
         * adapter state and forwards the event.
         */
        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(com.adcolony.sdk.AdColonyInterstitial ad) {
                // A later fill replaces the previous ad reference.
                adColonyInterstitial = ad;
                loading = false;
                ready = true;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                ready = false;
                loading = false;
                adsListener.onAdNoFound(adData);
            }

            @Override
            public void onOpened(com.adcolony.sdk.AdColonyInterstitial ad) {
                super.onOpened(ad);
                adsListener.onAdShow(adData);
            }

            @Override
            public void onClosed(com.adcolony.sdk.AdColonyInterstitial ad) {
                super.onClosed(ad);
                // ready is cleared on close, so isReady stays false until another request is
                // filled.
                ready = false;
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onClicked(com.adcolony.sdk.AdColonyInterstitial ad) {
                super.onClicked(ad);
                adsListener.onAdClicked(adData);
            }
        };
    }

}
