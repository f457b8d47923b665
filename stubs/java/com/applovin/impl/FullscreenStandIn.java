// Stand-in for the AppLovin MAX SDK: the full-screen ad (interstitial, rewarded, app open). It
// loads at once, shows nothing, and reports its callbacks on the main thread in MAX's order.
package com.applovin.impl;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class FullscreenStandIn {
    /** MAX's error code for showing an ad that is not ready. */
    public static final int NOT_READY = -24;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdRequestListener requestListener;
    private volatile boolean ready;
    private boolean loading;

    public FullscreenStandIn(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdListener listener) { this.listener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }
    public void setRequestListener(MaxAdRequestListener listener) { this.requestListener = listener; }
    public boolean isReady() { return ready; }

    /**
     * Loads succeed, with no network, unless MaxStandIn.loadError is set, after two main-looper
     * passes; MAX loads from its servers and can fail on its own.
     */
    public void loadAd() {
        main.post(() -> {
            if (loading) return;
            loading = true;
            if (requestListener != null) requestListener.onAdRequestStarted(adUnitId);
            main.post(() -> {
                loading = false;
                MaxError error = MaxStandIn.loadError;
                if (error != null) {
                    if (listener != null) listener.onAdLoadFailed(adUnitId, error);
                } else {
                    ready = true;
                    if (listener != null) listener.onAdLoaded(new StandInAd(format, adUnitId, 0));
                }
            });
        });
    }

    public void showAd() {
        main.post(() -> {
            if (listener == null) return;
            MaxAd ad = StandInAd.paid(format, adUnitId);
            if (!ready) {
                listener.onAdDisplayFailed(ad, StandInAd.error(NOT_READY, "ad is not ready"));
                return;
            }
            ready = false;
            listener.onAdDisplayed(ad);
            // The revenue callback comes only when a test set MaxStandIn.revenue, whereas MAX
            // reports revenue for each impression.
            if (MaxStandIn.revenue != null && revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            if (listener instanceof MaxRewardedAdListener) {
                MaxRewardedAdListener rewarded = (MaxRewardedAdListener) listener;
                rewarded.onRewardedVideoStarted(ad);
                if (MaxStandIn.rewardEarned) {
                    rewarded.onRewardedVideoCompleted(ad);
                    rewarded.onUserRewarded(ad, new MaxReward() {
                        @Override public String getLabel() { return ""; }
                        @Override public int getAmount() { return 0; }
                    });
                }
            }
            listener.onAdHidden(ad);
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
        revenueListener = null;
        requestListener = null;
    }
}
