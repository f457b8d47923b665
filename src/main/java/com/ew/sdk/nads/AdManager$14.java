/*
 * Runnable that passes a container ViewGroup, a position and a page name unchanged to
 * NativeManager's container-based showNative; exceptions are not caught.
 */
package com.ew.sdk.nads;

import android.view.ViewGroup;

import com.ew.sdk.nads.manager.NativeManager;

class AdManager$14
  implements Runnable
{
  final AdManager adManager;
  final ViewGroup container;
  final int position;
  final String page;

  AdManager$14(AdManager paramAdManager, ViewGroup paramViewGroup, int paramInt, String paramString)
  {
    this.adManager = paramAdManager;
    this.container = paramViewGroup;
    this.position = paramInt;
    this.page = paramString;
  }
  
  @Override
  public void run()
  {
    NativeManager.getInstance().showNative(this.container, this.position, this.page);
  }
}
