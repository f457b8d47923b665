package com.ew.sdk.nads.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.plugin.AppStart;

/** A native ad laid out in a 320x250 dp design box and scaled into its slot. */
public abstract class NativeAdAdapter extends AdAdapter {
    /**
     * Both sizes are fixed when the class loads, so AdSize.density must be set by then. At density
     * 2.0 the box is 640x500 pixels.
     */
    public static int designWidth = (int) (320 * AdSize.density);
    public static int designHeight = (int) (250 * AdSize.density);
    public RelativeLayout adLayout = new RelativeLayout(AppStart.mApp);

    {
        adLayout.setLayoutParams(new ViewGroup.LayoutParams(designWidth, designHeight));
    }

    public View getNativeView() {
        return adLayout;
    }

    public abstract void bindView(String page);

    /**
     * Position and size are not used here; only the page reaches bindView.
     */
    public void show(int left, int top, int width, int height, String page) {
        bindView(page);
    }
}
