/*
 * Handler bound to the given looper that maps a message code to an ad type, fetches that type's
 * bidding adapter from the AdManager and starts loading an ad on it.
 */
package com.ew.sdk.nads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ew.sdk.nads.ad.AdAdapter;
import com.common.utils.DLog;

class AdManager$2
  extends Handler
{
  final AdManager adManager;

  AdManager$2(AdManager paramAdManager, Looper paramLooper)
  {
    super(paramLooper);
    this.adManager = paramAdManager;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    String str = "video";
    switch (paramMessage.what)
    {
    case 1: 
      DLog.d("AdManager", "intersitial", null, "开启随机时间load...fbiddingInterstitial");
      str = "interstitial";
      break;
    case 2: 
      DLog.d("AdManager", "video", null, "开启随机时间load...fbiddingVideo");
      break;
    // Unknown codes pass null to getBiddingAdapter.
    default: 
      str = null;
    }
    AdAdapter localAdAdapter = this.adManager.getBiddingAdapter(str);
    // With no adapter for the type there is nothing to load.
    if (localAdAdapter == null) {
      return;
    }
    localAdAdapter.loadAd();
  }
}
