/*
 * Adapts an AdColony rewarded ad, loaded through the interstitial request API, to the SDK's
 * VideoAdAdapter contract. The first loadAd builds the inner Video, which takes the zone id from
 * adData.adId and makes sure AdColonySDK is configured. Every load registers the reward listener
 * and requests an ad; the request listener stores the ad and drives the adapter's ready and
 * loading flags. show plays the stored ad. A successful reward is forwarded only when the
 * adapter's needRewarded is set.
 */
package com.ew.sdk.nads.ad.adcolony;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.common.utils.DLog;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;

public final class AdColonyVideo extends VideoAdAdapter {

    /**
     * Created on the first loadAd and reused afterwards.
     */
    private Video video;

    @Override
    public boolean isReady() {
        try {
            // Needs a stored ad and the ready flag; ad expiry is not checked here.
            return null != video && video.isReady();
        } catch (Exception e) {
            adsListener.onAdError(adData, "ready error!", e);
            return false;
        }
    }

    @Override
    public void loadAd() {
        try {
            // Setup and onAdInit happen once per adapter; later calls only request again.
            if (null == video) {
                video = new Video();
                video.initAd(adData);
                adsListener.onAdInit(adData);
            }
            video.loadAd();
        } catch (Exception e) {
            adsListener.onAdError(adData, "AdColonyVideo loadAd error!", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (null != video) {
                video.destroy();
            }
        } catch (Exception e) {
            adsListener.onAdError(adData, "onDestroy error!", e);
        }
    }

    @Override
    public void show(String page) {
        try {
            // Does nothing before the first loadAd.
            if (null != video) {
                video.showVideo(page);
            }
        } catch (Exception e) {
            adsListener.onAdError(adData, "showVideo error!", e);
        }
    }


    @Override
    public String getName() {
        return "adcolony";
    }

    class Video {

        /**
         * The same AdBase passed in from the outer adapter; the callbacks and showVideo use it.
         */
        private AdBase adData;

        /**
         * Stays empty unless adId splits into exactly two parts on underscores.
         */
        private String zoneId = "";
        private com.adcolony.sdk.AdColonyInterstitial ad;

        public void destroy() {
            try {
                // Clearing ready and the ad makes isReady return false until a new fill arrives.
                if (null != ad) {
                    ready = false;
                    ad.destroy();
                    ad = null;
                    ready = false;
                }
            } catch (Exception e) {
                adsListener.onAdError(adData, "destroyVideo error!", e);
            }
        }

        public void initAd(AdBase adData) {
            this.adData = adData;
            // Example: "adcolony_v1" gives zoneId "v1". Any other number of parts keeps zoneId
            // empty and skips SDK setup.
            String[] srr = adData.adId.split("_");
            if (srr.length == 2) {
                zoneId = srr[1];
                if (!Constant.adColonyInited) {
                    AdColonySDK.initAd();
                }
            }
        }

        public boolean isReady() {
            return null != ad && ready;
        }

        public void loadAd() {
            adsListener.onAdStartLoad(adData);
            // The reward listener is set on the AdColony class, not on this request, so it is
            // registered again before each request. The request result comes back through
            // interstitialListener.
            AdColony.setRewardListener(rewardListener);
            AdColony.requestInterstitial(zoneId, interstitialListener);
        }

        public void showVideo(String page) {
            try {
                if (null != ad) {
                    // The page is stored on adData before show, so the later callbacks carry it.
                    adData.page = page;
                    ad.show();
                } else {
                    // With no filled ad, only a debug line is logged and nothing is sent to
                    // adsListener.
                    DLog.d("AdColonyVideo showVideo video is null");
                }
            } catch (Exception e) {
                adsListener.onAdError(adData, "showVideo error!", e);
            }
        }

        AdColonyRewardListener rewardListener = new AdColonyRewardListener() {
            @Override
            public void onReward(AdColonyReward reward) {
                // Rewards are forwarded only when the adapter asked for one and AdColony reports
                // success.
                if (needRewarded && null != reward && reward.success()) {
                    adsListener.onRewarded(adData);
                }
            }
        };
        AdColonyInterstitialListener interstitialListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(com.adcolony.sdk.AdColonyInterstitial ad) {
                loading = false;
                ready = true;
                // Video.this is needed because the parameter named ad hides the field. A later
                // fill replaces the stored ad.
                Video.this.ad = ad;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                ready = false;
                loading = false;
                adsListener.onAdNoFound(adData);
            }

            @Override
            public void onOpened(com.adcolony.sdk.AdColonyInterstitial ad) {
                adsListener.onAdShow(adData);
            }

            @Override
            public void onClosed(com.adcolony.sdk.AdColonyInterstitial ad) {
                // ready is cleared on close, so a new load must be filled before isReady is true
                // again.
                ready = false;
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onClicked(com.adcolony.sdk.AdColonyInterstitial ad) {
                adsListener.onAdClicked(adData);
            }
        };
    }

}
