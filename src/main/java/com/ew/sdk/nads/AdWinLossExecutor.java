package com.ew.sdk.nads;

import com.ew.sdk.nads.ad.BiddingAdapter;
import com.ew.sdk.nads.model.BidResponseAdBean;

/** Tells the bidding adapter whether its bid won or lost against the waterfall. */
public class AdWinLossExecutor {
    public static void sendWin(BiddingAdapter adapter, BidResponseAdBean bidResponse) {
        // Both calls go straight to the adapter, so a null adapter throws NullPointerException.
        adapter.win(bidResponse);
    }

    public static void sendLoss(BiddingAdapter adapter, BidResponseAdBean bidResponse) {
        adapter.loss(bidResponse);
    }
}
