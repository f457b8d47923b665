// Stand-in for the Facebook Audience Network SDK 5.10 (ad service, not rebuilt): a banner view, empty once loaded.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final StandInAd ad;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        ad = new StandInAd(placementId) {
        };
    }

    @Override
    public String getPlacementId() {
        return ad.placementId;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The bid payload is ignored here, unlike Audience Network, which loads the ad that won the
     * bid.
     */
    public void loadAdFromBid(String bidPayload) {
        loadAd(buildLoadAdConfig().withAdListener(listener).build());
    }

    public void loadAd(AdViewLoadConfig config) {
        final AdListener listener = config.listener;
        ad.load(listener == null ? null : new AdListener() {
            public void onError(Ad a, AdError e) {
                listener.onError(AdView.this, e);
            }

            public void onAdLoaded(Ad a) {
                // Here the impression is logged as soon as the banner loads; the SDK logs it when
                // the banner is viewed.
                listener.onAdLoaded(AdView.this);
                listener.onLoggingImpression(AdView.this);
            }

            public void onAdClicked(Ad a) {
                listener.onAdClicked(AdView.this);
            }

            public void onLoggingImpression(Ad a) {
                listener.onLoggingImpression(AdView.this);
            }
        });
    }

    @Override
    public void destroy() {
        ad.destroy();
    }

    public static class AdViewLoadConfig {
        AdListener listener;
    }

    public static class AdViewLoadConfigBuilder {
        private final AdViewLoadConfig config = new AdViewLoadConfig();

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            config.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return config;
        }
    }
}
