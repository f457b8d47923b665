/*
 * Click listener that resets the AdManager's birthdayView text to the placeholder "MM/YYYY " with
 * its trailing space.
 */
package com.ew.sdk.nads;

import android.view.View;

class AdManager$26
  implements View.OnClickListener
{
  final AdManager adManager;

  AdManager$26(AdManager paramAdManager)
  {
    this.adManager = paramAdManager;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.adManager.birthdayView.setText("MM/YYYY ");
  }
}
