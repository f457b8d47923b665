// Stand-in for the Facebook Audience Network SDK 5.10 (ad service, not rebuilt): callbacks of a rewarded video.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
