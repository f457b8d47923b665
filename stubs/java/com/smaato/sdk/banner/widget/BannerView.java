// Stand-in for the Smaato SDK 21 (ad service, not rebuilt): a banner view, empty once loaded. An empty ad space fails as an
// invalid request; else loaded then impression, on the main thread.
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;

public class BannerView extends FrameLayout {
    public interface EventListener {
        void onAdLoaded(BannerView view);

        void onAdFailedToLoad(BannerView view, BannerError error);

        void onAdImpression(BannerView view);

        void onAdClicked(BannerView view);

        void onAdTTLExpired(BannerView view);
    }

    private EventListener listener;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored: the stub loads once per loadAd; the SDK reloads on this interval.
     */
    public void setAutoReloadInterval(AutoReloadInterval interval) {
    }

    public void loadAd(String adSpaceId, BannerAdSize size) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (adSpaceId == null || adSpaceId.isEmpty()) {
                listener.onAdFailedToLoad(this, BannerError.INVALID_REQUEST);
            } else {
                listener.onAdLoaded(this);
                listener.onAdImpression(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
