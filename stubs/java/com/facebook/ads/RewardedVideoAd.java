// Stand-in for the Facebook Audience Network SDK 5.10 (ad service, not rebuilt): a rewarded video; a show reports impression, completed, closed.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends StandInAd {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public RewardedVideoLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoLoadConfigBuilder();
    }

    public RewardedVideoShowConfigBuilder buildShowAdConfig() {
        return new RewardedVideoShowConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        load(config.listener);
    }

    public boolean show() {
        return show(null);
    }

    public boolean show(RewardedVideoShowAdConfig config) {
        if (!isAdLoaded()) return false;
        loaded = false;
        final RewardedVideoAdListener l = (RewardedVideoAdListener) listener;
        HANDLER.post(() -> {
            l.onLoggingImpression(this);
            // Completion is always reported here, whereas the SDK reports it only when the video
            // plays to its end.
            l.onRewardedVideoCompleted();
            l.onRewardedVideoClosed();
        });
        return true;
    }

    public static class RewardedVideoLoadAdConfig {
        RewardedVideoAdListener listener;
    }

    public static class RewardedVideoShowAdConfig {
    }

    public static class RewardedVideoLoadConfigBuilder {
        private final RewardedVideoLoadAdConfig config = new RewardedVideoLoadAdConfig();

        /**
         * The bid payload is ignored here, unlike Audience Network, which loads the ad that won
         * the bid.
         */
        public RewardedVideoLoadConfigBuilder withBid(String bidPayload) {
            return this;
        }

        public RewardedVideoLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            config.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return config;
        }
    }

    public static class RewardedVideoShowConfigBuilder {
        public RewardedVideoShowAdConfig build() {
            return new RewardedVideoShowAdConfig();
        }
    }
}
