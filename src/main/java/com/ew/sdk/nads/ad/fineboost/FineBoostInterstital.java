/*
 * Interstitial adapter on FineSdk. loadAd starts the library while FineBoostSDK.initLoading is
 * false, reports the load start, and maps the library's load result onto the inherited ready and
 * loading flags and the adapter's listener. show passes a ShowListener that forwards the library's
 * show events to the adapter.
 */
package com.ew.sdk.nads.ad.fineboost;

import com.common.utils.DLog;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.fineboost.ads.AdError;
import com.fineboost.ads.AdLoadListener;
import com.fineboost.ads.FineSdk;
import com.fineboost.ads.InterstitialAdListener;

/** Interstitial adapter over the maker's FineBoost ad library; the library is started on the first load. */
public class FineBoostInterstital extends InterstitialAdAdapter {
    @Override
    public String getName() {
        return "fineboost";
    }

    @Override
    public boolean isReady() {
        // Ready only when the load callback has set ready and the library still reports an
        // interstitial.
        return ready && FineSdk.getInstance().isInterstitialReady();
    }

    @Override
    public void loadAd() {
        try {
            // initLoading turns true only in the init success callback, so every load before then
            // calls initAd again.
            if (!FineBoostSDK.initLoading) {
                FineBoostSDK.initAd();
            }
            adsListener.onAdStartLoad(adData);
            FineSdk.getInstance().loadInterstitial(new AdLoadListener() {
                public void onAdLoaded() {
                    loading = false;
                    ready = true;
                    adsListener.onAdLoadSucceeded(adData);
                }

                public void onAdLoadFailed(AdError error) {
                    loading = false;
                    ready = false;
                    adsListener.onAdError(adData, error.errMsg, null);
                }
            });
        } catch (Exception e) {
            // A thrown exception leaves no callback to clear loading, so it is cleared here; the
            // listener is not told.
            loading = false;
            DLog.e("FineBoostInterstital loadAd error", e);
        }
    }

    @Override
    public void show(String page) {
        super.show(page);
        FineSdk.getInstance().showInterstitial(new ShowListener(this));
    }

    /**
     * Holds the adapter so its flags and listener can be reached from the library's callbacks.
     */
    static class ShowListener implements InterstitialAdListener {
       final FineBoostInterstital adapter;

       ShowListener(FineBoostInterstital adapter) {
          this.adapter = adapter;
       }

       public void onAdClicked() {
          this.adapter.adsListener.onAdClicked(this.adapter.adData);
       }

       /**
        * A close uses up the ad: both flags are cleared, so isReady is false until another load
        * succeeds.
        */
       public void onAdColsed() {
          this.adapter.loading = false;
          this.adapter.ready = false;
          this.adapter.adsListener.onAdClosed(this.adapter.adData);
       }

       public void onAdShowEnd() {
          this.adapter.adsListener.onAdViewEnd(this.adapter.adData);
       }

       public void onAdShowFailed(AdError error) {
          this.adapter.loading = false;
          this.adapter.ready = false;
          this.adapter.adsListener.onAdError(this.adapter.adData, error.errMsg, null);
       }

       public void onAdShowSuccess() {
          this.adapter.adsListener.onAdShow(this.adapter.adData);
       }

       /**
        * A skip clears the flags like a close but only logs it, so the adapter's listener never
        * hears a close.
        */
       public void onAdSkip() {
          this.adapter.loading = false;
          this.adapter.ready = false;
          DLog.d("FineBoostInterstital onAdSkip !!");
       }
    }
}
