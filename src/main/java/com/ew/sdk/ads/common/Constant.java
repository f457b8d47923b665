package com.ew.sdk.ads.common;

/** Settings of the mediation ads that the app sets through SDKAgent/NGAdsAgent before ads load. */
public class Constant {
    /**
     * These are process-wide mutable statics. The defaults hold when the app sets nothing.
     */
    public static boolean childDirected = false;
    public static String admobTestId;
    public static String fbTestId;
    public static String admobMaxRating;
    public static String mobvistaRewardID;
    public static boolean adColonyInited = false;
    public static boolean checkVersionEnable = true;
    public static boolean homeShowInterstitial = true;
    public static boolean transparentNavBar = false;
    public static boolean fullscreenCtrl = false;
    public static boolean noActivity = false;
    public static int nativeBackgroundColor;
    public static int screenDirection;
}
