package com.ew.sdk.adboost.listener;

/** Callbacks of a self ad view; override the ones needed. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    /**
     * The error comes as a plain string, not an AdError. All defaults do nothing.
     */
    public void onAdError(String error) {
    }

    public void onAdClicked() {
    }

    public void onAdShow() {
    }

    public void onAdClosed() {
    }
}
