package com.ew.sdk.adboost.modelview;

import android.view.View;

class InterstitialModelView$8 implements View.OnClickListener {
   final InterstitialModelView outer;

   InterstitialModelView$8(InterstitialModelView view) {
      this.outer = view;
   }

   // consumes the click without any action
   public void onClick(View view) {
   }
}
