// Stand-in for the Vungle SDK 6 (ad service, not rebuilt): a native ad whose rendered view is an
// empty frame; it reports its start when rendered and its end when finished.
package com.vungle.warren;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class VungleNativeAd {
    private final Context context;
    private final String placementId;
    private final PlayAdCallback callback;
    private View view;

    VungleNativeAd(Context context, String placementId, PlayAdCallback callback) {
        this.context = context;
        this.placementId = placementId;
        this.callback = callback;
    }

    public View renderNativeView() {
        if (view == null) {
            view = new FrameLayout(context);
            callback.onAdStart(placementId);
        }
        return view;
    }

    public void setAdVisibility(boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void finishDisplayingAd() {
        if (view != null) {
            view = null;
            callback.onAdEnd(placementId);
        }
    }
}
