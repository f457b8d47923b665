/*
 * Click listener that opens the AdManager's date dialog for the activity captured at construction.
 */
package com.ew.sdk.nads;

import android.app.Activity;
import android.view.View;

class AdManager$24
  implements View.OnClickListener
{
  final AdManager adManager;
  final Activity activity;

  AdManager$24(AdManager paramAdManager, Activity paramActivity)
  {
    this.adManager = paramAdManager;
    this.activity = paramActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.adManager.showDateDialog(this.activity);
  }
}
