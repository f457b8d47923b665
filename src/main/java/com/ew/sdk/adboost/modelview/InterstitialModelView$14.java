package com.ew.sdk.adboost.modelview;

import android.view.View;

class InterstitialModelView$14 implements View.OnClickListener {
   final InterstitialModelView outer;

   InterstitialModelView$14(InterstitialModelView view) {
      this.outer = view;
   }

   /**
    * A tap counts as an ad click.
    */
   public void onClick(View view) {
      this.outer.onAdClick();
   }
}
