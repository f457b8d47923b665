package com.ew.sdk.adboost.modelview;

/**
 * Timeout check: stops the video only if the player never reported ready, since videoShown is set
 * in the onReady callback.
 */
class InterstitialModelView$1 implements Runnable {
   final InterstitialModelView outer;

   InterstitialModelView$1(InterstitialModelView view) {
      this.outer = view;
   }

   public void run() {
      if(!this.outer.videoShown) {
         this.outer.stopVideo();
      }

   }
}
