// Stand-in for the InMobi SDK 9 (ad service, not rebuilt): an interstitial or rewarded ad; a show reports will display,
// displayed, dismissed.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {
    private final StandInAd ad;
    private final InterstitialAdEventListener listener;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.ad = new StandInAd(placementId);
        this.listener = listener;
    }

    public void load() {
        ad.load(info -> {
            listener.onAdFetchSuccessful(this, info);
            listener.onAdLoadSucceeded(this, info);
        }, status -> listener.onAdLoadFailed(this, status));
    }

    public boolean isReady() {
        return ad.ready;
    }

    public void show() {
        if (!ad.ready) {
            StandInAd.HANDLER.post(() -> listener.onAdDisplayFailed(this));
            return;
        }
        ad.ready = false;
        // Nothing appears on screen here; InMobi shows the ad full screen and reports dismissed
        // only when the user closes it.
        StandInAd.HANDLER.post(() -> {
            listener.onAdWillDisplay(this);
            listener.onAdDisplayed(this, new AdMetaInfo(ad.placementId));
            listener.onAdDismissed(this);
        });
    }
}
