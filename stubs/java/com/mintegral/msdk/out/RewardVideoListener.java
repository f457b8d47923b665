// Stand-in for Mintegral's rewarded video listener: the callbacks the adapter implements.
package com.mintegral.msdk.out;

public interface RewardVideoListener {
    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);

    void onAdShow();

    void onEndcardShow(String unitId);

    void onLoadSuccess(String unitId);

    void onShowFail(String errorMsg);

    void onVideoAdClicked(String unitId);

    void onVideoComplete(String unitId);

    void onVideoLoadFail(String errorMsg);

    void onVideoLoadSuccess(String unitId);
}
