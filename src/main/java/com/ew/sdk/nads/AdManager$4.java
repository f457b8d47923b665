package com.ew.sdk.nads;

import java.util.TimerTask;

/**
 * Timer task that caches every ad type with the "initDataConfig" tag, checking bidding only for
 * interstitial and video.
 */
class AdManager$4 extends TimerTask {
    final AdManager manager;

    AdManager$4(final AdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        // The flag is set before any caching starts. An exception from any call ends this run, and
        // the later types stay uncached.
        this.manager.cacheTimerFired = true;
        this.manager.cache("banner", "initDataConfig");
        this.manager.cache("interstitial", "initDataConfig");
        this.manager.isConfigurationBidding("interstitial");
        this.manager.cache("video", "initDataConfig");
        this.manager.isConfigurationBidding("video");
        this.manager.cache("native", "initDataConfig");
        this.manager.cache("offerwall", "initDataConfig");
    }
}
