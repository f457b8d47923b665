package com.ixtafen.lib.ad;

/**
 * Answer of IxtafenAd.loadAd: whether an ad of the type is loaded.
 */
public interface OnAdLoadCallback {
    /**
     * Called once per request; false also when no activity is at hand.
     */
    void onCallback(boolean isLoaded);
}
