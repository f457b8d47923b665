// Stand-in for the Chartboost SDK 8 (ad service, not rebuilt): the members the project calls.
// Once started, a location caches, shows nothing, and reports the delegate's callbacks in order
// on the main thread; before the start every cache fails with SESSION_NOT_STARTED.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    public enum CBPIDataUseConsent { UNKNOWN, NO_BEHAVIORAL, YES_BEHAVIORAL }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> videos = new HashSet<>();
    private static ChartboostDelegate delegate = new ChartboostDelegate();
    private static boolean started;

    public static String getSDKVersion() {
        return "8.0.2";
    }

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d != null ? d : new ChartboostDelegate();
    }

    /**
     * The consent value is ignored here, whereas the Chartboost SDK records it to decide whether
     * behavioral data may be used.
     */
    public static void setPIDataUseConsent(Context context, CBPIDataUseConsent consent) {
    }

    public static void startWithAppId(Context context, String appId, String appSignature) {
        started = true;
        HANDLER.post(() -> delegate.didInitialize());
    }

    /** True when the press closed a showing ad; the stand-in never shows one. */
    public static boolean onBackPressed() {
        return false;
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return videos.contains(location);
    }

    public static void cacheInterstitial(final String location) {
        HANDLER.post(() -> {
            if (!delegate.shouldRequestInterstitial(location)) return;
            if (started) {
                interstitials.add(location);
                delegate.didCacheInterstitial(location);
            } else {
                delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
            }
        });
    }

    public static void cacheRewardedVideo(final String location) {
        HANDLER.post(() -> {
            if (started) {
                videos.add(location);
                delegate.didCacheRewardedVideo(location);
            } else {
                delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
            }
        });
    }

    public static void showInterstitial(final String location) {
        HANDLER.post(() -> {
            if (!interstitials.contains(location)) {
                delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
                return;
            }
            if (!delegate.shouldDisplayInterstitial(location)) return;
            interstitials.remove(location);
            delegate.willDisplayInterstitial(location);
            delegate.didDisplayInterstitial(location);
            delegate.didDismissInterstitial(location);
            delegate.didCloseInterstitial(location);
        });
    }

    public static void showRewardedVideo(final String location) {
        HANDLER.post(() -> {
            if (!videos.contains(location)) {
                delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
                return;
            }
            if (!delegate.shouldDisplayRewardedVideo(location)) return;
            videos.remove(location);
            delegate.willDisplayVideo(location);
            delegate.didDisplayRewardedVideo(location);
            // The reward is fixed at 1 here, whereas the Chartboost SDK passes the reward amount
            // configured for the app.
            delegate.didCompleteRewardedVideo(location, 1);
            delegate.didDismissRewardedVideo(location);
            delegate.didCloseRewardedVideo(location);
        });
    }
}
