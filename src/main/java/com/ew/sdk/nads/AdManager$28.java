/*
 * Listener attached to a NumberPicker that ignores every value change; its callback has an empty
 * body.
 */
package com.ew.sdk.nads;

import android.widget.NumberPicker;

class AdManager$28
  implements NumberPicker.OnValueChangeListener
{
  final AdManager adManager;

  AdManager$28(AdManager paramAdManager)
  {
    this.adManager = paramAdManager;
  }
  
  @Override
  public void onValueChange(NumberPicker paramNumberPicker, int paramInt1, int paramInt2) {}
}
