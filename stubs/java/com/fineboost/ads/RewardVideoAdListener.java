// Stand-in for the maker's optional FineBoost ad library (not rebuilt): callbacks of a shown reward video.
package com.fineboost.ads;

public interface RewardVideoAdListener {
    void onAdShowSuccess();

    void onAdShowFailed(AdError error);

    void onAdClicked();

    void onAdShowEnd();

    void onAdAwardSuccess();

    void onAdAwardFailed(AdError error);

    void onAdColsed();
}
