/*
 * Loads an AdColony medium-rectangle native ad view and places it in the inherited adLayout
 * container. The outer adapter creates one inner Native helper on the first loadAd. It passes
 * loads, binding, readiness and lifecycle calls to that helper, and reports any exception to
 * adsListener instead of throwing. Native keeps the zone and the filled view, and its listener
 * updates the outer class's ready and loading flags. Until onRequestFilled has stored a view,
 * bindView does nothing.
 */
package com.ew.sdk.nads.ad.adcolony;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyNativeAdView;
import com.adcolony.sdk.AdColonyNativeAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.NativeAdAdapter;

public final class AdColonyNative extends NativeAdAdapter {

    /**
     * Created once, on the first loadAd, and reused for later loads, so onAdInit is reported only
     * once per adapter.
     */
    private Native nativeAd;

    @Override
    public void bindView(String position) {
        try {
            if (nativeAd != null) {
                nativeAd.bindView(position);
            }
        } catch (Exception e) {
            adsListener.onAdError(adData, "bindView error!", e);
        }
    }

    @Override
    public String getName() {
        return "adcolony";
    }

    @Override
    public boolean isReady() {
        boolean ready = false;
        try {
            // Readiness needs both a stored view in the helper and the inherited ready flag.
            ready = nativeAd != null && nativeAd.isReady();
        } catch (Exception e) {
            adsListener.onAdError(adData, "ready error!", e);
        }
        return ready;
    }

    @Override
    public void loadAd() {
        try {
            if (nativeAd == null) {
                nativeAd = new Native();
                nativeAd.initAd(adData);
                adsListener.onAdInit(adData);
            }
            nativeAd.loadAd();
        } catch (Exception e) {
            adsListener.onAdError(adData, "AdcolonyNative loadAd error!", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception e) {
            adsListener.onAdError(adData, "onDestroy error!", e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (nativeAd != null) {
                nativeAd.pause();
            }
        } catch (Exception e) {
            adsListener.onAdError(adData, "onPause error!", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (nativeAd != null) {
                nativeAd.resume();
            }
        } catch (Exception e) {
            adsListener.onAdError(adData, "onResume error!", e);
        }
    }

    /**
     * Inner class, so its listener and bindView can reach the outer adsListener, ready, loading,
     * adLayout and designHeight. Its own adData field shadows the outer one.
     */
    class Native {
        private AdBase adData;
        private AdColonyNativeAdView adView;
        private String zoneId = "";

        public void initAd(AdBase adData) {
            this.adData = adData;
            // ad id is "<appId>_<zoneId>"
            String[] ss = adData.adId.split("_");
            // If the split does not give exactly two parts, zoneId stays empty and
            // AdColonySDK.initAd is not called.
            if (ss.length == 2) {
                zoneId = ss[1];
                if (!Constant.adColonyInited) {
                    AdColonySDK.initAd();
                }
            }
        }

        public void bindView(String position) {
            RelativeLayout parent = adLayout;
            if (parent != null && adView != null) {
                adData.page = position;
                // Earlier children are cleared so the container holds only this ad. The ad is
                // centred, with wrap-content width and the inherited designHeight as its height.
                parent.removeAllViews();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, designHeight);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                adView.setLayoutParams(layoutParams);
                adLayout.addView(adView);
                // Blocking descendant focus keeps the ad view's children from taking focus inside
                // the container.
                adLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
        }

        public void destroy() {
            if (adView != null) {
                try {
                    adView.destroy();
                } catch (Exception e) {
                    adsListener.onAdError(adData, "destroy", e);
                }
            }
        }

        public void pause() {
            if (adView != null) {
                try {
                    adView.pause();
                } catch (Exception e) {
                    adsListener.onAdError(adData, "pause", e);
                }
            }
        }

        public void resume() {
            if (adView != null) {
                try {
                    adView.resume();
                } catch (Exception e) {
                    adsListener.onAdError(adData, "resume", e);
                }
            }
        }

        public boolean isReady() {
            // ready here is the outer adapter's flag, which this helper's listener sets.
            return adView != null && ready;
        }

        public void loadAd() {
            try {
                adsListener.onAdStartLoad(adData);
                // Every load uses the fixed MEDIUM_RECTANGLE size, not the density-based sizes the
                // banner adapter computes.
                AdColony.requestNativeAdView(zoneId, listener, AdColonyAdSize.MEDIUM_RECTANGLE);
            } catch (Exception e) {
                adsListener.onAdError(adData, "loadAd error!", e);
            }
        }

        AdColonyNativeAdViewListener listener = new AdColonyNativeAdViewListener() {
            @Override
            public void onClicked(AdColonyNativeAdView adColonyNativeAdView) {
                super.onClicked(adColonyNativeAdView);
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onRequestFilled(AdColonyNativeAdView adColonyNativeAdView) {
                // The filled view replaces any earlier one and becomes the view that bindView,
                // pause, resume and destroy act on.
                adView = adColonyNativeAdView;
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone adColonyZone) {
                super.onRequestNotFilled(adColonyZone);
                // No fill leaves any earlier view stored, but clearing ready makes isReady report
                // false.
                ready = false;
                loading = false;
                adsListener.onAdNoFound(adData);
            }
        };
    }

}
