// Stand-in for Appnext's rewarded video: a full-screen stand-in ad.
package com.appnext.ads.fullscreen;

import android.content.Context;

import com.appnext.core.StandInAd;

public class RewardedVideo extends StandInAd {
    public RewardedVideo(Context context, String placementId) {
        super(placementId);
    }
}
