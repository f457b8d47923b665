// Stand-in for the IronSource SDK in demand-only mode (ad service, not rebuilt): the members the
// project calls. An instance loads once its ad unit is initialized, shows nothing, and reports
// its callbacks in order on the main thread (ready or load failed; opened then closed, with the
// reward before the close for a rewarded video; show failed when nothing is loaded).
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Set<AD_UNIT> initialized = EnumSet.noneOf(AD_UNIT.class);
    private static final Set<String> loadedInterstitials = new HashSet<>();
    private static final Set<String> loadedVideos = new HashSet<>();
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener videoListener;

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        videoListener = listener;
    }

    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... units) {
        if (appKey == null || appKey.isEmpty()) {
            throw new IllegalArgumentException("empty app key");
        }
        for (AD_UNIT unit : units) {
            initialized.add(unit);
        }
    }

    public static void loadISDemandOnlyInterstitial(final String instanceId) {
        HANDLER.post(() -> {
            if (interstitialListener == null) return;
            // Any instance id fills here once its unit is initialized; the IronSource SDK requests
            // an ad for that instance and can report a load failure when none is available.
            if (initialized.contains(AD_UNIT.INTERSTITIAL)) {
                loadedInterstitials.add(instanceId);
                interstitialListener.onInterstitialAdReady(instanceId);
            } else {
                interstitialListener.onInterstitialAdLoadFailed(instanceId, new IronSourceError(508, "not initialized"));
            }
        });
    }

    public static void showISDemandOnlyInterstitial(final String instanceId) {
        HANDLER.post(() -> {
            if (interstitialListener == null) return;
            if (loadedInterstitials.remove(instanceId)) {
                interstitialListener.onInterstitialAdOpened(instanceId);
                interstitialListener.onInterstitialAdClosed(instanceId);
            } else {
                interstitialListener.onInterstitialAdShowFailed(instanceId, new IronSourceError(509, "no ad loaded"));
            }
        });
    }

    public static void loadISDemandOnlyRewardedVideo(final String instanceId) {
        HANDLER.post(() -> {
            if (videoListener == null) return;
            if (initialized.contains(AD_UNIT.REWARDED_VIDEO)) {
                loadedVideos.add(instanceId);
                videoListener.onRewardedVideoAdLoadSuccess(instanceId);
            } else {
                videoListener.onRewardedVideoAdLoadFailed(instanceId, new IronSourceError(508, "not initialized"));
            }
        });
    }

    public static void showISDemandOnlyRewardedVideo(final String instanceId) {
        HANDLER.post(() -> {
            if (videoListener == null) return;
            if (loadedVideos.remove(instanceId)) {
                videoListener.onRewardedVideoAdOpened(instanceId);
                videoListener.onRewardedVideoAdRewarded(instanceId);
                videoListener.onRewardedVideoAdClosed(instanceId);
            } else {
                videoListener.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(509, "no ad loaded"));
            }
        });
    }

    /**
     * Empty in this stub; the IronSource SDK expects these calls from the activity's own onResume
     * and onPause.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
