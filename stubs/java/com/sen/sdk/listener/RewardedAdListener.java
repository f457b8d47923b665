// Stand-in for SEN's rewarded ad listener: the callbacks the adapter implements.
package com.sen.sdk.listener;

import com.sen.sdk.model.SENError;

public interface RewardedAdListener {
    void onRewardedAdAvailabilityChanged(String placementId, boolean isAvailable, SENError error);

    void onRewardedAdOpened(String placementId);

    void onRewardedAdRewarded(String placementId, String rewardName, String rewardAmount, String extra);

    void onRewardedAdClosed(String placementId);

    void onRewardedAdClicked(String placementId, String extra);

    void onRewardedAdStarted(String placementId);

    void onRewardedAdShowFailed(String placementId, SENError error);

    void onRewardedAdEnded(String placementId);
}
