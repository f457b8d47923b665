// Stand-in for the Smaato SDK 21 (ad service, not rebuilt): prebids. Before init or for an empty ad space the prebid fails;
// else it bids the floor price of 0.01, on the main thread.
package com.smaato.sdk.ub;

import android.os.Handler;
import android.os.Looper;

import com.smaato.sdk.core.SmaatoSdk;

public class UnifiedBidding {
    public interface PrebidListener {
        void onPrebidResult(UBBid bid, UBBidRequestError error);
    }

    public static void prebidBanner(String adSpaceId, UBBannerSize size, PrebidListener listener) {
        prebid(adSpaceId, listener);
    }

    public static void prebidInterstitial(String adSpaceId, PrebidListener listener) {
        prebid(adSpaceId, listener);
    }

    private static void prebid(String adSpaceId, PrebidListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (SmaatoSdk.getPublisherId() == null) {
                listener.onPrebidResult(null, new UBBidRequestError(UBBidRequestError.Error.SDK_NOT_INITIALIZED));
            } else if (adSpaceId == null || adSpaceId.isEmpty()) {
                listener.onPrebidResult(null, new UBBidRequestError(UBBidRequestError.Error.BAD_REQUEST));
            } else {
                listener.onPrebidResult(new UBBid(adSpaceId, 0.01), null);
            }
        });
    }
}
