// Stand-in for the Facebook Audience Network SDK 5.10 (ad service, not rebuilt): what native and native banner ads share. A load reports media downloaded, then loaded;
// the texts name the placement; registering views shows nothing and logs one impression.
package com.facebook.ads;

import android.view.View;


public abstract class NativeAdBase extends StandInAd {
    public enum MediaCacheFlag {NONE, ALL}

    View registeredView;

    NativeAdBase(String placementId) {
        super(placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(MediaCacheFlag.ALL);
    }

    /**
     * The media cache flag is ignored here, so every load behaves the same.
     */
    public void loadAd(MediaCacheFlag flag) {
        final NativeAdListener l = (NativeAdListener) listener;
        load(l == null ? null : new NativeAdListener() {
            public void onMediaDownloaded(Ad ad) {
            }

            public void onError(Ad ad, AdError error) {
                l.onError(NativeAdBase.this, error);
            }

            public void onAdLoaded(Ad ad) {
                l.onMediaDownloaded(NativeAdBase.this);
                l.onAdLoaded(NativeAdBase.this);
            }

            public void onAdClicked(Ad ad) {
                l.onAdClicked(NativeAdBase.this);
            }

            public void onLoggingImpression(Ad ad) {
                l.onLoggingImpression(NativeAdBase.this);
            }
        });
        listener = l;
    }

    /**
     * The bid payload is ignored here, unlike the SDK, which loads the ad that won the bid.
     */
    public void loadAdFromBid(String bidPayload) {
        loadAd(MediaCacheFlag.ALL);
    }

    public String getAdvertiserName() {
        return isAdLoaded() ? "Ad " + placementId : null;
    }

    public String getAdBodyText() {
        return getAdvertiserName();
    }

    public String getAdSocialContext() {
        return getAdvertiserName();
    }

    public String getAdCallToAction() {
        return isAdLoaded() ? "Open" : null;
    }

    /**
     * This always returns null here, whereas the SDK gives the icon image of a loaded ad.
     */
    public Object getAdIcon() {
        return null;
    }

    void register(View view) {
        registeredView = view;
        if (listener != null) {
            final AdListener l = listener;
            HANDLER.post(() -> l.onLoggingImpression(this));
        }
    }

    public void unregisterView() {
        registeredView = null;
    }
}
