package com.ew.sdk.adboost.modelview;

import android.view.View;

class InterstitialModelView$16 implements View.OnClickListener {
   final InterstitialModelView outer;

   InterstitialModelView$16(InterstitialModelView view) {
      this.outer = view;
   }

   /**
    * A tap counts as an ad click.
    */
   public void onClick(View view) {
      this.outer.onAdClick();
   }
}
