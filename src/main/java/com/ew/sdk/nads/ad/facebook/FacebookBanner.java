/*
 * Loads an Audience Network banner into an AdView for the SDK's banner slot and reports its
 * lifecycle through adsListener. loadAd sets up the SDK, builds a sized AdView from the configured
 * style and unit, then starts a load whose listener updates the shared ready, loading and
 * loadPending flags. loadPending gates loading: after a successful load, loadAd does nothing until
 * loadAdBanner re-arms it, and getBannerView hands the view out and marks it used.
 */
package com.ew.sdk.nads.ad.facebook;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.nads.service.AdConfigService;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.ew.sdk.plugin.AppStart;
import com.common.utils.DLog;

public class FacebookBanner extends BannerAdAdapter {
    private AdView adView;
    /**
     * Starts true so the first loadAd runs; only a successful load clears it, so after an error a
     * later loadAd can retry.
     */
    boolean loadPending = true;

    @Override
    public View getBannerView() {
        ready = false;
        return adView;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        // Skips when a loaded banner is already held or no ad data has been set.
        if(loadPending==false||adData==null){
            return;
        }
        // Any exception while configuring or requesting is only logged, so adsListener hears no
        // error in that case.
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

            adId=((AdBase) adData).adId;
            // Style 0 gives a fixed 320x50 dp box; with density 2.0 that is 640x100 px.
            if(AdConfigService.banner_style==0){
                adView = new AdView(AppStart.mApp, adId, AdSize.BANNER_HEIGHT_50);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        (int) (320 * com.ew.sdk.ads.common.AdSize.density),
                        (int) (50 * com.ew.sdk.ads.common.AdSize.density));
                adView.setLayoutParams(params);
            }else {
                // Other styles fill the parent width (-1) and take the height from the configured
                // unit: 728 asks for a 90-high ad in a 90 dp box, 468 for a 50-high ad in a 60 dp
                // box, and anything else for 50 in 50. At density 3.0 the 728 box is 270 px tall.
                switch (com.ew.sdk.ads.common.AdSize.adSize) {
                    case ADSIZE_UNIT_728:
                        adView = new AdView(AppStart.mApp, adId, AdSize.BANNER_HEIGHT_90);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1,
                                (int) (90 * com.ew.sdk.ads.common.AdSize.density));
                        adView.setLayoutParams(params);
                        break;
                    case ADSIZE_UNIT_468:
                        adView = new AdView(AppStart.mApp, adId, AdSize.BANNER_HEIGHT_50);
                        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(-1,
                                (int) (60 * com.ew.sdk.ads.common.AdSize.density));
                        adView.setLayoutParams(params2);
                        break;
                    default:
                        adView = new AdView(AppStart.mApp, adId, AdSize.BANNER_HEIGHT_50);
                        ViewGroup.LayoutParams params3 = new ViewGroup.LayoutParams(-1,
                                (int) (50 * com.ew.sdk.ads.common.AdSize.density));
                        adView.setLayoutParams(params3);
                        break;
                }
            }
            // Pins the creative to the bottom when the box is taller than the ad, as in the 468
            // case.
            adView.setGravity(Gravity.BOTTOM);


            adsListener.onAdStartLoad(adData);
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(createAdListener()).build());
        }  catch (Exception e) {
            DLog.e("loadAd error",e);
        }
    }

    /**
     * Re-arms the gate so a fresh banner is requested even after an earlier load succeeded.
     */
    public void loadAdBanner(){
        loadPending=true;
        loadAd();
    }

    private AdListener createAdListener(){
        // Each load builds a new listener; all of them write this adapter's shared flags.
        final FacebookBanner banner=this;
        return new AdListener() {
            @Override
            public void onError(Ad placement, AdError error) {
                banner.ready = false;
                banner.loading = false;
                banner.adsListener.onAdError(banner.adData, error.getErrorCode() + " " + error.getErrorMessage(),null);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                banner.ready = true;
                banner.loadPending=false;
                banner.loading = false;
                banner.adsListener.onAdLoadSucceeded(banner.adData);
            }

            @Override
            public void onAdClicked(Ad ad) {
                banner.adsListener.onAdClicked(banner.adData);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
    }

    @Override
    public String getName() {
        return "facebook";
    }
}
