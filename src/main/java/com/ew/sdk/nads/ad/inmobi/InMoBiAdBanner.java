/*
 * Adapts the InMobi banner SDK to the BannerAdAdapter contract. loadAd initializes the SDK once
 * through InMoBiAdSdk, takes a numeric placement from the ad id, builds a fixed 320x50 banner on
 * the current activity and starts a load. Results come back asynchronously through the nested
 * EventListener, which flips the inherited ready and loading flags and forwards load, click and
 * failure events to adsListener. getBannerView hands that same view to the host, so it is null
 * until a load has created one.
 */
package com.ew.sdk.nads.ad.inmobi;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.plugin.BaseAgent;
import com.common.utils.DLog;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import androidx.annotation.NonNull;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import java.util.Map;

public class InMoBiAdBanner extends BannerAdAdapter {
   private final String tag = "InMoBi banner";
   /**
    * Replaced on every load by createBanner, and null when no activity was available at that time.
    */
   private InMobiBanner bannerView;
   private String placementId;
   /**
    * One listener instance is created with the adapter and reused for every banner this adapter
    * builds.
    */
   private BannerAdEventListener eventListener = new EventListener(this);

   @Override
   public View getBannerView() {
      return this.bannerView;
   }

   @Override
   public String getName() {
      return "inmobi";
   }

   @Override
   public boolean isReady() {
      // True only between onAdLoadSucceeded and the next display or load failure reported by
      // EventListener.
      return this.ready;
   }

   @Override
   public void loadAd() {
      try {
         if (!InMoBiAdSdk.init) {
            InMoBiAdSdk.initAd();
         }

         // the placement id is the part after the first "_" of the ad id
         String[] parts = ((AdBase) this.adData).adId.split("_");
         // If the ad id has no part after "_", or that part is not a number, the exception thrown
         // here or by parseLong is caught below and reported through onAdError.
         if (parts.length >= 1) {
            this.placementId = parts[1];
         }

         long placement = Long.parseLong(this.placementId);
         // A zero or negative placement ends the call with no start-load or error callback.
         if (placement > 0L) {
            this.createBanner(placement);
            // createBanner leaves bannerView null without a current activity, in which case
            // nothing loads and no callback fires.
            if (this.bannerView != null) {
               this.bannerView.load();
               // loading is set only after load() returns, so a load() that throws leaves it
               // unchanged.
               this.loading = true;
               if (DLog.isDebug()) {
                  DLog.d("InMoBi banner start load");
               }

               this.adsListener.onAdStartLoad(this.adData);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         this.adsListener.onAdError(this.adData, "InMoBi banner start load error", e);
      }
   }

   private void createBanner(long placement) {
      // Drops the previous banner first so that a missing activity cannot leave a stale view to be
      // loaded or returned by getBannerView.
      if (this.bannerView != null) {
         this.bannerView = null;
      }

      Activity activity = BaseAgent.currentActivity;
      if (activity != null) {
         this.bannerView = new InMobiBanner(activity, placement);
         this.bannerView.setListener(this.eventListener);
         float density = AdSize.density;
         // The size is 320x50 dp converted to pixels: at density 2.0 the banner is 640 by 100
         // pixels, with the int casts truncating any fraction.
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(320.0F * density), (int)(density * 50.0F));
         this.bannerView.setLayoutParams(params);
         // With auto refresh off, each new ad needs another loadAd call.
         this.bannerView.setEnableAutoRefresh(false);
         this.bannerView.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
      }

   }

   /**
    * Static nested class holding an explicit adapter reference; the dismiss, fetch, payload,
    * reward and leave-application callbacks only log when debug logging is on.
    */
   static class EventListener extends BannerAdEventListener {
      final InMoBiAdBanner adapter;

      EventListener(InMoBiAdBanner adapter) {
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

         // A displayed banner no longer counts as ready, so isReady reports false until another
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
         // NO_FILL is reported as no ad found; any other code becomes an error whose text is the
         // SDK message followed by " Code: " and the status code name.
         if (statusCode == InMobiAdRequestStatus.StatusCode.NO_FILL) {
            this.adapter.adsListener.onAdNoFound(this.adapter.adData);
         } else {
            this.adapter.adsListener.onAdError(this.adapter.adData, status.getMessage() + " Code: " + statusCode, null);
         }

      }

      @Override
      public void onAdLoadSucceeded(@NonNull InMobiBanner banner, @NonNull AdMetaInfo info) {
         super.onAdLoadSucceeded(banner, info);
         // ready is set before notifying, so a listener that calls isReady inside
         // onAdLoadSucceeded sees true.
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
}
