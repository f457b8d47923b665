package com.ew.sdk.nads.model;

import com.ew.sdk.ads.model.AdBase;

import java.util.ArrayList;

/** One source of a waterfall as the ad config gives it: network, placement, score and rules. */
public class AdsData extends AdBase {
    public double score;
    public String condition;
    public int current_priority;
    public ArrayList<Priority> priorityList = new ArrayList<>(1);
    public ArrayList<AdMaxImpressions> maxImpressionsList = new ArrayList<>(1);
    public AdMaxImpressions current_impressions;

    public AdsData(String name, String type) {
        // The base constructor takes type first, then name.
        super(type, name);
    }

    /** Whether the other ad is this source: same network, type and placement. */
    public boolean isSameOne(AdBase other) {
        // adId may be null on both sides. This source's name and type must be non-null, or this
        // throws.
        return other != null && name.equals(other.name) && type.equals(other.type)
                && (adId == null ? other.adId == null : adId.equals(other.adId));
    }
}
