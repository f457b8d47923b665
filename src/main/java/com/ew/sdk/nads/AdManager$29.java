/*
 * Confirm handler for a year and month picker dialog. It maps picker values to entries of the
 * AdManager's years and months lists and rejects two specific values with a toast. Otherwise it
 * writes the formatted date to birthdayView, stores the computed age in mode and closes the
 * dialog.
 */
package com.ew.sdk.nads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

class AdManager$29
  implements View.OnClickListener
{
  final AdManager adManager;
  final NumberPicker year_pv;
  final NumberPicker month_pv;
  final Activity activity;
  final Button positiveButton;
  final Dialog dialog;

  AdManager$29(AdManager paramAdManager, NumberPicker paramNumberPicker1, NumberPicker paramNumberPicker2, Activity paramActivity, Button paramButton, Dialog paramDialog)
  {
    this.adManager = paramAdManager;
    this.year_pv = paramNumberPicker1;
    this.month_pv = paramNumberPicker2;
    this.activity = paramActivity;
    this.positiveButton = paramButton;
    this.dialog = paramDialog;
  }
  
  @Override
  public void onClick(View paramView)
  {
    int i = this.year_pv.getValue();
    int j = this.month_pv.getValue();
    // Picker values are 1-based, so a value of 1 reads years.get(0).
    Object localObject = (String)this.adManager.years.get(i - 1);
    String str = (String)this.adManager.months.get(j - 1);
    // On rejection the dialog stays open and nothing is stored.
    if ((i == 96) || (j == 6))
    {
      Toast.makeText(this.activity, " Year or month cannot be empty ！", 0).show();
      return;
    }
    this.positiveButton.setEnabled(true);
    i = Integer.parseInt((String)localObject);
    j = Integer.parseInt(str);
    if (this.adManager.birthdayView != null)
    {
      String str1 = AdManager.getTimeOfYMD(i, j) + " ";
      this.adManager.birthdayView.setText(str1);
      // For example, year 1990 and month 5 give "1990-5-13", which is converted to a date before
      // the age is computed.
      localObject = i + "-" + j + "-13";
      int k = AdManager.getAgeFromBirthTime(AdManager.converToDate((String)localObject));
      this.adManager.mode = k;
    }
    // The dialog is dismissed even when birthdayView is null, and then mode is left unchanged.
    this.dialog.dismiss();
  }
}
