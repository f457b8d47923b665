// Stand-in for the Facebook Audience Network SDK 5.10 (ad service, not rebuilt): the ad options badge, empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }
}
