package com.ew.sdk.adboost.modelview;

import com.fineboost.utils.DLog;

class InterstitialModelView$19 implements Runnable {
   final InterstitialModelView outer;

   InterstitialModelView$19(InterstitialModelView view) {
      this.outer = view;
   }

   public void run() {
      // Closes only while the activity exists and isn't finishing; errors are logged and
      // swallowed.
      try {
         if(this.outer.activity != null && !this.outer.activity.isFinishing()) {
            this.outer.closeAd();
         }
      } catch (Exception e) {
         DLog.e(e);
      }

   }
}
