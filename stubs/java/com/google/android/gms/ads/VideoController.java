// Stand-in for Google Mobile Ads 19 (ad service, not rebuilt): the video of a native ad; stand-in ads carry one, which shows nothing.
package com.google.android.gms.ads;

public class VideoController {
    private VideoLifecycleCallbacks callbacks;

    /**
     * Always true, unlike the real controller.
     */
    public boolean hasVideoContent() {
        return true;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoEnd() {
        }

        public void onVideoMute(boolean muted) {
        }
    }
}
