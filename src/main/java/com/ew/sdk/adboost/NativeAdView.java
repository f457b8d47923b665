/*
 * Hosts the view a NativeAdapter builds, in the same way as BannerAdView. A loaded callback swaps
 * in the adapter's view and sets ready, an error clears ready, and clicks go to the AdListener.
 * Unlike the banner, loading takes no context and no size.
 */
package com.ew.sdk.adboost;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ew.sdk.adboost.adapter.AdAdapter;
import com.ew.sdk.adboost.adapter.AdAdapterListener;
import com.ew.sdk.adboost.adapter.NativeAdapter;
import com.ew.sdk.adboost.listener.AdListener;

/** A self native ad: holds the view that NativeAdapter builds for the campaign. */
public class NativeAdView extends FrameLayout {
    private final NativeAdapter adapter = new NativeAdapter();
    private AdListener listener;
    private boolean ready;

    public NativeAdView(Context context) {
        super(context);
        adapter.setAdAdapterListener(new AdAdapterListener() {
            @Override
            public void onAdLoaded(AdAdapter a, View view) {
                // Old content is removed first, so only the newest ad view stays.
                removeAllViews();
                addView(view);
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdError(AdAdapter a, AdError error) {
                // An error clears ready even after an earlier success, and the old view stays in
                // place.
                ready = false;
                if (listener != null) {
                    listener.onAdError(error.name());
                }
            }

            @Override
            public void onAdClicked(AdAdapter a) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        adapter.loadNativeAd();
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        adapter.showAd();
        // onAdShow is reported right after adapter.showAd returns.
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
