/*
 * Runnable that shows an interstitial for a page. It tags the adapter's ad data with the page,
 * calls mutexHide first when asked to, and then calls show.
 */
package com.ew.sdk.nads;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.AdAdapter;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.common.utils.DLog;

class AdManager$10
  implements Runnable
{
  final AdManager adManager;
  final AdAdapter adapter;
  final String page;
  final boolean hideMutex;
  final AdBase adBase;

  AdManager$10(AdManager paramAdManager, AdAdapter paramAdAdapter, String paramString, boolean paramBoolean, AdBase paramAdBase)
  {
    this.adManager = paramAdManager;
    this.adapter = paramAdAdapter;
    this.page = paramString;
    this.hideMutex = paramBoolean;
    this.adBase = paramAdBase;
  }
  
  @Override
  public void run()
  {
    try
    {
      ((AdBase)this.adapter.getAdData()).page = this.page;
      if (this.hideMutex) {
        this.adManager.mutexHide(this.adBase);
      }
      ((InterstitialAdAdapter)this.adapter).show(this.page);
      return;
    }
    catch (Exception localException)
    {
      DLog.e(localException);
    }
  }
}
