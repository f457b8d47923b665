// Stand-in for the maker's optional FineBoost ad library (not rebuilt): callbacks of a shown interstitial.
package com.fineboost.ads;

public interface InterstitialAdListener {
    void onAdShowSuccess();

    void onAdShowFailed(AdError error);

    void onAdClicked();

    void onAdShowEnd();

    void onAdSkip();

    void onAdColsed();
}
