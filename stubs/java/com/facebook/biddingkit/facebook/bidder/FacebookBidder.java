// Stand-in for Facebook BiddingKit (ad bidding service, not rebuilt): the Audience Network bidder. Without a bidder token, app id or
// placement the request fails; else it bids the floor price of 1 cent, on a worker thread.
package com.facebook.biddingkit.facebook.bidder;

import com.facebook.biddingkit.bidders.BidResponseCallback;
import com.facebook.biddingkit.bidders.BidderWithNotifier;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

public class FacebookBidder implements BidderWithNotifier {
    private final Builder request;

    FacebookBidder(Builder request) {
        this.request = request;
    }

    @Override
    public void retrieveBidWithNotificationCompleted(BidResponseCallback callback) {
        new Thread(() -> {
            if (isEmpty(request.appId) || isEmpty(request.placementId) || isEmpty(request.token)) {
                callback.handleBidResponseFailure("invalid bid request");
            } else {
                // The bid is always 1 cent; the real bidder gets its price from the auction
                // server.
                callback.handleBidResponse(new BidWithNotification(request.placementId, request.token + ":" + request.placementId, 1));
            }
        }).start();
    }

    public static class Builder {
        private final String appId;
        private final String placementId;
        private final String token;

        public Builder(String appId, String placementId, FacebookAdBidFormat format, String bidderToken) {
            this.appId = appId;
            this.placementId = placementId;
            this.token = bidderToken;
        }

        public Builder setPlatformId(String platformId) {
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            return this;
        }

        public FacebookBidder buildWithNotifier() {
            return new FacebookBidder(this);
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
