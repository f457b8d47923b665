package com.ew.sdk.nads.model;

import com.ew.sdk.plugin.Condition;

/** How often a source may show per day under its condition, and how often it has today. */
public class AdMaxImpressions extends Condition {
    public int max_impressions;
    /**
     * Counts the shows already made today, measured against max_impressions.
     */
    public int had_impressions;
}
