package com.ew.sdk.adboost.adapter;

import android.view.View;

import com.ew.sdk.adboost.AdError;

/** Results of an adapter; view adapters hand their view over in onAdLoaded(adapter, view). */
public abstract class AdAdapterListener {
    public void onAdLoaded(AdAdapter adapter) {
    }

    /**
     * By default this forwards to onAdLoaded(adapter), so a listener that ignores the view
     * overrides only that one.
     */
    public void onAdLoaded(AdAdapter adapter, View view) {
        onAdLoaded(adapter);
    }

    public void onAdError(AdAdapter adapter, AdError error) {
    }

    public void onAdClicked(AdAdapter adapter) {
    }

    public void onAdShow(AdAdapter adapter) {
    }

    public void onAdClose(AdAdapter adapter) {
    }
}
