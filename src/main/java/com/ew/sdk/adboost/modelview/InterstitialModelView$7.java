package com.ew.sdk.adboost.modelview;

import android.view.View;

class InterstitialModelView$7 implements View.OnClickListener {
   final InterstitialModelView outer;

   InterstitialModelView$7(InterstitialModelView view) {
      this.outer = view;
   }

   /**
    * A tap stops video playback.
    */
   public void onClick(View view) {
      this.outer.stopVideo();
   }
}
