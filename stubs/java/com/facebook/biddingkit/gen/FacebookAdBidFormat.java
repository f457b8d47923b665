// Stand-in for Facebook BiddingKit (ad bidding service, not rebuilt): the ad formats a bid is asked for.
package com.facebook.biddingkit.gen;

public enum FacebookAdBidFormat {BANNER_HEIGHT_50, INTERSTITIAL, NATIVE, REWARDED_VIDEO}
