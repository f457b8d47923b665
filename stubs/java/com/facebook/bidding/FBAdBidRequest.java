// Stand-in for the old Facebook bidding API com.facebook.bidding (ad bidding service, not rebuilt): a bid request. Without an app id or placement it fails; else it
// bids the floor price of 1 cent, on a worker thread.
package com.facebook.bidding;

import android.content.Context;

public class FBAdBidRequest {
    private final String appId;
    private final String placementId;

    public interface BidResponseCallback {
        void handleBidResponse(FBAdBidResponse response);
    }

    public FBAdBidRequest(Context context, String appId, String placementId, FBAdBidFormat format) {
        this.appId = appId;
        this.placementId = placementId;
    }

    public FBAdBidRequest withPlatformId(String platformId) {
        return this;
    }

    public void getFBBid(final BidResponseCallback callback) {
        new Thread(() -> {
            boolean valid = appId != null && !appId.isEmpty() && placementId != null && !placementId.isEmpty();
            // The price is always 1 cent; the real request asks the bidding server.
            callback.handleBidResponse(valid ? new FBAdBidResponse(placementId, appId + ":" + placementId, 1, null)
                    : new FBAdBidResponse(placementId, null, 0, "invalid bid request"));
        }).start();
    }
}
