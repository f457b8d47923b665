// Stand-in for the old Facebook bidding API com.facebook.bidding (ad bidding service, not rebuilt): a bid or its failure; the price is in cents.
package com.facebook.bidding;

public class FBAdBidResponse {
    private final String placementId;
    private final String payload;
    private final double price;
    private final String error;
    private Boolean won;

    FBAdBidResponse(String placementId, String payload, double price, String error) {
        this.placementId = placementId;
        this.payload = payload;
        this.price = price;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public String getErrorMessage() {
        return error;
    }

    public int getHttpStatusCode() {
        return error == null ? 200 : 400;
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

    /**
     * Only records the win; the real call reports it.
     */
    public void notifyWin() {
        won = true;
    }

    public void notifyLoss() {
        won = false;
    }
}
