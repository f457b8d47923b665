/*
 * Runnable that shows an offer wall for the given page; if the adapter is not an OfferWallAdapter
 * or show throws, the exception is only logged.
 */
package com.ew.sdk.nads;

import com.ew.sdk.nads.ad.AdAdapter;
import com.ew.sdk.nads.ad.OfferWallAdapter;
import com.common.utils.DLog;

class AdManager$11
  implements Runnable
{
  final AdManager adManager;
  final AdAdapter adapter;
  final String page;

  AdManager$11(AdManager paramAdManager, AdAdapter paramAdAdapter, String paramString)
  {
    this.adManager = paramAdManager;
    this.adapter = paramAdAdapter;
    this.page = paramString;
  }
  
  @Override
  public void run()
  {
    try
    {
      ((OfferWallAdapter)this.adapter).show(this.page);
      return;
    }
    catch (Exception localException)
    {
      DLog.e(localException);
    }
  }
}
