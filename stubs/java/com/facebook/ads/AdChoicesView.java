// Stand-in for the Facebook Audience Network SDK 5.10 (ad service, not rebuilt): the ad choices badge, empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
    }
}
