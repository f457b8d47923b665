package com.ew.sdk.adboost.modelview;

import android.content.Intent;
import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

class InterstitialModelView$4 implements View.OnClickListener {
   final InterstitialModelView outer;

   InterstitialModelView$4(InterstitialModelView view) {
      this.outer = view;
   }

   public void onClick(View view) {
      StringBuilder stringBuilder;
      try {
         // On the "exit" page, logs the tap and broadcasts
         // "<package>.interstitial.exit.clicked:<uniqueId>", but only with an app context. The ad
         // closes after that. Any exception is logged, not thrown.
         if("exit".equals(this.outer.page)) {
            if(this.outer.adData != null) {
               stringBuilder = new StringBuilder("click exit==>");
               DLog.d("adboost", this.outer.getPlacementId(), this.outer.page, stringBuilder.append(this.outer.adData.pkgname).toString());
            } else {
               DLog.d("adboost", this.outer.getPlacementId(), this.outer.page, "click exit");
            }

            if(AppStart.mApp != null) {
               String packageName = AppStart.mApp.getPackageName();
               stringBuilder = new StringBuilder();
               Intent intent = new Intent(stringBuilder.append(packageName).append(".interstitial.exit.clicked").append(":").append(this.outer.uniqueId).toString());
               AppStart.mApp.sendBroadcast(intent);
            }
         }

         this.outer.closeAd();
      } catch (Exception e) {
         DLog.e(e);
      }

   }
}
