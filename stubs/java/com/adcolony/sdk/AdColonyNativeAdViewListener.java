// Stand-in for AdColony's native ad view listener: the callbacks the adapters override.
package com.adcolony.sdk;

public abstract class AdColonyNativeAdViewListener {
    public abstract void onRequestFilled(AdColonyNativeAdView view);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onClicked(AdColonyNativeAdView view) {
    }

    public void onClosed(AdColonyNativeAdView view) {
    }
}
