package com.ew.sdk.ads.model;

/** An ad of one network and type: what the listeners are told about. */
public class AdBase {
    public String type;
    public String name;
    public String adId;
    public String page;

    public AdBase(String type, String name) {
        this.type = type;
        this.name = name;
    }
}
