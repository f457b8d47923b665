package com.ew.sdk.adboost.modelview;

import android.view.View;

class InterstitialModelView$11 implements View.OnClickListener {
   final InterstitialModelView outer;

   InterstitialModelView$11(InterstitialModelView view) {
      this.outer = view;
   }

   /**
    * Any tap on this view closes the ad.
    */
   public void onClick(View view) {
      this.outer.closeAd();
   }
}
