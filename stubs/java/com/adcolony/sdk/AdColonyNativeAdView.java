// Stand-in for AdColony's native ad view: an empty view.
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdColonyNativeAdView extends FrameLayout {
    AdColonyNativeAdView(Context context) {
        super(context);
    }

    public boolean pause() {
        return true;
    }

    public boolean resume() {
        return true;
    }

    public boolean destroy() {
        return true;
    }
}
