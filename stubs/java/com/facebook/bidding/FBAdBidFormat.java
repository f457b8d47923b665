// Stand-in for the old Facebook bidding API com.facebook.bidding (ad bidding service, not rebuilt): the ad formats a bid is asked for.
package com.facebook.bidding;

public enum FBAdBidFormat {BANNER_HEIGHT_50, NATIVE}
