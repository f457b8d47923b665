/*
 * Reward video adapter on FineSdk, built the same way as the interstitial adapter. loadAd starts
 * the library while it is not yet initialized, reports the load start, and maps the load result
 * onto ready, loading and the listener. show passes a ShowListener that forwards reward, click,
 * show, end and close, and that clears both flags on a close, a show failure or an award failure.
 */
package com.ew.sdk.nads.ad.fineboost;

import com.common.utils.DLog;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.fineboost.ads.AdError;
import com.fineboost.ads.AdLoadListener;
import com.fineboost.ads.FineSdk;
import com.fineboost.ads.RewardVideoAdListener;

/** Reward video adapter over the maker's FineBoost ad library; the library is started on the first load. */
public class FineBoostVideo extends VideoAdAdapter {
    @Override
    public String getName() {
        return "fineboost";
    }

    @Override
    public boolean isReady() {
        // Ready only when the load callback has set ready and the library still reports a reward
        // video.
        return ready && FineSdk.getInstance().isRewardVideoReady();
    }

    @Override
    public void loadAd() {
        try {
            // The library is started on each load until its init succeeds.
            if (!FineBoostSDK.initLoading) {
                FineBoostSDK.initAd();
            }
            adsListener.onAdStartLoad(adData);
            FineSdk.getInstance().loadRewardVideo(new AdLoadListener() {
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
            // Without a callback nothing else would clear loading after an exception; the listener
            // is not told.
            loading = false;
            DLog.e("FineBoostVideo loadAd error", e);
        }
    }

    @Override
    public void show(String page) {
        super.show(page);
        FineSdk.getInstance().showRewardVideo(new ShowListener(this));
    }

    static class ShowListener implements RewardVideoAdListener {
       final FineBoostVideo adapter;

       ShowListener(FineBoostVideo adapter) {
          this.adapter = adapter;
       }

       /**
        * An award failure clears the flags and only logs it: neither a reward nor an error reaches
        * the adapter's listener.
        */
       public void onAdAwardFailed(AdError error) {
          this.adapter.loading = false;
          this.adapter.ready = false;
          DLog.d("FineBoostVideo  is onRewarded adError: " + error.errCode + " " + error.errMsg);
       }

       /**
        * This is the only path by which onRewarded reaches the adapter's listener.
        */
       public void onAdAwardSuccess() {
          this.adapter.adsListener.onRewarded(this.adapter.adData);
       }

       public void onAdClicked() {
          this.adapter.adsListener.onAdClicked(this.adapter.adData);
       }

       /**
        * A close uses up the video, so both flags are cleared and a new load is needed before
        * isReady is true again.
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
    }
}
