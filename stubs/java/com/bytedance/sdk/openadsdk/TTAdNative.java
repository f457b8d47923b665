// Stand-in for the Pangle (toutiao) SDK 3.1 (ad service, not rebuilt): ad loads. A slot without a code id fails with code 40006
// (invalid code id); else the ad loads and then reports cached, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private static boolean invalid(AdSlot slot, java.util.function.BiConsumer<Integer, String> onError) {
        if (slot.codeId == null || slot.codeId.isEmpty()) {
            onError.accept(40006, "invalid code id");
            return true;
        }
        return false;
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        HANDLER.post(() -> {
            if (!invalid(slot, listener::onError)) listener.onBannerAdLoad(new TTBannerAd(context));
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        HANDLER.post(() -> {
            if (invalid(slot, listener::onError)) return;
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            // Here the cached callback follows the load in the same posted task. The Pangle SDK
            // reports it only after the video has downloaded.
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        HANDLER.post(() -> {
            if (invalid(slot, listener::onError)) return;
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }
}
