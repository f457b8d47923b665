/*
 * Gathers static notification entry points, one per ad event: load, load failure, show,
 * impression, click, reward, skip, close, error and loading-state change. Each takes the listener
 * to notify and the ad instance that raised the event. The error, skip and load-failure variants
 * also take a nullable platform id, and the state-change variant takes a loading flag.
 */
package com.ixtafen.lib.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdNotifier<T> {
    public static void notifyAdClose(OnAdListener listener, @NonNull Object adInstance) {
    }

    public static void notifyAdClick(OnAdListener listener, @NonNull Object adInstance) {
    }

    public static void notifyAdError(OnAdListener listener, @NonNull Object adInstance, @Nullable String platformId) {
    }

    public static void notifyAdLoaded(OnAdListener listener, @NonNull Object adInstance) {
    }

    public static void notifyAdShow(OnAdListener listener, @NonNull Object adInstance) {
    }

    public static void notifyAdStateChanged(OnAdListener listener, @NonNull Object adInstance, boolean isLoading) {
    }

    public static void notifyAdReward(OnAdListener listener, @NonNull Object adInstance) {
    }

    public static void notifyAdSkipped(OnAdListener listener, @NonNull Object adInstance, @Nullable String platformId) {
    }

    public static void notifyAdImpression(OnAdListener listener, @NonNull Object adInstance) {
    }

    public static void notifyAdLoadFailed(OnAdListener listener, @NonNull Object adInstance, @Nullable String platformId) {
    }

}
