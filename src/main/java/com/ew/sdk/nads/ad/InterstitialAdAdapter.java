package com.ew.sdk.nads.ad;

import android.view.View;
import android.view.ViewGroup;

import com.ew.sdk.ads.common.AdSize;

public abstract class InterstitialAdAdapter extends AdAdapter {
    public abstract void show(String page);

    /** Fits the view to the screen width. */
    public static void setImageWidth(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = AdSize.getWidthPixels();
            view.setLayoutParams(params);
        }
    }
}
