/*
 * Runnable that holds an activity, left, top, right and bottom values and a page name, and passes
 * them unchanged to the NativeManager singleton's positional showNative.
 */
package com.ew.sdk.nads;

import android.app.Activity;

import com.ew.sdk.nads.manager.NativeManager;

class AdManager$13
  implements Runnable
{
  final AdManager adManager;
  final Activity activity;
  final int left;
  final int top;
  final int right;
  final int bottom;
  final String page;

  AdManager$13(AdManager paramAdManager, Activity paramActivity, int paramInt1, int paramInt2, int paramInt3, int paramInt4, String paramString)
  {
    this.adManager = paramAdManager;
    this.activity = paramActivity;
    this.left = paramInt1;
    this.top = paramInt2;
    this.right = paramInt3;
    this.bottom = paramInt4;
    this.page = paramString;
  }
  
  @Override
  public void run()
  {
    // Nothing is caught here, so a failure in showNative propagates out of run.
    NativeManager.getInstance().showNative(this.activity, this.left, this.top, this.right, this.bottom, this.page);
  }
}
