/*
 * Loads and shows a TouTiao rewarded video. loadAd initializes the SDK if needed and requests the
 * video with rewardListener. A loaded ad is kept in rewardVideoAd, ready is set and
 * interactionListener is attached. show plays the ad once and drops the reference. onVideoComplete
 * grants the reward and onAdClose resets the flags.
 */
package com.ew.sdk.nads.ad.toutiao;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.plugin.BaseAgent;
import com.common.utils.DLog;

public class TouTiaoVideo extends VideoAdAdapter {
  TTRewardVideoAd rewardVideoAd;
  private TTAdNative adNative;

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
      // Unlike the banner and interstitial adapters, this loader is built on the current activity
      // rather than the application context.
      adNative = TTAdSdk.getAdManager().createAdNative(BaseAgent.currentActivity);

      String adUnit = TouTiaoSDK.extractAdUnit(((AdBase) adData).adId);
      // The slot carries a fixed user id along with the parsed ad unit.
      AdSlot adSlot = new AdSlot.Builder()
          .setCodeId(adUnit)
          .setSupportDeepLink(true)
          .setImageAcceptedSize(1080, 1920)
          .setUserID("user123")
          .build();
      // Start is reported before the request is issued, so an exception from loadRewardVideoAd
      // reports start followed by error.
      adsListener.onAdStartLoad(adData);
      adNative.loadRewardVideoAd(adSlot, rewardListener);
    } catch (Exception e) {
      e.printStackTrace();
      DLog.e(e);
      ready = false;
      loading = false;
      adsListener.onAdError(adData, "loadAd exception: " + e.getMessage(), null);
    }

  }

  @Override
  public void show(String entry) {
    super.show(entry);
    try {
      if (rewardVideoAd != null) {
        // GAME_GIFT_BONUS is passed as the scene, with no custom scene name.
        rewardVideoAd.showRewardVideoAd(BaseAgent.currentActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        // Dropped after showing so one load plays once; ready stays true until onAdClose.
        rewardVideoAd = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
      DLog.e(e);
    }
  }

  @Override
  public String getName() {
    return "toutiao";
  }


  private TTAdNative.RewardVideoAdListener rewardListener = new TTAdNative.RewardVideoAdListener() {
    @Override
    public void onError(int code, String message) {
      ready = false;
      loading = false;
      adsListener.onAdError(adData, code + " " + message, null);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
      // A null ad fails the load and returns before the field is overwritten.
      if (ad == null) {
        ready = false;
        loading = false;
        adsListener.onAdError(adData, "TTRewardVideoAd is null", null);
        return;
      }
      rewardVideoAd = ad;
      ready = true;
      loading = false;
      adsListener.onAdLoadSucceeded(adData);

      rewardVideoAd.setRewardAdInteractionListener(interactionListener);
    }

    @Override
    public void onRewardVideoCached() {
      if (DLog.isDebug())
        DLog.d("TouTiaoVideo_onRewardVideoCached");
    }
  };

  TTRewardVideoAd.RewardAdInteractionListener interactionListener= new TTRewardVideoAd.RewardAdInteractionListener() {
    @Override
    public void onAdShow() {
      adsListener.onAdShow(adData);
    }

    @Override
    public void onAdVideoBarClick() {
      adsListener.onAdClicked(adData);
    }

    @Override
    public void onAdClose() {
      ready = false;
      loading = false;
      adsListener.onAdClosed(adData);
    }

    @Override
    public void onVideoComplete() {
      // The reward follows video completion alone. onRewardVerify below only logs, so its
      // verification result is not consulted.
      adsListener.onRewarded(adData);
    }

    @Override
    public void onVideoError() {
      if (DLog.isDebug())
        DLog.d("TouTiaoVideo_onVideoError");
    }

    @Override
    public void onRewardVerify(boolean b, int i, String s) {
      if (DLog.isDebug())
        DLog.d("TouTiaoVideo_onRewardVerify");
    }

    @Override
    public void onSkippedVideo() {
      if (DLog.isDebug())
        DLog.d("TouTiaoVideo_onSkippedVideo");
    }
  };
}
