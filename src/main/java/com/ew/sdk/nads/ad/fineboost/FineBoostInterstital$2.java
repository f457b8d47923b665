package com.ew.sdk.nads.ad.fineboost;

import com.fineboost.ads.AdError;
import com.fineboost.ads.InterstitialAdListener;
import com.common.utils.DLog;

/**
 * Forwards FineBoost interstitial events to the adapter's listener. Close, show failure and skip
 * clear loading and ready, so the adapter can load again.
 */
class FineBoostInterstital$2 implements InterstitialAdListener {
   final FineBoostInterstital adapter;

   FineBoostInterstital$2(FineBoostInterstital adapter) {
      this.adapter = adapter;
   }

   public void onAdClicked() {
      this.adapter.adsListener.onAdClicked(this.adapter.adData);
   }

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
    * A skip only resets both flags and logs. The listener gets no callback.
    */
   public void onAdSkip() {
      this.adapter.loading = false;
      this.adapter.ready = false;
      DLog.d("FineBoostInterstital onAdSkip !!");
   }
}
