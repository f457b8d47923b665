/*
 * Fixed answers for a controller with no rules: every can-show check passes, onCheck passes, show
 * and close events are ignored and no explanation is given. The AdControllerEmpty argument is
 * never read, so these results hold whatever its state.
 */
package com.ixtafen.lib.ad.controller;

import com.ixtafen.lib.ad.info.AdInfo;
import com.ixtafen.lib.ad.info.SceneInfo;

/**
 * The body of AdControllerEmpty: a controller without rules allows every ad and keeps no state.
 */
public final class NoAdRules {
    /**
     * The one refusal here: closing a banner is never allowed.
     */
    public static boolean canCloseBanner(AdControllerEmpty c) { return false; }
    public static boolean canShowBanner(AdControllerEmpty c, SceneInfo info) { return true; }
    public static boolean canShowInterstitial(AdControllerEmpty c, SceneInfo info) { return true; }
    public static boolean canShowInterstitialVideo(AdControllerEmpty c, SceneInfo info) { return true; }
    public static boolean canShowNative(AdControllerEmpty c, SceneInfo info) { return true; }
    public static boolean canShowSplash(AdControllerEmpty c, SceneInfo info) { return true; }
    public static boolean canShowVideo(AdControllerEmpty c, SceneInfo info) { return true; }
    public static void onAdClose(AdControllerEmpty c, AdInfo info) {}
    public static void onAdShow(AdControllerEmpty c, AdInfo info) {}
    public static boolean onCheck(AdControllerEmpty c) { return true; }
    /**
     * Gives null rather than an empty string.
     */
    public static String onGetExplain(AdControllerEmpty c) { return null; }
}
