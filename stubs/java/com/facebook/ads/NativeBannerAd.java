// Stand-in for the Facebook Audience Network SDK 5.10 (ad service, not rebuilt): a native banner ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(placementId);
    }

    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
        register(view);
    }
}
