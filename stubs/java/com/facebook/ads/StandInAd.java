// Stand-in for the Facebook Audience Network SDK 5.10 (ad service, not rebuilt): what its ads share.
// A placement id loads once the SDK is initialized (else the load fails with an internal error);
// callbacks come in order on the main thread; showing displays nothing.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class StandInAd implements Ad {
    static final Handler HANDLER = new Handler(Looper.getMainLooper());
    final String placementId;
    AdListener listener;
    boolean loaded;
    boolean destroyed;

    StandInAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    void load(AdListener adListener) {
        listener = adListener;
        HANDLER.post(() -> {
            if (destroyed || listener == null) return;
            if (AudienceNetworkAds.isInitialized(null) && placementId != null && !placementId.isEmpty()) {
                loaded = true;
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, AdError.INTERNAL_ERROR);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
