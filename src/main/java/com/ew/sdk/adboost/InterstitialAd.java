/*
 * Wraps one InterstitialAdapter whose callbacks keep a ready flag and forward to the AdListener
 * set last. loadAd first checks that an interstitial campaign exists; when none does, it reports
 * NO_FILL without loading. isReady needs both a finished load and a campaign that is still
 * present. show passes the page straight to the adapter.
 */
package com.ew.sdk.adboost;

import com.ew.sdk.adboost.adapter.AdAdapter;
import com.ew.sdk.adboost.adapter.AdAdapterListener;
import com.ew.sdk.adboost.adapter.InterstitialAdapter;
import com.ew.sdk.adboost.listener.AdListener;
import com.ew.sdk.plugin.AppStart;

/** The self interstitial that the ad SDK shows; one instance for the app. */
public class InterstitialAd {
    private static final InterstitialAd instance = new InterstitialAd();

    private final InterstitialAdapter adapter = new InterstitialAdapter();
    /**
     * Holds one listener only; setting a new one replaces the previous.
     */
    private AdListener listener;
    private boolean ready;

    private InterstitialAd() {
        adapter.setAdAdapterListener(new AdAdapterListener() {
            @Override
            public void onAdLoaded(AdAdapter a) {
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdError(AdAdapter a, AdError error) {
                ready = false;
                if (listener != null) {
                    listener.onAdError(error.name());
                }
            }

            @Override
            public void onAdShow(AdAdapter a) {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClicked(AdAdapter a) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(AdAdapter a) {
                // Closing clears ready, so the ad just shown is not reported as ready again and
                // another loadAd is needed.
                ready = false;
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }

    public static InterstitialAd getInstance() {
        return instance;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Without an interstitial campaign it reports no fill. */
    public void loadAd() {
        if (!InterstitialAdapter.hasInterstitial(null)) {
            ready = false;
            if (listener != null) {
                listener.onAdError(AdError.NO_FILL.name());
            }
            return;
        }
        // Loads with the application stored in AppStart.mApp, not with an activity.
        adapter.loadInterstitialAd(AppStart.mApp);
    }

    public boolean isReady() {
        // Checks for the campaign again, so a finished load counts as not ready once no campaign
        // remains.
        return ready && InterstitialAdapter.hasInterstitial(null);
    }

    public void show(String page) {
        adapter.show(page);
    }
}
