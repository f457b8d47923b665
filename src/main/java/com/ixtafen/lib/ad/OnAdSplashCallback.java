package com.ixtafen.lib.ad;

/**
 * Called once the splash ad has closed.
 */
public interface OnAdSplashCallback<T> {
    /**
     * completion has the same meaning as in OnAdListener.onAdClose.
     */
    void onCallback(T info, boolean completion);
}
