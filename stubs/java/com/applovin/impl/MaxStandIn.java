// Stand-in for the AppLovin MAX SDK: what the stand-in's ads do. Only tests change these.
package com.applovin.impl;

import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

public final class MaxStandIn {
    /** Revenue of each impression; null (the default) means no revenue callback. */
    public static Double revenue;
    /** The error every load fails with; null (the default) means loads succeed. */
    public static MaxError loadError;
    /** Whether the viewer watches a rewarded ad to its end and earns the reward. */
    public static boolean rewardEarned = true;
    /** MaxRewardedAd.getInstance keeps one ad per unit id, as MAX does. */
    public static final Map<String, Object> rewardedAds = new HashMap<>();

    private MaxStandIn() {
    }

    public static void reset() {
        revenue = null;
        loadError = null;
        rewardEarned = true;
        rewardedAds.clear();
    }
}
