// Stand-in for what Appnext's full-screen ads share: a placement id loads on the main thread; a show displays nothing
// and reports opened, video ended, closed.
package com.appnext.core;

import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appnext.core.callbacks.OnVideoEnded;

public class StandInAd {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final String placementId;
    private OnAdLoaded loaded;
    private OnAdOpened opened;
    private OnAdClosed closed;
    private OnAdError error;
    private OnVideoEnded videoEnded;
    private boolean adLoaded;

    protected StandInAd(String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        loaded = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        opened = callback;
    }

    /**
     * The callback is dropped, so no click is ever reported. The Appnext SDK calls this callback
     * when the viewer taps the ad.
     */
    public void setOnAdClickedCallback(OnAdClicked callback) {
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        closed = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        error = callback;
    }

    public void setOnVideoEndedCallback(OnVideoEnded callback) {
        videoEnded = callback;
    }

    public void loadAd() {
        HANDLER.post(() -> {
            adLoaded = placementId != null && !placementId.isEmpty();
            if (adLoaded && loaded != null) {
                loaded.adLoaded(placementId);
            } else if (!adLoaded && error != null) {
                error.adError("No Ads");
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void showAd() {
        HANDLER.post(() -> {
            if (!adLoaded) {
                if (error != null) error.adError("Ad not ready");
                return;
            }
            adLoaded = false;
            if (opened != null) opened.adOpened();
            if (videoEnded != null) videoEnded.videoEnded();
            if (closed != null) closed.onAdClosed();
        });
    }

    public void destroy() {
        adLoaded = false;
    }
}
