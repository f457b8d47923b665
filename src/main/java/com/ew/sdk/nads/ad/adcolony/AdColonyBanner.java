/*
 * Wraps an AdColony native ad view as a banner for the SDK's banner adapter. loadAd takes the zone
 * from the configured ad id, picks a pixel size and requests a view. The listener stores the
 * filled view and sets the inherited ready and loading flags before reporting to adsListener.
 * getBannerView hands out the stored view and clears ready, so isReady turns false until the next
 * fill. Pause and resume are passed on to the stored view.
 */
package com.ew.sdk.nads.ad.adcolony;

import android.view.View;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyNativeAdView;
import com.adcolony.sdk.AdColonyNativeAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.nads.service.AdConfigService;

public final class AdColonyBanner extends BannerAdAdapter {

    /**
     * Last view delivered by onRequestFilled; it is kept after getBannerView so that pause and
     * resume still reach it.
     */
    private AdColonyNativeAdView adView;
    private String zoneId = "";

    @Override
    public String getName() {
        return "adcolony";
    }

    public void loadAd() {
        // ad id is "<appId>_<zoneId>"
        String[] ss = ((AdBase) adData).adId.split("_");
        // With any other part count, zoneId keeps its previous value, which is the empty string on
        // the first call.
        if (ss.length == 2) {
            zoneId = ss[1];
            if (!Constant.adColonyInited) {
                AdColonySDK.initAd();
            }
        }
        try {
            AdColonyAdSize adColonyAdSize;
            // Style 0 gives a fixed 320x50 dp size scaled to pixels, so density 2.0 gives 640x100.
            // Other styles pass -1 as the width, with a 90 dp height for the 728 unit and 50 dp
            // otherwise.
            if (AdConfigService.banner_style == 0) {
                adColonyAdSize = new AdColonyAdSize((int) (320 * AdSize.density), (int) (50 * AdSize.density));
            } else {
                if (AdSize.adSize == AdSize.AdBannerSize.ADSIZE_UNIT_728) {
                    adColonyAdSize = new AdColonyAdSize(-1, (int) (90 * AdSize.density));
                } else {
                    adColonyAdSize = new AdColonyAdSize(-1, (int) (50 * AdSize.density));
                }
            }

            adsListener.onAdStartLoad(adData);
            AdColony.requestNativeAdView(zoneId, listener, adColonyAdSize);
        } catch (Exception e) {
            adsListener.onAdError(adData, "loadAd error!", e);
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    AdColonyNativeAdViewListener listener = new AdColonyNativeAdViewListener() {
        @Override
        public void onClicked(AdColonyNativeAdView adColonyNativeAdView) {
            super.onClicked(adColonyNativeAdView);
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onClosed(AdColonyNativeAdView adColonyNativeAdView) {
            super.onClosed(adColonyNativeAdView);
            // A closed view starts a fresh request before the close is reported.
            loadAd();
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onRequestFilled(AdColonyNativeAdView adColonyNativeAdView) {
            adView = adColonyNativeAdView;
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onRequestNotFilled(AdColonyZone adColonyZone) {
            super.onRequestNotFilled(adColonyZone);
            ready = false;
            loading = false;
            adsListener.onAdNoFound(adData);
        }
    };

    public View getBannerView() {
        // Clearing ready means each filled view is reported ready only until it is handed out
        // once.
        ready = false;
        return adView;
    }

    public boolean isReady() {
        return adView != null && ready;
    }

}
