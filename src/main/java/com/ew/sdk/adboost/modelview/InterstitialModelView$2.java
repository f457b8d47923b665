package com.ew.sdk.adboost.modelview;

import android.content.Intent;
import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

class InterstitialModelView$2 implements View.OnClickListener {
   final InterstitialModelView outer;

   InterstitialModelView$2(InterstitialModelView view) {
      this.outer = view;
   }

   public void onClick(View view) {
      // Logging and the broadcast happen only on the "exit" page with an app context. The
      // broadcast action is "<package>.interstitial.no.clicked:<uniqueId>". The ad closes in every
      // case.
      if("exit".equals(this.outer.page) && AppStart.mApp != null) {
         StringBuilder stringBuilder;
         if(this.outer.adData != null) {
            stringBuilder = new StringBuilder("click no==>");
            DLog.d("adboost", this.outer.getPlacementId(), this.outer.page, stringBuilder.append(this.outer.adData.pkgname).toString());
         } else {
            DLog.d("adboost", this.outer.getPlacementId(), this.outer.page, "click no");
         }

         String packageName = AppStart.mApp.getPackageName();
         stringBuilder = new StringBuilder();
         Intent intent = new Intent(stringBuilder.append(packageName).append(".interstitial.no.clicked").append(":").append(this.outer.uniqueId).toString());
         AppStart.mApp.sendBroadcast(intent);
      }

      this.outer.closeAd();
   }
}
