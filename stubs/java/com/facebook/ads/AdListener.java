// Stand-in for the Facebook Audience Network SDK 5.10 (ad service, not rebuilt): callbacks of a banner.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
