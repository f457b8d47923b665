// Stand-in for Tapjoy's placement: a named placement fills once requested while connected; showing displays nothing
// and reports show, video start and end, dismiss on the main thread.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

public class TJPlacement {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean ready;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void requestContent() {
        HANDLER.post(() -> {
            if (Tapjoy.isConnected() && name != null && !name.isEmpty()) {
                ready = true;
                listener.onRequestSuccess(this);
                listener.onContentReady(this);
            } else {
                ready = false;
                listener.onRequestFailure(this, new TJError(-1, "not connected or no placement name"));
            }
        });
    }

    /**
     * Returns the same flag as isContentReady, whereas Tapjoy reports availability on request
     * success and readiness only once the content is cached.
     */
    public boolean isContentAvailable() {
        return ready;
    }

    public boolean isContentReady() {
        return ready;
    }

    public void showContent() {
        if (!ready) {
            return;
        }
        ready = false;
        HANDLER.post(() -> {
            listener.onContentShow(this);
            if (videoListener != null) {
                videoListener.onVideoStart(this);
                videoListener.onVideoComplete(this);
            }
            listener.onContentDismiss(this);
        });
    }
}
