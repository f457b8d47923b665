/*
 * Runnable that only asks the BannerManager singleton to show its banner through the no-argument
 * showBanner.
 */
package com.ew.sdk.nads;

import com.ew.sdk.nads.manager.BannerManager;

class AdManager$19
  implements Runnable
{
  final AdManager adManager;

  AdManager$19(AdManager paramAdManager)
  {
    this.adManager = paramAdManager;
  }
  
  @Override
  public void run()
  {
    BannerManager.getInstance().showBanner();
  }
}
