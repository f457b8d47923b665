package com.ew.sdk.ads;

import com.ew.sdk.ads.model.AdBase;

/** The app's ad callbacks: what mediation tells the game about each ad it loads and shows. */
public abstract class AdListener {
    public void onAdInit(AdBase adBase, String adId) {
    }

    public void onAdStartLoad(AdBase adBase) {
    }

    /**
     * Only load success, no-fill and error must be implemented. The other callbacks do nothing by
     * default.
     */
    public abstract void onAdLoadSucceeded(AdBase adBase);

    public abstract void onAdNoFound(AdBase adBase);

    public abstract void onAdError(AdBase adBase, String msg, Exception e);

    public void onAdShow(AdBase adBase) {
    }

    public void onAdClicked(AdBase adBase) {
    }

    public void onAdClosed(AdBase adBase) {
    }

    public void onAdView(AdBase adBase) {
    }

    public void onAdViewEnd(AdBase adBase) {
    }

    public void onRewarded(AdBase adBase) {
    }
}
