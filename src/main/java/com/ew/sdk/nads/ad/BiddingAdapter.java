package com.ew.sdk.nads.ad;

import com.ew.sdk.nads.model.BidResponseAdBean;

/** An adapter whose ad is bought by a bid that is compared with the waterfall. */
public interface BiddingAdapter {
    /**
     * The highest bid this adapter holds, weighed against the waterfall.
     */
    BidResponseAdBean getMaxBidResponseAdBean();

    boolean isFbidPriceSuccess();

    void win(BidResponseAdBean bidResponse);

    void loss(BidResponseAdBean bidResponse);
}
