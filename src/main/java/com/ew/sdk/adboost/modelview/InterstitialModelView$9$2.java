package com.ew.sdk.adboost.modelview;

class InterstitialModelView$9$2 implements Runnable {
   final InterstitialModelView$9 outer;

   InterstitialModelView$9$2(InterstitialModelView$9 listener) {
      this.outer = listener;
   }

   /**
    * Runs when playback ends, posted from onStateChange.
    */
   public void run() {
      this.outer.outer.stopVideo();
   }
}
