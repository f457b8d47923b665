// Stand-in for the AppLovin MAX SDK (ad service, not rebuilt): loads a native ad with no content,
// renders it into the given view and reports its callbacks on the main thread.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.MaxStandIn;
import com.applovin.impl.StandInAd;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }

    public void loadAd() {
        main.post(() -> {
            if (listener == null) return;
            MaxError error = MaxStandIn.loadError;
            if (error != null) {
                listener.onNativeAdLoadFailed(adUnitId, error);
            } else {
                listener.onNativeAdLoaded(null, StandInAd.paid(MaxAdFormat.NATIVE, adUnitId));
            }
        });
    }

    /** The impression: the revenue callback fires here when a test set a revenue. */
    public boolean render(MaxNativeAdView view, MaxAd ad) {
        if (MaxStandIn.revenue != null && revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        return true;
    }

    /**
     * Frees nothing, unlike MAX, which releases the native ad here.
     */
    public void destroy(MaxAd ad) {
    }
}
