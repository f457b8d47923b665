// Stand-in for Facebook BiddingKit (ad bidding service, not rebuilt): a bidder that is told whether its bid won.
package com.facebook.biddingkit.bidders;

public interface BidderWithNotifier {
    void retrieveBidWithNotificationCompleted(BidResponseCallback callback);
}
