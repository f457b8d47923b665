/*
 * Banner adapters expose their loaded ad as a view for the caller to place.
 */
package com.ew.sdk.nads.ad;

import android.view.View;

public abstract class BannerAdAdapter extends AdAdapter {
    public abstract View getBannerView();
}
