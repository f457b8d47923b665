// Stand-in for Google Mobile Ads 19 (ad service, not rebuilt): the view a native ad is bound to. Binding the ad logs an
// impression to the ad's listener on the main thread.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setMediaView(MediaView view) {
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = ad;
        if (ad != null && ad.adListener != null) {
            // Fires at once; the real SDK waits until the ad shows.
            new Handler(Looper.getMainLooper()).post(ad.adListener::onAdImpression);
        }
    }
}
