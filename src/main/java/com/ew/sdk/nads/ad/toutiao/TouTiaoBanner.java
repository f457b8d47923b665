/*
 * Loads a TouTiao banner through the bytedance ad SDK and exposes its view. loadAd initializes the
 * SDK when needed, builds an AdSlot from the parsed ad unit and requests a banner. bannerListener
 * stores the result, sets the ready and loading flags, and attaches interactionListener for clicks
 * and impressions. The ready flag is cleared again when the banner is shown.
 */
package com.ew.sdk.nads.ad.toutiao;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.common.utils.DLog;

public class TouTiaoBanner extends BannerAdAdapter {
  TTBannerAd bannerAd;
  private TTAdNative adNative;

  @Override
  public View getBannerView() {
    // Requires a successful load first; bannerAd is null until onBannerAdLoad sets it.
    return bannerAd.getBannerView();
  }

  @Override
  public boolean isReady() {
    return ready;
  }

  @Override
  public void loadAd() {
    if (!TouTiaoSDK.isInitTT) {
      TouTiaoSDK.initAd();
    }
    try {
      // A new TTAdNative is built on the application context for every load and replaces the
      // previous one.
      adNative = TTAdSdk.getAdManager().createAdNative(AppStart.mApp);
      String adUnit = TouTiaoSDK.extractAdUnit(((AdBase) adData).adId);
      AdSlot adSlot = new AdSlot.Builder()
          .setCodeId(adUnit)
          .setSupportDeepLink(true)
          .setImageAcceptedSize(1080, 1920)
          .build();
      // Start is reported before the request is issued, so a load that throws reports start and
      // then error.
      adsListener.onAdStartLoad(adData);
      //requests a Banner ad
      adNative.loadBannerAd(adSlot, bannerListener);
    } catch (Exception e) {
      // A load exception here becomes an error callback and clears loading.
      e.printStackTrace();
      loading = false;
      adsListener.onAdError(adData, "TouTiaoBanner loadAd is Exception", e);
      DLog.e(e);
    }
  }

  @Override
  public String getName() {
    return "toutiao";
  }

  private TTAdNative.BannerAdListener bannerListener = new TTAdNative.BannerAdListener() {

    @Override
    public void onError(int code, String message) {
      ready = false;
      loading = false;
      adsListener.onAdError(adData, code + " " + message, null);
    }

    @Override
    public void onBannerAdLoad(TTBannerAd ad) {
      try {
        if (ad == null) {
          ready = false;
          loading = false;
          adsListener.onAdError(adData, "TTBannerAd is null", null);
        }
        bannerAd = ad;
        ready = true;
        loading = false;
        // Success is reported before the interaction listener is attached. An exception from
        // either step is caught below and reported as a load error.
        adsListener.onAdLoadSucceeded(adData);

        //设置广告互动监听回调
        bannerAd.setBannerInteractionListener(interactionListener);
      } catch (Exception e) {
        ready = false;
        loading = false;
        adsListener.onAdError(adData, "onBannerAdLoad toutiao" + " " + e.getMessage(), e);
      }

    }
  };

  TTBannerAd.AdInteractionListener interactionListener = new TTBannerAd.AdInteractionListener() {
    @Override
    public void onAdClicked(View view, int type) {
      adsListener.onAdClicked(adData);
    }

    @Override
    public void onAdShow(View view, int type) {
      // Showing the banner clears ready, so it must load again before isReady reports true.
      ready = false;
      loading = false;
      if (DLog.isDebug()) DLog.d("TouTiaoBanner_onAdShow");
    }
  };
}
