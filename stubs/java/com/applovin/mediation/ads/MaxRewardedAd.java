// Stand-in for the AppLovin MAX SDK (ad service, not rebuilt): loads, shows nothing, reports its
// callbacks in order, the reward when the viewer earns it (see com.applovin.impl.FullscreenStandIn).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.impl.FullscreenStandIn;
import com.applovin.impl.MaxStandIn;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd {
    private final FullscreenStandIn ad;

    private MaxRewardedAd(String adUnitId) {
        ad = new FullscreenStandIn(adUnitId, MaxAdFormat.REWARDED);
    }

    /** One instance per unit id. */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // The activity is ignored; after MaxStandIn.reset a unit id gets a new instance.
        return (MaxRewardedAd) MaxStandIn.rewardedAds.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) { ad.setListener(listener); }
    public void setRevenueListener(MaxAdRevenueListener listener) { ad.setRevenueListener(listener); }
    public void setRequestListener(MaxAdRequestListener listener) { ad.setRequestListener(listener); }
    public void loadAd() { ad.loadAd(); }
    public void showAd() { ad.showAd(); }
    public boolean isReady() { return ad.isReady(); }
    public void destroy() { ad.destroy(); }
}
