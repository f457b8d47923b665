package com.ew.sdk.ads.model;

/** One ad unit of a layer, with its price. */
public class AdId {
    public String adId;
    public String name;
    /**
     * The price is held as text, not as a number.
     */
    public String adPrice;
}
