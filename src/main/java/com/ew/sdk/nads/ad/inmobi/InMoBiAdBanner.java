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

public class InMoBiAdBanner extends BannerAdAdapter {
   private final String tag = "InMoBi banner";
   private InMobiBanner bannerView;
   private String placementId;
   private BannerAdEventListener eventListener = new InMoBiAdBanner$1(this);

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
      return this.ready;
   }

   @Override
   public void loadAd() {
      try {
         // The InMobi SDK is initialised lazily, on the first load.
         if (!InMoBiAdSdk.init) {
            InMoBiAdSdk.initAd();
         }

         // the placement id is the part after the first "_" of the ad id
         String[] parts = ((AdBase) this.adData).adId.split("_");
         // Ad id "inmobi_1234" gives placement 1234. A missing or non-numeric part throws, and the
         // catch below reports it through onAdError.
         if (parts.length >= 1) {
            this.placementId = parts[1];
         }

         long placement = Long.parseLong(this.placementId);
         // A zero or negative placement skips the load with no listener call.
         if (placement > 0L) {
            this.createBanner(placement);
            // createBanner leaves bannerView null when there is no current activity, so no load
            // starts then.
            if (this.bannerView != null) {
               this.bannerView.load();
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

   /**
    * Drops any earlier banner and builds a new one bound to the current activity.
    */
   private void createBanner(long placement) {
      if (this.bannerView != null) {
         this.bannerView = null;
      }

      Activity activity = BaseAgent.currentActivity;
      if (activity != null) {
         this.bannerView = new InMobiBanner(activity, placement);
         this.bannerView.setListener(this.eventListener);
         float density = AdSize.density;
         // Fixed 320x50 dp size in pixels, e.g. density 2.0 gives 640x100.
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(320.0F * density), (int)(density * 50.0F));
         this.bannerView.setLayoutParams(params);
         // With auto refresh off, a new ad is fetched only through loadAd.
         this.bannerView.setEnableAutoRefresh(false);
         this.bannerView.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
      }

   }
}
