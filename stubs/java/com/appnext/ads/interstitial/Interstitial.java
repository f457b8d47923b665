// Stand-in for Appnext's interstitial: a full-screen stand-in ad.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.StandInAd;

public class Interstitial extends StandInAd {
    public Interstitial(Context context, String placementId) {
        super(placementId);
    }
}
