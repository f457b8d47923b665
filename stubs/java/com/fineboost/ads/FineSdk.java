// Stand-in for the maker's optional FineBoost ad library (a separate ad SDK, not rebuilt): its
// init, ad loads and shows. Init succeeds on the main thread; a load succeeds once initialized;
// a show displays nothing and reports shown, ended, (rewarded,) closed.
package com.fineboost.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FineSdk {
    private static final FineSdk INSTANCE = new FineSdk();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private boolean interstitialReady;
    private boolean videoReady;

    public static FineSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, final AdInitResultListener listener) {
        HANDLER.post(() -> {
            if (context == null) {
                listener.onFailure(new AdError(1, "no context"));
            } else {
                initialized = true;
                listener.onSuccess();
            }
        });
    }

    /** Preloads every ad type; a null type means all. */
    public void loadAd(Object adType) {
        if (initialized) {
            interstitialReady = true;
            videoReady = true;
        }
    }

    public void loadInterstitial(AdLoadListener listener) {
        HANDLER.post(() -> {
            interstitialReady = initialized;
            if (initialized) listener.onAdLoaded();
            else listener.onAdLoadFailed(new AdError(2, "not initialized"));
        });
    }

    public void loadRewardVideo(AdLoadListener listener) {
        HANDLER.post(() -> {
            videoReady = initialized;
            if (initialized) listener.onAdLoaded();
            else listener.onAdLoadFailed(new AdError(2, "not initialized"));
        });
    }

    public boolean isInterstitialReady() {
        return interstitialReady;
    }

    public boolean isRewardVideoReady() {
        return videoReady;
    }

    public void showInterstitial(InterstitialAdListener listener) {
        boolean ready = interstitialReady;
        interstitialReady = false;
        HANDLER.post(() -> {
            if (!ready) {
                listener.onAdShowFailed(new AdError(3, "no ad"));
                return;
            }
            listener.onAdShowSuccess();
            listener.onAdShowEnd();
            listener.onAdColsed();
        });
    }

    public void showRewardVideo(RewardVideoAdListener listener) {
        boolean ready = videoReady;
        videoReady = false;
        HANDLER.post(() -> {
            if (!ready) {
                listener.onAdShowFailed(new AdError(3, "no ad"));
                return;
            }
            listener.onAdShowSuccess();
            listener.onAdShowEnd();
            listener.onAdAwardSuccess();
            listener.onAdColsed();
        });
    }
}
