package com.ew.sdk.adboost.modelview;

import android.view.View;

class InterstitialModelView$17 implements View.OnClickListener {
   final InterstitialModelView outer;

   InterstitialModelView$17(InterstitialModelView view) {
      this.outer = view;
   }

   /**
    * Any tap on this view closes the ad.
    */
   public void onClick(View view) {
      this.outer.closeAd();
   }
}
