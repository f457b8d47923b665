// Stand-in for Facebook BiddingKit (ad bidding service, not rebuilt): a bid with its win/loss notices; the price is in cents.
package com.facebook.biddingkit.gen;

public class BidWithNotification {
    private final String placementId;
    private final String payload;
    private final double price;
    private Boolean won;

    public BidWithNotification(String placementId, String payload, double price) {
        this.placementId = placementId;
        this.payload = payload;
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPayload() {
        return payload;
    }

    public void notifyWin() {
        won = true;
    }

    public void notifyLoss() {
        won = false;
    }
}
