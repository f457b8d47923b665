// Stand-in for the AppLovin MAX SDK: the assets of a native ad; the stand-in's ads have none.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
    public Double getStarRating() {
        return null;
    }
}
