package com.ew.sdk.adboost.modelview;

class InterstitialModelView$10 implements Runnable {
   final InterstitialModelView outer;

   InterstitialModelView$10(InterstitialModelView view) {
      this.outer = view;
   }

   public void run() {
      // 0 is View.VISIBLE; this shows the video close button.
      this.outer.videoCloseBtn.setVisibility(0);
   }
}
