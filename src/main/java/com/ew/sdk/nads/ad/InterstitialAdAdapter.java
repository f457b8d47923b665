package com.ew.sdk.nads.ad;

import android.view.View;
import android.view.ViewGroup;

import com.ew.sdk.ads.common.AdSize;

public abstract class InterstitialAdAdapter extends AdAdapter {
    /** Shows the ad for a page; subclasses show it after this records the page. */
    public void show(String page) {
        // Without ad data no page is recorded, but the subclass still shows.
        if (adData != null) {
            adData.page = page;
        }
    }

    /** Fits the view to the screen width. */
    public static void setImageWidth(View view) {
        // Only a view that already has layout params is resized; otherwise nothing changes.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = AdSize.getWidthPixels();
            view.setLayoutParams(params);
        }
    }
}
