package com.ew.sdk.nads.ad.inmobi;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.plugin.BaseAgent;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMoBiAdInterstitial extends InterstitialAdAdapter {
   private final String tag = "InMoBiAdInterstitial";
   private InMobiInterstitial interstitial;
   private String placementId;

   private InterstitialAdEventListener createListener() {
      return new InMoBiAdInterstitial$1(this);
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
         // Without a current activity no new interstitial is made, but an earlier one, if any, is
         // loaded again.
         if (BaseAgent.currentActivity != null) {
            if (!InMoBiAdSdk.init) {
               InMoBiAdSdk.initAd();
            }

            // the placement id is the part after the first "_" of the ad id
            String[] parts = ((AdBase) this.adData).adId.split("_");
            // Ad id "inmobi_1234" gives placement 1234. A missing or non-numeric part throws and
            // is reported as a load error.
            if (parts.length >= 1) {
               this.placementId = parts[1];
            }

            long placement = Long.parseLong(this.placementId);
            this.interstitial = new InMobiInterstitial(BaseAgent.currentActivity, placement, this.createListener());
         }

         if (this.interstitial != null) {
            // loading is set before load(), and onAdStartLoad follows the load call.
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
         if (this.interstitial != null) {
            ((AdBase) this.adData).page = page;
            // show does not check isReady. With a null interstitial, show does nothing.
            this.interstitial.show();
         }
      } catch (Exception e) {
         e.printStackTrace();
         this.adsListener.onAdError(this.adData, "InMoBiAdInterstitialshow  is error", e);
      }
   }
}
