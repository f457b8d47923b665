package com.ew.sdk.nads;

import com.ew.sdk.nads.ad.BiddingAdapter;
import com.ew.sdk.nads.model.BidResponseAdBean;

/**
 * Reports to the bidding adapter that this bid response lost.
 */
class AdManager$20
  implements Runnable
{
  final AdManager adManager;
  final BiddingAdapter adapter;
  final BidResponseAdBean bidResponse;

  AdManager$20(AdManager paramAdManager, BiddingAdapter paramBiddingAdapter, BidResponseAdBean paramBidResponseAdBean)
  {
    this.adManager = paramAdManager;
    this.adapter = paramBiddingAdapter;
    this.bidResponse = paramBidResponseAdBean;
  }
  
  @Override
  public void run()
  {
    this.adapter.loss(this.bidResponse);
  }
}
