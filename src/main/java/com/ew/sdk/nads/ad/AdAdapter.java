package com.ew.sdk.nads.ad;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.listener.AdsListener;

/** One network placement of the mediation: loads its ad and reports to the ads listener. */
public abstract class AdAdapter {
    public AdBase adData;
    public AdsListener adsListener;
    public boolean loading;
    public boolean ready;
    /** The network id of the loading source, kept by the adapters that need it after the load. */
    protected String adId;

    public abstract String getName();

    public abstract void loadAd();

    public abstract boolean isReady();

    /** Loads the given source: its load times restart and loading is set. */
    public void loadAd(AdBase adData) {
        // A null source keeps the previous adData and its times, but loading is still set and the
        // load still starts.
        if (adData != null) {
            this.adData = adData;
            adData.adLoadedTime = 0;
            adData.lastLoadFailedTime = 0;
            adData.adStartLoadTime = System.currentTimeMillis();
        }
        loading = true;
        loadAd();
    }

    /**
     * By default the id is ignored. Adapters with several sources can override this.
     */
    public boolean isReady(String adId) {
        return isReady();
    }

    public void setAdsListener(AdsListener adsListener) {
        this.adsListener = adsListener;
    }

    public AdBase getAdData() {
        return adData;
    }

    public void setAdData(AdBase adData) {
        this.adData = adData;
    }

    /** Whether the load of this placement started more than timeout ms ago. */
    public boolean isLoadingTimeOut(String adId, long timeout) {
        // False before any load has started (start time 0). Example: a load starts at t with
        // timeout 30000; this turns true from t+30001 ms.
        return adData != null && adData.adStartLoadTime > 0
                && System.currentTimeMillis() - adData.adStartLoadTime > timeout;
    }

    public void reset() {
        // Only the flags are cleared. adData and its times stay.
        loading = false;
        ready = false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
