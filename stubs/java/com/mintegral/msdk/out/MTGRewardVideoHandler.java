// Stand-in for Mintegral's rewarded video handler: fills once the SDK is initialized; a show displays nothing and
// reports show, complete, close on the main thread.
package com.mintegral.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mintegral.msdk.MIntegralSDK;

public class MTGRewardVideoHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        HANDLER.post(() -> {
            ready = MIntegralSDK.initialized;
            if (ready) {
                listener.onLoadSuccess(unitId);
                listener.onVideoLoadSuccess(unitId);
            } else {
                listener.onVideoLoadFail("sdk not initialized");
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(String rewardId) {
        show(rewardId, "");
    }

    public void show(String rewardId, String userId) {
        HANDLER.post(() -> {
            if (!ready) {
                listener.onShowFail("not ready");
                return;
            }
            ready = false;
            listener.onAdShow();
            listener.onVideoComplete(unitId);
            // Always a full view here, with the reward id as name and 1 as amount; Mintegral sends
            // the configured reward and false on an early close.
            listener.onAdClose(true, rewardId, 1);
        });
    }
}
