package com.ew.sdk.ads.model;

/** An ad of one network and type: what the listeners are told about. */
public class AdBase {
    public String type;
    public String name;
    public String adId;
    public String page;
    /** When the ad loaded, when its last load failed and when its load started (ms; 0 = not). */
    public long adLoadedTime;
    public long lastLoadFailedTime;
    public long adStartLoadTime;

    /**
     * Only type and name are set here. The ids and page stay null and the times stay 0.
     */
    public AdBase(String type, String name) {
        this.type = type;
        this.name = name;
    }
}
