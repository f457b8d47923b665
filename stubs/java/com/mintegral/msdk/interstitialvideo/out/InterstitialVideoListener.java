// Stand-in for Mintegral's interstitial video listener: the callbacks the adapter implements.
package com.mintegral.msdk.interstitialvideo.out;

public interface InterstitialVideoListener {
    void onAdClose(boolean isCompleteView);

    void onAdShow();

    void onEndcardShow(String unitId);

    void onLoadSuccess(String unitId);

    void onShowFail(String errorMsg);

    void onVideoAdClicked(String unitId);

    void onVideoComplete(String unitId);

    void onVideoLoadFail(String errorMsg);

    void onVideoLoadSuccess(String unitId);
}
