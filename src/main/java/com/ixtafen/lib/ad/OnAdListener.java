package com.ixtafen.lib.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Ad callbacks of an adapter; every method has an empty default, so a listener overrides only
 * what it needs.
 */
public interface OnAdListener<T> {
    default void onAdLoadStart(@NonNull T info) {}

    default void onAdLoad(@NonNull T info) {}

    /**
     * msg may be null when no reason is given.
     */
    default void onAdLoadFail(@NonNull T info, @Nullable String msg) {}

    default void onAdShow(@NonNull T info) {}

    default void onAdClick(@NonNull T info) {}

    /**
     * @param completion for a rewarded video: whether the reward was earned
     */
    default void onAdClose(@NonNull T info, boolean completion) {}

    default void onAdError(@NonNull T info, @Nullable String msg) {}

    /**
     * SdkEasyAdapter calls this only right after onAdShow, and only when the revenue is above
     * zero.
     */
    default void onAdRevenuePaid(@NonNull T info) {}
}
