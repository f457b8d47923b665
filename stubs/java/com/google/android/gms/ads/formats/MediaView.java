// Stand-in for Google Mobile Ads 19 (ad service, not rebuilt): an empty view for a native ad's media.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws nothing, unlike the real view.
     */
    public void setMediaContent(Object mediaContent) {
    }
}
