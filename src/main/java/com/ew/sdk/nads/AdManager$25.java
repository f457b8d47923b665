package com.ew.sdk.nads;

import android.app.Dialog;
import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;

/**
 * Confirms the age entry and starts ad data initialization.
 */
class AdManager$25
  implements View.OnClickListener
{
  final AdManager adManager;
  final Dialog dialog;

  AdManager$25(AdManager paramAdManager, Dialog paramDialog)
  {
    this.adManager = paramAdManager;
    this.dialog = paramDialog;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The placeholder, with its trailing space, means no date was picked, so the click does
    // nothing.
    if (!"MM/YYYY ".equals(this.adManager.birthdayView.getText()))
    {
      this.dialog.dismiss();
      Constant.isShowAgePolicy = false;
      // The stored flag keeps the age prompt from showing again.
      AppStart.cache.putBoolean("age_policy", Constant.isShowAgePolicy);
      BaseAgent.setAge(this.adManager.mode);
      NGAdsAgent.initData(AppStart.mApp);
    }
  }
}
