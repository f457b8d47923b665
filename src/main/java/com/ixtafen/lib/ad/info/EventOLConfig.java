/*
 * Switches for the automatic ad messages, all true by default; get returns this same instance
 * rather than a copy, so changes made through it are shared.
 */
package com.ixtafen.lib.ad.info;

/**
 * Which automatic "sys.ad" messages IxtafenAd sends; all on.
 */
public class EventOLConfig {
    public boolean onAdCallInterstitial = true;
    public boolean onAdCallVideo = true;
    public boolean onAdCallSplash = true;
    public boolean onAdLoadFail = true;
    public boolean onAdError = true;
    public boolean onAdLoadStart = true;
    public boolean onAdLoad = true;

    public EventOLConfig get() {
        return this;
    }
}
