// Stand-in for Mintegral's banner view: an empty view that fills once the SDK is initialized and logs its impression.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.mintegral.msdk.MIntegralSDK;

public class MTGBannerView extends FrameLayout {
    private BannerAdListener listener;

    public MTGBannerView(Context context) {
        super(context);
    }

    /**
     * Ignores size and unit, unlike the real banner, which loads that unit.
     */
    public void init(BannerSize size, String unitId) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MIntegralSDK.initialized) {
                listener.onLoadSuccessed();
                listener.onLogImpression();
            } else {
                listener.onLoadFailed("sdk not initialized");
            }
        });
    }
}
