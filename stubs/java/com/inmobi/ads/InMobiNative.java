// Stand-in for the InMobi SDK 9 (ad service, not rebuilt): a native ad; its texts name the placement, it has no icon, and
// its primary view is an empty frame.
package com.inmobi.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.NativeAdEventListener;

public class InMobiNative {
    private final StandInAd ad;
    private final NativeAdEventListener listener;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.ad = new StandInAd(placementId);
        this.listener = listener;
    }

    public void load() {
        ad.load(info -> {
            listener.onAdFetchSuccessful(this, info);
            listener.onAdLoadSucceeded(this, info);
        }, status -> listener.onAdLoadFailed(this, status));
    }

    public boolean isReady() {
        return ad.ready;
    }

    public String getAdTitle() {
        return ad.ready ? "Ad " + ad.placementId : null;
    }

    public String getAdDescription() {
        return getAdTitle();
    }

    public String getAdCtaText() {
        return ad.ready ? "Open" : null;
    }

    public String getAdIconUrl() {
        return null;
    }

    /** An empty frame of the given width; showing it logs one impression. */
    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        FrameLayout view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        StandInAd.HANDLER.post(() -> listener.onAdImpressed(this));
        return view;
    }

    /**
     * Only reports the click; no landing page opens, unlike InMobi.
     */
    public void reportAdClickAndOpenLandingPage() {
        StandInAd.HANDLER.post(() -> listener.onAdClicked(this));
    }

    public void destroy() {
        ad.ready = false;
    }
}
