package com.ew.sdk.nads.ad.inmobi;

import androidx.annotation.NonNull;

import com.common.utils.DLog;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

/**
 * Maps InMobi interstitial events to the adapter's flags and listener. Fetch, will-display,
 * payload, reward and user-left events are only logged. Each override calls super first.
 */
class InMoBiAdInterstitial$1 extends InterstitialAdEventListener {
   final InMoBiAdInterstitial adapter;

   InMoBiAdInterstitial$1(InMoBiAdInterstitial adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onAdClicked(@NonNull InMobiInterstitial interstitial, Map<Object, Object> params) {
      super.onAdClicked(interstitial, params);
      this.adapter.adsListener.onAdClicked(this.adapter.adData);
   }

   @Override
   public void onAdDismissed(@NonNull InMobiInterstitial interstitial) {
      super.onAdDismissed(interstitial);
      if (DLog.isDebug()) {
         DLog.d("InMoBiAdInterstitial onAdDismissed");
      }

      // Dismiss reports the close but leaves ready and loading untouched, since onAdDisplayed has
      // already cleared them.
      this.adapter.adsListener.onAdClosed(this.adapter.adData);
   }

   @Override
   public void onAdDisplayFailed(@NonNull InMobiInterstitial interstitial) {
      super.onAdDisplayFailed(interstitial);
      if (DLog.isDebug()) {
         DLog.d("InMoBiAdInterstitial onAdDisplayFailed");
      }

      // A display failure clears both flags and reports an error with no exception.
      this.adapter.ready = false;
      this.adapter.loading = false;
      this.adapter.adsListener.onAdError(this.adapter.adData, "InMoBiAdInterstitial is onAdDisplayFailed ", null);
   }

   @Override
   public void onAdDisplayed(@NonNull InMobiInterstitial interstitial, @NonNull AdMetaInfo info) {
      super.onAdDisplayed(interstitial, info);
      if (DLog.isDebug()) {
         DLog.d("InMoBiAdInterstitial onAdDisplayed");
      }

      // ready is cleared once the ad is shown, so the same ad is not counted as ready a second
      // time.
      this.adapter.ready = false;
      this.adapter.loading = false;
      this.adapter.adsListener.onAdShow(this.adapter.adData);
   }

   @Override
   public void onAdFetchFailed(@NonNull InMobiInterstitial interstitial, @NonNull InMobiAdRequestStatus status) {
      super.onAdFetchFailed(interstitial, status);
      if (DLog.isDebug()) {
         DLog.d("InMoBiAdInterstitial onAdFetchFailed");
      }

   }

   @Override
   public void onAdFetchSuccessful(@NonNull InMobiInterstitial interstitial, @NonNull AdMetaInfo info) {
      super.onAdFetchSuccessful(interstitial, info);
      if (DLog.isDebug()) {
         DLog.d("InMoBiAdInterstitial onAdFetchSuccessful");
      }

   }

   @Override
   public void onAdLoadFailed(@NonNull InMobiInterstitial interstitial, @NonNull InMobiAdRequestStatus status) {
      super.onAdLoadFailed(interstitial, status);
      this.adapter.ready = false;
      this.adapter.loading = false;
      InMobiAdRequestStatus.StatusCode statusCode = status.getStatusCode();
      // NO_FILL is reported as no ad found. Every other code goes to onAdError with the message
      // and the code.
      if (statusCode == InMobiAdRequestStatus.StatusCode.NO_FILL) {
         this.adapter.adsListener.onAdNoFound(this.adapter.adData);
      } else {
         this.adapter.adsListener.onAdError(this.adapter.adData, status.getMessage() + " Code: " + statusCode, null);
      }

   }

   @Override
   public void onAdLoadSucceeded(@NonNull InMobiInterstitial interstitial, @NonNull AdMetaInfo info) {
      super.onAdLoadSucceeded(interstitial, info);
      if (DLog.isDebug()) {
         DLog.d("InMoBiAdInterstitial onAdLoadSucceeded");
      }

      // ready turns true only here. show relies on the caller to check isReady first.
      this.adapter.ready = true;
      this.adapter.loading = false;
      this.adapter.adsListener.onAdLoadSucceeded(this.adapter.adData);
   }

   @Override
   public void onAdWillDisplay(@NonNull InMobiInterstitial interstitial) {
      super.onAdWillDisplay(interstitial);
      if (DLog.isDebug()) {
         DLog.d("InMoBiAdInterstitial onAdWillDisplay");
      }

   }

   @Override
   public void onRequestPayloadCreated(byte[] payload) {
      super.onRequestPayloadCreated(payload);
      if (DLog.isDebug()) {
         DLog.d("InMoBiAdInterstitial onRequestPayloadCreated");
      }

   }

   @Override
   public void onRequestPayloadCreationFailed(@NonNull InMobiAdRequestStatus status) {
      super.onRequestPayloadCreationFailed(status);
      if (DLog.isDebug()) {
         DLog.d("InMoBiAdInterstitial onRequestPayloadCreationFailed");
      }

   }

   @Override
   public void onRewardsUnlocked(@NonNull InMobiInterstitial interstitial, Map<Object, Object> rewards) {
      super.onRewardsUnlocked(interstitial, rewards);
      if (DLog.isDebug()) {
         DLog.d("InMoBiAdInterstitial onRewardsUnlocked");
      }

   }

   @Override
   public void onUserLeftApplication(@NonNull InMobiInterstitial interstitial) {
      super.onUserLeftApplication(interstitial);
      if (DLog.isDebug()) {
         DLog.d("InMoBiAdInterstitial onUserLeftApplication");
      }

   }
}
