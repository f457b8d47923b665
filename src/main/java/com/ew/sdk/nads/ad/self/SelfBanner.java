/*
 * Wraps the in-house BannerAdView as a single-instance banner adapter and reports its lifecycle to
 * adsListener. loadAd creates the view and its listener once, applies a size chosen by
 * banner_style and starts a load. The listener's onAdLoaded and onAdError callbacks flip the
 * shared ready and loading flags. getBannerView clears ready, shows the view and hands it out only
 * when DataAdapter has a banner self ad.
 */
package com.ew.sdk.nads.ad.self;

import android.view.View;

import com.ew.sdk.adboost.AdSize;
import com.ew.sdk.adboost.BannerAdView;
import com.ew.sdk.adboost.listener.AdListener;
import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.plugin.AppStart;

public class SelfBanner extends BannerAdAdapter {

    /**
     * Set on the first getInstance call and reused afterwards.
     */
    private static SelfBanner instance;
    /**
     * Created by the first loadAd and reused by later loads; it is null before that, which
     * getBannerView and isReady both check.
     */
    private BannerAdView bannerView;


    private SelfBanner() {
        adData = new AdsData(getName(), "banner");
        adData.adId = getName();
    }

    public static SelfBanner getInstance() {
        if (instance == null) {
            instance = new SelfBanner();
        }
        return instance;
    }


    @Override
    public View getBannerView() {
        // Clearing ready here means isReady stays false until the next onAdLoaded, even though the
        // view is handed out.
        ready = false;

        if (bannerView != null) bannerView.showAd();

        // Returns null when no banner self ad is available, even if showAd was just called on an
        // existing view.
        return DataAdapter.hasSelfAd("banner", null) ? bannerView : null;
    }

    @Override
    public boolean isReady() {

        // All three must hold: onAdLoaded set the flag, loadAd created the view, and the view
        // reports its own readiness.
        return ready && bannerView != null && bannerView.isReady();
    }

    @Override
    public String getName() {
        return "fineadboost";
    }

    @Override
    public void loadAd() {


        if (bannerView == null) {
            // onAdInit is reported only once, when the view is first built.
            adsListener.onAdInit(adData);

            bannerView = new BannerAdView(AppStart.mApp);
            bannerView.setAdListener(createAdListener());
        }

        // banner_style 0 picks BANNER and any other value picks SMART_BANNER; the size is
        // reapplied on every load.
        if (AdConfigService.banner_style == 0) {
            bannerView.setAdSize(AdSize.BANNER);
        } else {
            bannerView.setAdSize(AdSize.SMART_BANNER);
        }

        loading = true;
        bannerView.loadAd();
        adsListener.onAdStartLoad(adData);
    }

    private AdListener createAdListener() {
        return new AdListener() {
            @Override
            public void onAdClicked() {
                adsListener.onAdClicked(adData);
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
            }
        };
    }
}
