/*
 * Single-instance native adapter over the in-house NativeAdView. Each loadAd builds a fresh view,
 * attaches the listener and starts loading. bindView places the latest view into adLayout, filling
 * it, and calls showAd. It does this only when the layout and view exist and DataAdapter reports a
 * native self ad for the page. The listener keeps the ready and loading flags: ready after
 * onAdLoaded, cleared on show or error.
 */
package com.ew.sdk.nads.ad.self;

import android.view.ViewGroup;

import com.ew.sdk.adboost.NativeAdView;
import com.ew.sdk.adboost.listener.AdListener;
import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.nads.ad.NativeAdAdapter;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.plugin.AppStart;

public class SelfNative extends NativeAdAdapter {

    private static SelfNative instance;
    /**
     * Replaced on every loadAd; bindView always shows the one created last.
     */
    private NativeAdView nativeAdView;


    private SelfNative() {
        adData = new AdsData(getName(), "native");

        adData.adId = getName();
    }

    public static SelfNative getInstance() {
        if (instance == null) {
            instance = new SelfNative();
        }
        return instance;
    }

    @Override
    public void bindView(String page) {
        // The page is recorded even when nothing ends up being shown.
        this.adData.page = page;
        //检查有无自定义广告
        if (adLayout != null && nativeAdView != null && DataAdapter.hasSelfAd("native", page)) {
            // Old content is cleared so the layout holds only this view; onAdShow is reported
            // before the view is attached and shown.
            adLayout.removeAllViews();
            adsListener.onAdShow(adData);
            adLayout.addView(nativeAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            nativeAdView.showAd();
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "fineadboost";
    }

    @Override
    public void loadAd() {
        // Unlike the banner and interstitial adapters, init is reported and a new view is built on
        // every load, replacing any earlier one.
        adsListener.onAdInit(adData);

        nativeAdView = new NativeAdView(AppStart.mApp);
        nativeAdView.setAdListener(createAdListener());
        loading = true;
        nativeAdView.loadAd();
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

            @Override
            public void onAdShow() {
                // Runs the base AdListener behaviour, then clears the flags; the show event itself
                // was already reported by bindView.
                super.onAdShow();
                ready = false;
                loading = false;
            }
        };
    }

}
