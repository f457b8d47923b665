package com.ew.sdk.ads.common;

/**
 * Click control of native ads: which views of a network's ad take clicks (a model 0 to 5, read by
 * the native adapters). No click rules are delivered anywhere, so every ad gets model 4, the
 * model the adapters use when there is no AdClick.
 */
public class AdClick {
    private static final AdClick INSTANCE = new AdClick();

    public static AdClick getInstance() {
        return INSTANCE;
    }

    public int clickCtrl(String network, String adType) {
        // Returns the same model for every network and ad type. Both arguments are ignored.
        return 4;
    }
}
