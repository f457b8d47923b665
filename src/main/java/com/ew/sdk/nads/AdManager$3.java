package com.ew.sdk.nads;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.listener.AdsListener;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.nads.service.AdCtrlManager;
import com.ew.sdk.nads.util.AdImpressionsUtil;
import com.ew.sdk.nads.util.NGLog;
import com.fineboost.utils.DLog;

/**
 * Every callback ignores a null ad. It replaces the ad through AdConfigService before anything
 * else, and forwards to devAdListener when one is set.
 */
class AdManager$3
  extends AdsListener
{
  final AdManager adManager;

  AdManager$3(AdManager paramAdManager)
  {
    super();
    this.adManager = paramAdManager;
  }
  
  @Override
  public void onAdClicked(AdBase paramAdBase)
  {
    if (paramAdBase == null) {
      return;
    }
    paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
    super.onAdClicked(paramAdBase);
    if (DLog.isDebug()) {
      NGLog.d("NGAds_adsListener_[onAdClicked]: ", paramAdBase);
    }
    if (this.adManager.devAdListener != null) {
      this.adManager.devAdListener.onAdClicked(paramAdBase);
    }
  }
  
  @Override
  public void onAdClosed(AdBase paramAdBase)
  {
    if (paramAdBase == null) {
      return;
    }
    // Closing clears both load timestamps, so the ad no longer counts as loaded or recently
    // failed.
    paramAdBase.adLoadedTime = 0L;
    paramAdBase.lastLoadFailedTime = 0L;
    paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
    super.onAdClosed(paramAdBase);
    if (DLog.isDebug()) {
      NGLog.d("NGAds_adsListener_[onAdClosed]: ", paramAdBase);
    }
    this.adManager.onAdClosed(paramAdBase);
    if (this.adManager.devAdListener != null) {
      this.adManager.devAdListener.onAdClosed(paramAdBase);
    }
    // Closing on the home page never starts bidding again.
    if ("home".equals(paramAdBase.page)) {
      return;
    }
    // Only interstitial and video types take part in bidding. Offerwall, native and banner never
    // do.
    if ((!"offerwall".equals(paramAdBase.type)) && (!"native".equals(paramAdBase.type)) && (!"banner".equals(paramAdBase.type))) {
      this.adManager.isConfigurationBidding(paramAdBase.type);
    }
  }
  
  @Override
  public void onAdError(AdBase paramAdBase, String paramString, Exception paramException)
  {
    if (paramAdBase == null) {
      return;
    }
    paramAdBase.adLoadedTime = 0L;
    // Failure time is recorded and load time cleared, so the ad counts as failed since now.
    paramAdBase.lastLoadFailedTime = System.currentTimeMillis();
    paramAdBase.adStartLoadTime = 0L;
    paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
    super.onAdError(paramAdBase, paramString, paramException);
    if (DLog.isDebug()) {
      NGLog.d("NGAds_adsListener_[onAdError]-----------: ", paramAdBase);
    }
    // fineadboost ads are never cached as failed and never start bidding.
    if (!"fineadboost".equals(paramAdBase.name)) {
      this.adManager.cacheFailedAd(paramAdBase);
    }
    if (this.adManager.devAdListener != null) {
      this.adManager.devAdListener.onAdError(paramAdBase, paramString, paramException);
    }
    if ("fineadboost".equals(paramAdBase.name)) {
      return;
    }
    if ((!"offerwall".equals(paramAdBase.type)) && (!"native".equals(paramAdBase.type)) && (!"banner".equals(paramAdBase.type)))
    {
      // When the bidding ad itself fails, random-time loading restarts and no bid comparison runs.
      if ("fbidding".equals(paramAdBase.name))
      {
        DLog.d("AdManager", paramAdBase.type, paramAdBase.page, "fbidding缓存失败....-> return");
        this.adManager.startRandomBidding(paramAdBase.type);
        return;
      }
      DLog.d("AdManager", paramAdBase.type, paramAdBase.page, "在缓存失败里面比价...onAdError");
      this.adManager.checkFBidding(paramAdBase.type);
    }
  }
  
  @Override
  public void onAdInit(AdBase paramAdBase)
  {
    if (paramAdBase == null) {
      return;
    }
    paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
    super.onAdInit(paramAdBase);
    if (DLog.isDebug()) {
      NGLog.d("NGAds_adsListener_[onAdInit]: ", paramAdBase);
    }
    if (this.adManager.devAdListener != null) {
      this.adManager.devAdListener.onAdInit(paramAdBase, paramAdBase.adId);
    }
  }
  
  @Override
  public void onAdLoadSucceeded(AdBase paramAdBase)
  {
    if (paramAdBase == null) {
      return;
    }
    // Success sets the load time and clears both failure and start times.
    paramAdBase.adLoadedTime = System.currentTimeMillis();
    paramAdBase.lastLoadFailedTime = 0L;
    paramAdBase.adStartLoadTime = 0L;
    paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
    super.onAdLoadSucceeded(paramAdBase);
    if (DLog.isDebug()) {
      NGLog.d("NGAds_adsListener_[onAdLoadSucceeded]: ", paramAdBase);
    }
    if (!"fineadboost".equals(paramAdBase.name)) {
      this.adManager.cacheSuccessAd(paramAdBase);
    }
    if (this.adManager.devAdListener != null) {
      this.adManager.devAdListener.onAdLoadSucceeded(paramAdBase);
    }
    if ("fineadboost".equals(paramAdBase.name)) {
      return;
    }
    if ((!"offerwall".equals(paramAdBase.type)) && (!"native".equals(paramAdBase.type)) && (!"banner".equals(paramAdBase.type)))
    {
      DLog.d("AdManager", paramAdBase.type, paramAdBase.page, "在缓存成功里面比价...onAdLoadSucceeded()");
      this.adManager.checkFBidding(paramAdBase.type);
    }
  }
  
  @Override
  public void onAdNoFound(AdBase paramAdBase)
  {
    if (paramAdBase == null) {
      return;
    }
    paramAdBase.adLoadedTime = 0L;
    paramAdBase.lastLoadFailedTime = System.currentTimeMillis();
    paramAdBase.adStartLoadTime = 0L;
    paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
    super.onAdNoFound(paramAdBase);
    if (DLog.isDebug()) {
      NGLog.d("NGAds_adsListener_[onAdNoFound]: ", paramAdBase);
    }
    if (!"fineadboost".equals(paramAdBase.name)) {
      this.adManager.cacheFailedAd(paramAdBase);
    }
    if (this.adManager.devAdListener != null) {
      this.adManager.devAdListener.onAdNoFound(paramAdBase);
    }
  }
  
  @Override
  public void onAdShow(AdBase paramAdBase)
  {
    if (paramAdBase == null) {
      return;
    }
    paramAdBase.adLoadedTime = 0L;
    paramAdBase.lastLoadFailedTime = 0L;
    paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
    super.onAdShow(paramAdBase);
    if (!"fineadboost".equals(paramAdBase.name))
    {
      // Every non-fineadboost ad is expected to be an AdsData. Each show adds one impression and
      // saves the count.
      AdsData localAdsData = (AdsData)paramAdBase;
      localAdsData.current_impressions.had_impressions += 1;
      AdImpressionsUtil.save(localAdsData);
    }
    if (DLog.isDebug()) {
      NGLog.d("NGAds_adsListener_[onAdShow]: ", paramAdBase);
    }
    AdCtrlManager.getInstance().resetShowFrequency(paramAdBase.type, paramAdBase.page);
    // The adapter for this type and key must already exist in allAdApters, otherwise this line
    // throws.
    this.adManager.onShowMap.put(paramAdBase.type.hashCode(), this.adManager.allAdApters.get(paramAdBase.type.hashCode()).get(this.adManager.getAdapterSparseArrayKey(paramAdBase)));
    // Shows on the home and switchin pages do not update the last show time.
    if ((!"home".equals(paramAdBase.page)) && (!"switchin".equals(paramAdBase.page))) {
      AdConfigService.getInstance().adLastShowTimeMap.put(paramAdBase.type, System.currentTimeMillis());
    }
    if (this.adManager.devAdListener != null) {
      this.adManager.devAdListener.onAdShow(paramAdBase);
    }
    AdConfigService.getInstance().checkUpdateData();
    if ((!"offerwall".equals(paramAdBase.type)) && (!"native".equals(paramAdBase.type)) && (!"banner".equals(paramAdBase.type)))
    {
      // After a show on any page other than home, bidding is disabled for this type.
      if (!"home".equals(paramAdBase.page))
      {
        DLog.d("AdManager", "onAdShow", "fbidding", paramAdBase.type, null, "展示时不再进行bidding比价... canBid set为 false");
        AdManager.canbidValueMap.put(paramAdBase.type, false);
      }
      // Random and check bidding stop after every interstitial or video show, whatever the page.
      this.adManager.stopRadomBidding(paramAdBase.type);
      this.adManager.stopCheckBidding(paramAdBase.type);
    }
  }
  
  @Override
  public void onAdStartLoad(AdBase paramAdBase)
  {
    if (paramAdBase == null) {
      return;
    }
    paramAdBase.adLoadedTime = 0L;
    paramAdBase.lastLoadFailedTime = 0L;
    paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
    super.onAdStartLoad(paramAdBase);
    if (DLog.isDebug()) {
      NGLog.d("NGAds_adsListener_[onAdStartLoad]: ", paramAdBase);
    }
    if (this.adManager.devAdListener != null) {
      this.adManager.devAdListener.onAdStartLoad(paramAdBase);
    }
  }
  
  @Override
  public void onAdView(AdBase paramAdBase)
  {
    if (paramAdBase == null) {
      return;
    }
    paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
    super.onAdView(paramAdBase);
    if (DLog.isDebug()) {
      NGLog.d("NGAds_adsListener_[onAdView]: ", paramAdBase);
    }
    if (this.adManager.devAdListener != null) {
      this.adManager.devAdListener.onAdView(paramAdBase);
    }
  }
  
  @Override
  public void onAdViewEnd(AdBase paramAdBase)
  {
    if (paramAdBase == null) {
      return;
    }
    paramAdBase.adLoadedTime = 0L;
    paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
    super.onAdViewEnd(paramAdBase);
    if (DLog.isDebug()) {
      NGLog.d("NGAds_adsListener_[onAdViewEnd]: ", paramAdBase);
    }
    if (this.adManager.devAdListener != null) {
      this.adManager.devAdListener.onAdViewEnd(paramAdBase);
    }
  }
  
  @Override
  public void onRewarded(AdBase paramAdBase)
  {
    if (paramAdBase == null) {
      return;
    }
    // Rewarding clears only the load time. The failure time is left as it is.
    paramAdBase.adLoadedTime = 0L;
    paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
    super.onRewarded(paramAdBase);
    if (DLog.isDebug()) {
      NGLog.d("NGAds_adsListener_[onRewarded]: ", paramAdBase);
    }
    if (this.adManager.devAdListener != null) {
      this.adManager.devAdListener.onRewarded(paramAdBase);
    }
  }
}
