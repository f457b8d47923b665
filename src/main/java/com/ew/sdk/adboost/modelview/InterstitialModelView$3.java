package com.ew.sdk.adboost.modelview;

import android.view.View;

class InterstitialModelView$3 implements View.OnClickListener {
   final InterstitialModelView outer;

   InterstitialModelView$3(InterstitialModelView view) {
      this.outer = view;
   }

   /**
    * A tap opens the more-apps view.
    */
   public void onClick(View view) {
      this.outer.showMore();
   }
}
