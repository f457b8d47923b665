/*
 * Runnable that shows a video ad for a page after copying the rewarded flag onto the
 * VideoAdAdapter.
 */
package com.ew.sdk.nads;

import com.ew.sdk.nads.ad.AdAdapter;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.common.utils.DLog;

class AdManager$12
  implements Runnable
{
  final AdManager adManager;
  final AdAdapter adapter;
  final boolean needRewarded;
  final String page;

  AdManager$12(AdManager paramAdManager, AdAdapter paramAdAdapter, boolean paramBoolean, String paramString)
  {
    this.adManager = paramAdManager;
    this.adapter = paramAdAdapter;
    this.needRewarded = paramBoolean;
    this.page = paramString;
  }
  
  @Override
  public void run()
  {
    try
    {
      ((VideoAdAdapter)this.adapter).needRewarded = this.needRewarded;
      ((VideoAdAdapter)this.adapter).show(this.page);
      return;
    }
    catch (Exception localException)
    {
      DLog.e(localException);
    }
  }
}
