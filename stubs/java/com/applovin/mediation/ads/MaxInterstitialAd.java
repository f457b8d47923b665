// Stand-in for the AppLovin MAX SDK (ad service, not rebuilt): loads, shows nothing, reports its
// callbacks in order (see com.applovin.impl.FullscreenStandIn).
package com.applovin.mediation.ads;

import com.applovin.impl.FullscreenStandIn;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxInterstitialAd {
    private final FullscreenStandIn ad;

    /**
     * The activity is ignored; MAX shows the ad over it.
     */
    public MaxInterstitialAd(String adUnitId, android.app.Activity activity) {
        ad = new FullscreenStandIn(adUnitId, MaxAdFormat.INTERSTITIAL);
    }

    public void setListener(MaxAdListener listener) { ad.setListener(listener); }
    public void setRevenueListener(MaxAdRevenueListener listener) { ad.setRevenueListener(listener); }
    public void setRequestListener(MaxAdRequestListener listener) { ad.setRequestListener(listener); }
    public void loadAd() { ad.loadAd(); }
    public void showAd() { ad.showAd(); }
    public boolean isReady() { return ad.isReady(); }
    public void destroy() { ad.destroy(); }
}
