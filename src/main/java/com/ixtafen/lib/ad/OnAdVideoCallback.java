package com.ixtafen.lib.ad;

/**
 * Called once the rewarded video has closed; isReward tells whether the reward was earned.
 */
public interface OnAdVideoCallback<T> {
    /**
     * Called whether or not the reward was earned.
     */
    void onCallback(T info, boolean isReward);
}
