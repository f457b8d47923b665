// Stand-in for the InMobi SDK 9 (ad service, not rebuilt): a banner view, empty once loaded.
package com.inmobi.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends RelativeLayout {
    public enum AnimationType {ANIMATION_OFF, ROTATE_HORIZONTAL_AXIS, ANIMATION_ALPHA}

    private final StandInAd ad;
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        ad = new StandInAd(placementId);
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored in this stub; the InMobi SDK uses it to turn the banner's periodic refresh on or
     * off.
     */
    public void setEnableAutoRefresh(boolean enable) {
    }

    public void setAnimationType(AnimationType type) {
    }

    public void load() {
        ad.load(info -> {
            if (listener == null) return;
            listener.onAdFetchSuccessful(this, info);
            listener.onAdLoadSucceeded(this, info);
        }, status -> {
            if (listener != null) listener.onAdLoadFailed(this, status);
        });
    }
}
