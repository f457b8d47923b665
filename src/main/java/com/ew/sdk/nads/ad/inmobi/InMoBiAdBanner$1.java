package com.ew.sdk.nads.ad.inmobi;

import androidx.annotation.NonNull;

import com.common.utils.DLog;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Map;

/**
 * Maps InMobi banner events to the adapter's flags and listener. Fetch, dismiss, payload, reward
 * and user-left events are only logged. Each override calls super first.
 */
class InMoBiAdBanner$1 extends BannerAdEventListener {
   final InMoBiAdBanner adapter;

   InMoBiAdBanner$1(InMoBiAdBanner adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onAdClicked(@NonNull InMobiBanner banner, Map<Object, Object> params) {
      super.onAdClicked(banner, params);
      this.adapter.adsListener.onAdClicked(this.adapter.adData);
   }

   @Override
   public void onAdDismissed(@NonNull InMobiBanner banner) {
      super.onAdDismissed(banner);
      if (DLog.isDebug()) {
         DLog.d("InMoBi banner onAdDismissed");
      }

   }

   @Override
   public void onAdDisplayed(@NonNull InMobiBanner banner) {
      super.onAdDisplayed(banner);
      if (DLog.isDebug()) {
         DLog.d("InMoBi banner onAdDisplayed");
      }

      // After display the banner no longer counts as ready, so isReady returns false until another
      // load succeeds.
      this.adapter.ready = false;
      this.adapter.loading = false;
   }

   @Override
   public void onAdFetchFailed(@NonNull InMobiBanner banner, @NonNull InMobiAdRequestStatus status) {
      super.onAdFetchFailed(banner, status);
      if (DLog.isDebug()) {
         DLog.d("InMoBi banner onAdFetchFailed");
      }

   }

   @Override
   public void onAdFetchSuccessful(@NonNull InMobiBanner banner, @NonNull AdMetaInfo info) {
      super.onAdFetchSuccessful(banner, info);
      if (DLog.isDebug()) {
         DLog.d("InMoBi banner onAdFetchSuccessful");
      }

   }

   @Override
   public void onAdLoadFailed(@NonNull InMobiBanner banner, @NonNull InMobiAdRequestStatus status) {
      super.onAdLoadFailed(banner, status);
      this.adapter.ready = false;
      this.adapter.loading = false;
      InMobiAdRequestStatus.StatusCode statusCode = status.getStatusCode();
      // NO_FILL is reported as no ad found, not as an error. Every other code goes to onAdError
      // with the message and the code, and with no exception.
      if (statusCode == InMobiAdRequestStatus.StatusCode.NO_FILL) {
         this.adapter.adsListener.onAdNoFound(this.adapter.adData);
      } else {
         this.adapter.adsListener.onAdError(this.adapter.adData, status.getMessage() + " Code: " + statusCode, null);
      }

   }

   @Override
   public void onAdLoadSucceeded(@NonNull InMobiBanner banner, @NonNull AdMetaInfo info) {
      super.onAdLoadSucceeded(banner, info);
      // ready turns true only here, and isReady returns this flag.
      this.adapter.ready = true;
      this.adapter.loading = false;
      this.adapter.adsListener.onAdLoadSucceeded(this.adapter.adData);
   }

   @Override
   public void onRequestPayloadCreated(byte[] payload) {
      super.onRequestPayloadCreated(payload);
      if (DLog.isDebug()) {
         DLog.d("InMoBi banner onRequestPayloadCreated");
      }

   }

   @Override
   public void onRequestPayloadCreationFailed(@NonNull InMobiAdRequestStatus status) {
      super.onRequestPayloadCreationFailed(status);
      if (DLog.isDebug()) {
         DLog.d("InMoBi banner onRequestPayloadCreationFailed");
      }

   }

   @Override
   public void onRewardsUnlocked(@NonNull InMobiBanner banner, Map<Object, Object> rewards) {
      super.onRewardsUnlocked(banner, rewards);
      if (DLog.isDebug()) {
         DLog.d("InMoBi banner onRewardsUnlocked");
      }

   }

   @Override
   public void onUserLeftApplication(@NonNull InMobiBanner banner) {
      super.onUserLeftApplication(banner);
      if (DLog.isDebug()) {
         DLog.d("InMoBi banner onUserLeftApplication");
      }

   }
}
