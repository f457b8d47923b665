/*
 * Hosts the view a BannerAdapter builds and turns the adapter's callbacks into AdListener calls.
 * loadAd starts a load. On success the new view replaces any earlier child and ready turns true;
 * on error ready becomes false. showAd calls the adapter and reports onAdShow at once, whether or
 * not a load has finished.
 */
package com.ew.sdk.adboost;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ew.sdk.adboost.adapter.AdAdapter;
import com.ew.sdk.adboost.adapter.AdAdapterListener;
import com.ew.sdk.adboost.adapter.BannerAdapter;
import com.ew.sdk.adboost.listener.AdListener;

/** A self banner: holds the view that BannerAdapter builds for the campaign. */
public class BannerAdView extends FrameLayout {
    private final BannerAdapter adapter = new BannerAdapter();
    private AdListener listener;
    /**
     * True from a successful load until the next error; showing does not clear it.
     */
    private boolean ready;

    public BannerAdView(Context context) {
        super(context);
        adapter.setAdAdapterListener(new AdAdapterListener() {
            @Override
            public void onAdLoaded(AdAdapter a, View view) {
                // Removing the old view first keeps a single banner child when a later load
                // succeeds.
                removeAllViews();
                addView(view);
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdError(AdAdapter a, AdError error) {
                ready = false;
                if (listener != null) {
                    // The listener gets the error as the enum's name, for example "NO_FILL".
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

    public void setAdSize(AdSize adSize) {
        adapter.setAdSize(adSize);
    }

    public void loadAd() {
        adapter.loadBannerAd(getContext());
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        adapter.showAd();
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
