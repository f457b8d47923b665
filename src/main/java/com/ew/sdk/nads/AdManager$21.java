package com.ew.sdk.nads;

import com.ew.sdk.nads.ad.BiddingAdapter;
import com.ew.sdk.nads.model.BidResponseAdBean;

/**
 * Reports to the bidding adapter that this bid response won.
 */
class AdManager$21
  implements Runnable
{
  final AdManager adManager;
  final BiddingAdapter adapter;
  final BidResponseAdBean bidResponse;

  AdManager$21(AdManager paramAdManager, BiddingAdapter paramBiddingAdapter, BidResponseAdBean paramBidResponseAdBean)
  {
    this.adManager = paramAdManager;
    this.adapter = paramBiddingAdapter;
    this.bidResponse = paramBidResponseAdBean;
  }
  
  @Override
  public void run()
  {
    this.adapter.win(this.bidResponse);
  }
}
