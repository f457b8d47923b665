// Stand-in for the Pangle (toutiao) SDK 3.1 (ad service, not rebuilt): a loaded reward video; a show reports shown, completed, reward
// verified, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verified, int amount, String name);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        final RewardAdInteractionListener l = listener;
        if (l == null) return;
        TTAdNative.HANDLER.post(() -> {
            l.onAdShow();
            l.onVideoComplete();
            // Always grants 1 with an empty name here; Pangle passes the reward set for the slot.
            l.onRewardVerify(true, 1, "");
            l.onAdClose();
        });
    }
}
