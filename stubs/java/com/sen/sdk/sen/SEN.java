// Stand-in for the SEN ad SDK (ad service, not rebuilt): a prepared placement turns available; showing displays nothing
// and reports its callbacks in order on the main thread.
package com.sen.sdk.sen;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.sen.sdk.listener.PlayIconAdListener;
import com.sen.sdk.listener.RewardedAdListener;
import com.sen.sdk.model.SENError;

import java.util.HashSet;
import java.util.Set;

public class SEN {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Set<String> rewarded = new HashSet<>();
    private static final Set<String> playIcons = new HashSet<>();
    private static RewardedAdListener rewardedListener;
    private static PlayIconAdListener playIconListener;

    public static void setRewardedAdListener(RewardedAdListener listener) {
        rewardedListener = listener;
    }

    public static void setPlayIconOfferListener(PlayIconAdListener listener) {
        playIconListener = listener;
    }

    public static void prepareRewardedAd(String placementId) {
        HANDLER.post(() -> {
            boolean filled = placementId != null;
            if (filled) rewarded.add(placementId);
            rewardedListener.onRewardedAdAvailabilityChanged(placementId, filled, filled ? null : new SENError(509, "no fill"));
        });
    }

    public static boolean isRewardedAdAvailable(String placementId) {
        return rewarded.contains(placementId);
    }

    public static void showRewardedAd(String placementId) {
        HANDLER.post(() -> {
            if (!rewarded.remove(placementId)) {
                rewardedListener.onRewardedAdShowFailed(placementId, new SENError(510, "not available"));
                return;
            }
            rewardedListener.onRewardedAdOpened(placementId);
            rewardedListener.onRewardedAdStarted(placementId);
            rewardedListener.onRewardedAdEnded(placementId);
            rewardedListener.onRewardedAdRewarded(placementId, "reward", "1", "");
            rewardedListener.onRewardedAdClosed(placementId);
        });
    }

    public static void preparePlayIconAd(String placementId) {
        HANDLER.post(() -> {
            boolean filled = placementId != null;
            if (filled) playIcons.add(placementId);
            playIconListener.onPlayIconAdAvailabilityChanged(placementId, filled, filled ? null : new SENError(509, "no fill"));
        });
    }

    public static boolean isPlayIconAdAvailable(String placementId) {
        return playIcons.contains(placementId);
    }

    public static void showPlayIconAd(Activity activity, String placementId, FrameLayout container, int left, int top,
                                      int width, int height, int marginLeft, int marginTop, int marginRight) {
        HANDLER.post(() -> {
            if (playIcons.contains(placementId)) {
                playIconListener.onPlayIconAdDisplayed(placementId);
            } else {
                playIconListener.onPlayIconAdDisplayFailed(placementId, new SENError(510, "not available"));
            }
        });
    }

    public static void hidePlayIconAd(String placementId, Activity activity, FrameLayout container) {
        HANDLER.post(() -> playIconListener.onPlayIconAdHided(placementId));
    }
}
