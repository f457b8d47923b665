package com.ew.sdk.nads.ad.fineboost;

import com.fineboost.ads.AdError;
import com.fineboost.ads.RewardVideoAdListener;
import com.common.utils.DLog;

/**
 * Forwards FineBoost reward video events to the adapter's listener. Close, show failure and award
 * failure clear loading and ready.
 */
class FineBoostVideo$2 implements RewardVideoAdListener {
   final FineBoostVideo adapter;

   FineBoostVideo$2(FineBoostVideo adapter) {
      this.adapter = adapter;
   }

   /**
    * An award failure is only logged. The listener gets neither a reward nor an error.
    */
   public void onAdAwardFailed(AdError error) {
      this.adapter.loading = false;
      this.adapter.ready = false;
      DLog.d("FineBoostVideo  is onRewarded adError: " + error.errCode + " " + error.errMsg);
   }

   /**
    * This is the only place a reward reaches the listener.
    */
   public void onAdAwardSuccess() {
      this.adapter.adsListener.onRewarded(this.adapter.adData);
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
}
