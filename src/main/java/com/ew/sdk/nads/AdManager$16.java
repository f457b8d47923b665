/*
 * Runnable that calls the no-argument showNative on the NativeManager singleton and does nothing
 * else.
 */
package com.ew.sdk.nads;

import com.ew.sdk.nads.manager.NativeManager;

class AdManager$16
  implements Runnable
{
  final AdManager adManager;

  AdManager$16(AdManager paramAdManager)
  {
    this.adManager = paramAdManager;
  }
  
  @Override
  public void run()
  {
    NativeManager.getInstance().showNative();
  }
}
