package com.ew.sdk.nads.model;

import com.ew.sdk.ads.model.AdBase;

/** A bid got for a source, the ad loaded with it, and when. */
public class BidResponseAdBean {
    /** The network's bid: price, payload, and the win/loss notices. */
    public interface BidResponse {
        double getPrice();

        String getPlacementId();

        String getPayload();

        void notifyWin();

        void notifyLoss();
    }

    public AdBase adData;
    public long responseTime;
    public BidResponse bidResponse;
    public Object ad;
    public long adLoadedTime;

    public double getPrice() {
        return bidResponse.getPrice();
    }
}
