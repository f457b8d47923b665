// Stand-in for the AppLovin MAX SDK: an ad that the stand-in "served"; it has no content.
package com.applovin.impl;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;

public class StandInAd implements MaxAd {
    private final MaxAdFormat format;
    private final String adUnitId;
    private final double revenue;

    public StandInAd(MaxAdFormat format, String adUnitId, double revenue) {
        this.format = format;
        this.adUnitId = adUnitId;
        this.revenue = revenue;
    }

    @Override public MaxAdFormat getFormat() { return format; }
    @Override public String getAdUnitId() { return adUnitId; }
    /**
     * Always "AppLovin"; in MAX this names the network that served the ad.
     */
    @Override public String getNetworkName() { return "AppLovin"; }
    @Override public double getRevenue() { return revenue; }
    @Override public MaxNativeAd getNativeAd() { return format == MaxAdFormat.NATIVE ? new MaxNativeAd() : null; }

    /** The ad of an impression that earns the revenue a test set, if it set one. */
    public static StandInAd paid(MaxAdFormat format, String adUnitId) {
        return new StandInAd(format, adUnitId, MaxStandIn.revenue == null ? 0 : MaxStandIn.revenue);
    }

    public static MaxError error(int code, String message) {
        return new MaxError() {
            @Override public int getCode() { return code; }
            @Override public String getMessage() { return message; }
        };
    }
}
