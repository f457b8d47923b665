// Stand-in for the Facebook Audience Network SDK 5.10 (ad service, not rebuilt): an interstitial; a show reports displayed, impression, dismissed.
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

public class InterstitialAd extends StandInAd {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public InterstitialLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadConfigBuilder();
    }

    public InterstitialShowConfigBuilder buildShowAdConfig() {
        return new InterstitialShowConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        load(config.listener);
    }

    public boolean show() {
        return show(null);
    }

    public boolean show(InterstitialShowAdConfig config) {
        if (!isAdLoaded()) return false;
        loaded = false;
        final InterstitialAdListener l = (InterstitialAdListener) listener;
        HANDLER.post(() -> {
            l.onInterstitialDisplayed(this);
            l.onLoggingImpression(this);
            l.onInterstitialDismissed(this);
        });
        return true;
    }

    public static class InterstitialLoadAdConfig {
        InterstitialAdListener listener;
    }

    public static class InterstitialShowAdConfig {
    }

    public static class InterstitialLoadConfigBuilder {
        private final InterstitialLoadAdConfig config = new InterstitialLoadAdConfig();

        public InterstitialLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            config.listener = listener;
            return this;
        }

        /**
         * The bid payload is ignored here, unlike Audience Network, which loads the ad that won
         * the bid.
         */
        public InterstitialLoadConfigBuilder withBid(String bidPayload) {
            return this;
        }

        /**
         * The cache flags are ignored here, whereas the SDK caches only the assets the flags name.
         */
        public InterstitialLoadConfigBuilder withCacheFlags(EnumSet<CacheFlag> flags) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return config;
        }
    }

    public static class InterstitialShowConfigBuilder {
        public InterstitialShowAdConfig build() {
            return new InterstitialShowAdConfig();
        }
    }
}
