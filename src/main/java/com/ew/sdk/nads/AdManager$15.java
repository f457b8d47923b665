/*
 * Runnable that hides the native ad by clearing AdManager's nativeIsShow flag and then asking
 * NativeManager to remove it.
 */
package com.ew.sdk.nads;

import com.ew.sdk.nads.manager.NativeManager;
import com.common.utils.DLog;

class AdManager$15
  implements Runnable
{
  final AdManager adManager;

  AdManager$15(AdManager paramAdManager)
  {
    this.adManager = paramAdManager;
  }
  
  @Override
  public void run()
  {
    try
    {
      // The flag is cleared first, so it stays false even if removal throws and is logged.
      this.adManager.nativeIsShow = false;
      NativeManager.getInstance().removeNative();
      return;
    }
    catch (Exception localException)
    {
      DLog.e("AdsAgent hideNative error", localException);
    }
  }
}
