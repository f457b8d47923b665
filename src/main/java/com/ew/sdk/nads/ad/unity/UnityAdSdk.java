package com.ew.sdk.nads.ad.unity;

/** Unity Ads zone ids that the game sets through NGAdsAgent. */
public class UnityAdSdk {
    /**
     * Both ids stay null until the game sets them.
     */
    public static String interstitialZoneID;
    public static String rewardedZoneID;
}
