/*
 * Handler bound to the given looper that turns a message code into an ad type and hands it to the
 * AdManager's bidding check.
 */
package com.ew.sdk.nads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.utils.DLog;

class AdManager$1
  extends Handler
{
  final AdManager adManager;

  AdManager$1(AdManager paramAdManager, Looper paramLooper)
  {
    super(paramLooper);
    this.adManager = paramAdManager;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    // Video is the preset, so case 2 needs no assignment of its own.
    String str = "video";
    switch (paramMessage.what)
    {
    case 1: 
      DLog.d("AdManager", "intersitial", null, "检测比价...fbiddingInterstitial");
      str = "interstitial";
      break;
    case 2: 
      DLog.d("AdManager", "video", null, "检测比价...fbiddingVideo");
      break;
    // Unknown codes still reach checkFBidding, but with an empty string.
    default: 
      str = "";
    }
    this.adManager.checkFBidding(str);
  }
}
