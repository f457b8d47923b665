// Stand-in for the InMobi SDK 9 (ad service, not rebuilt): callbacks of a banner.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiBanner;

import java.util.Map;

public abstract class BannerAdEventListener extends AdEventListener<InMobiBanner> {
    public void onAdDisplayed(InMobiBanner banner) {
    }

    public void onAdDismissed(InMobiBanner banner) {
    }

    public void onUserLeftApplication(InMobiBanner banner) {
    }

    public void onRewardsUnlocked(InMobiBanner banner, Map<Object, Object> rewards) {
    }
}
