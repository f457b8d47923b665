// Stand-in for Mintegral's interstitial video handler: fills once the SDK is initialized; a show displays nothing and
// reports show, complete, close on the main thread.
package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mintegral.msdk.MIntegralSDK;

public class MTGInterstitialVideoHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MTGInterstitialVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        HANDLER.post(() -> {
            ready = MIntegralSDK.initialized;
            if (ready) {
                listener.onLoadSuccess(unitId);
                listener.onVideoLoadSuccess(unitId);
            } else {
                listener.onVideoLoadFail("sdk not initialized");
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        HANDLER.post(() -> {
            if (!ready) {
                listener.onShowFail("not ready");
                return;
            }
            ready = false;
            listener.onAdShow();
            listener.onVideoComplete(unitId);
            // Always reports a complete view here; Mintegral passes false when the user closes the
            // ad before the video ends.
            listener.onAdClose(true);
        });
    }
}
