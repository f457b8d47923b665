// Stand-in for Google Mobile Ads 19 (ad service, not rebuilt): a loaded native ad. Its texts name the ad unit; it has no icon
// and no media content; its video controller says it has video.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

public class UnifiedNativeAd {
    private final String adUnitId;
    final AdListener adListener;
    private final VideoController videoController = new VideoController();
    private boolean destroyed;

    public UnifiedNativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public String getHeadline() {
        // Built from the unit id; the real headline comes from the ad.
        return destroyed ? null : "Ad " + adUnitId;
    }

    public String getBody() {
        return getHeadline();
    }

    public String getCallToAction() {
        return destroyed ? null : "Open";
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public Object getMediaContent() {
        return null;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public void destroy() {
        destroyed = true;
    }
}
