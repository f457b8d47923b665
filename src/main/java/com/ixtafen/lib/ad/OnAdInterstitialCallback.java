package com.ixtafen.lib.ad;

/**
 * Called once the interstitial has closed.
 */
public interface OnAdInterstitialCallback<T> {
    /**
     * Called after the close, with the closed ad's info.
     */
    void onCallback(T info);
}
