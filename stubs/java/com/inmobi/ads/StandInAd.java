// Stand-in for the InMobi SDK 9 (ad service, not rebuilt): what its ads share. A placement loads when the SDK is initialized
// and the placement id is positive (else the load fails as an invalid request); callbacks come on
// the main thread in the SDK's order; showing displays nothing.
package com.inmobi.ads;

import android.os.Handler;
import android.os.Looper;

import com.inmobi.sdk.InMobiSdk;

class StandInAd {
    static final Handler HANDLER = new Handler(Looper.getMainLooper());
    final long placementId;
    boolean ready;

    StandInAd(long placementId) {
        this.placementId = placementId;
    }

    /** Runs loaded with the ad's meta info, or failed with the status, on the main thread. */
    void load(java.util.function.Consumer<AdMetaInfo> loaded, java.util.function.Consumer<InMobiAdRequestStatus> failed) {
        HANDLER.post(() -> {
            if (InMobiSdk.isSDKInitialized() && placementId > 0) {
                ready = true;
                loaded.accept(new AdMetaInfo(placementId));
            } else {
                ready = false;
                failed.accept(new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID));
            }
        });
    }
}
