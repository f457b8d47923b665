package com.adjust.sdk;

/** Stand-in for the Adjust SDK's attribution record (see Adjust). */
public class AdjustAttribution {
    public String trackerName;
    public String network;
}
