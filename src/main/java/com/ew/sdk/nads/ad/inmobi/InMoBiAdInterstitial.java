/*
 * Adapts the InMobi interstitial SDK to the InterstitialAdAdapter contract. loadAd initializes the
 * SDK once, derives a numeric placement from the ad id, creates a fresh InMobiInterstitial bound
 * to the current activity with a new EventListener, and starts a load. show records the page on
 * the ad data and displays the loaded ad. The listener drives the inherited ready and loading
 * flags and forwards load, show, close, click and failure events to adsListener, so a load must
 * succeed before show has anything to display.
 */
package com.ew.sdk.nads.ad.inmobi;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.plugin.BaseAgent;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import androidx.annotation.NonNull;
import com.common.utils.DLog;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import java.util.Map;

public class InMoBiAdInterstitial extends InterstitialAdAdapter {
   private final String tag = "InMoBiAdInterstitial";
   /**
    * Rebuilt by each loadAd that finds a current activity, and null until the first such call.
    */
   private InMobiInterstitial interstitial;
   private String placementId;

   /**
    * Each call builds a new listener, so every interstitial gets its own instance pointing back at
    * this adapter.
    */
   private InterstitialAdEventListener createListener() {
      return new EventListener(this);
   }

   @Override
   public String getName() {
      return "inmobi";
   }

   @Override
   public boolean isReady() {
      return this.ready;
   }

   @Override
   public void loadAd() {
      try {
         // Without a current activity no new interstitial is built; a previously built one, if
         // any, is loaded again below instead.
         if (BaseAgent.currentActivity != null) {
            if (!InMoBiAdSdk.init) {
               InMoBiAdSdk.initAd();
            }

            // the placement id is the part after the first "_" of the ad id
            String[] parts = ((AdBase) this.adData).adId.split("_");
            // If the ad id has no part after "_", or that part is not numeric, the thrown
            // exception is caught below and reported through onAdError.
            if (parts.length >= 1) {
               this.placementId = parts[1];
            }

            // The parsed placement goes to the SDK as is, with no positive-value check.
            long placement = Long.parseLong(this.placementId);
            this.interstitial = new InMobiInterstitial(BaseAgent.currentActivity, placement, this.createListener());
         }

         if (this.interstitial != null) {
            // Without an interstitial neither the load nor the start-load callback happens.
            this.loading = true;
            this.interstitial.load();
            this.adsListener.onAdStartLoad(this.adData);
         }
      } catch (Exception e) {
         e.printStackTrace();
         this.adsListener.onAdError(this.adData, "InMoBiAdInterstitial start load error", e);
      }
   }

   @Override
   public void show(String page) {
      try {
         // ready is not consulted here; only a missing interstitial stops the call.
         if (this.interstitial != null) {
            ((AdBase) this.adData).page = page;
            this.interstitial.show();
         }
      } catch (Exception e) {
         e.printStackTrace();
         this.adsListener.onAdError(this.adData, "InMoBiAdInterstitialshow  is error", e);
      }
   }

   /**
    * Maps SDK callbacks onto adapter state and adsListener; the fetch, payload, will-display,
    * reward and leave-application callbacks only log when debug logging is on.
    */
   static class EventListener extends InterstitialAdEventListener {
      final InMoBiAdInterstitial adapter;

      EventListener(InMoBiAdInterstitial adapter) {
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

         // Dismissal only reports the close; ready was already cleared when the ad was displayed.
         this.adapter.adsListener.onAdClosed(this.adapter.adData);
      }

      @Override
      public void onAdDisplayFailed(@NonNull InMobiInterstitial interstitial) {
         super.onAdDisplayFailed(interstitial);
         if (DLog.isDebug()) {
            DLog.d("InMoBiAdInterstitial onAdDisplayFailed");
         }

         // A failed display clears both flags, so isReady stays false until another load succeeds.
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

         // Clearing ready on display means each loaded interstitial counts as ready for a single
         // showing.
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
         // NO_FILL is reported as no ad found; any other code becomes an error whose text is the
         // SDK message followed by " Code: " and the status code name.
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

         // ready is set before notifying, so a listener that calls isReady inside
         // onAdLoadSucceeded sees true.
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
}
