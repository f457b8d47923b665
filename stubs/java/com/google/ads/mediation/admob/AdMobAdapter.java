// Stand-in for Google Mobile Ads 19 (ad service, not rebuilt): the AdMob adapter class that keys network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
