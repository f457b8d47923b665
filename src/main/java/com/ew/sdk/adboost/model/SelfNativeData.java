package com.ew.sdk.adboost.model;

import java.io.Serializable;
import java.util.List;

/** The self-native campaigns of one entry (a scene of the game, or "default"). */
public class SelfNativeData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String entry;
    /**
     * Filled by Campaign.initSelfNativeData, where it is never null.
     */
    public List<SelfAdData> contents;
}
