// Stand-in for the Smaato SDK 21 (ad service, not rebuilt): a loaded interstitial; a show reports opened, impression, closed.
package com.smaato.sdk.interstitial;

import android.app.Activity;

public class InterstitialAd {
    private final EventListener listener;
    private boolean shown;

    InterstitialAd(EventListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        boolean again = shown;
        shown = true;
        Interstitial.HANDLER.post(() -> {
            if (again) {
                listener.onAdError(this, InterstitialError.AD_UNLOADED);
                return;
            }
            listener.onAdOpened(this);
            listener.onAdImpression(this);
            listener.onAdClosed(this);
        });
    }
}
