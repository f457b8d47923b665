// Stand-in for the Smaato SDK 21 (ad service, not rebuilt): interstitial loads. An empty ad space fails as an invalid request;
// else the ad loads, on the main thread.
package com.smaato.sdk.interstitial;

import android.os.Handler;
import android.os.Looper;

public class Interstitial {
    static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void loadAd(String adSpaceId, EventListener listener) {
        HANDLER.post(() -> {
            if (adSpaceId == null || adSpaceId.isEmpty()) {
                listener.onAdFailedToLoad(new InterstitialRequestError(InterstitialError.INVALID_REQUEST, adSpaceId));
            } else {
                listener.onAdLoaded(new InterstitialAd(listener));
            }
        });
    }
}
