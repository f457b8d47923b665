// Stand-in for the Smaato SDK 21 (ad service, not rebuilt): a prebid's price.
package com.smaato.sdk.ub;

public class UBBid {
    public final String adSpaceId;
    public final double bidPrice;

    UBBid(String adSpaceId, double bidPrice) {
        this.adSpaceId = adSpaceId;
        this.bidPrice = bidPrice;
    }
}
