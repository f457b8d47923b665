// Stand-in for the AppLovin MAX SDK (ad service, not rebuilt): the members the project calls.
package com.applovin.mediation;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 50);
    public static final MaxAdFormat LEADER = new MaxAdFormat("LEADER", 90);
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC", 250);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", 0);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", 0);
    public static final MaxAdFormat APP_OPEN = new MaxAdFormat("APPOPEN", 0);
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE", 0);

    private final String label;
    private final int height;

    private MaxAdFormat(String label, int height) {
        this.label = label;
        this.height = height;
    }

    public String getLabel() {
        return label;
    }

    /** The size in dp: the screen width and this format's height. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The height is this format's fixed value (0 for full-screen formats), whereas MAX's
        // adaptive size picks a height to suit the width.
        return new AppLovinSdkUtils.Size(Math.round(dm.widthPixels / dm.density), height);
    }
}
