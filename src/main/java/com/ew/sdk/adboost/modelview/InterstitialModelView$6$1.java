package com.ew.sdk.adboost.modelview;

class InterstitialModelView$6$1 implements Runnable {
   final InterstitialModelView$6 outer;

   InterstitialModelView$6$1(InterstitialModelView$6 listener) {
      this.outer = listener;
   }

   /**
    * Replay restarts the video and shows its close button, if one exists.
    */
   public void run() {
      this.outer.outer.startVideo();
      if(this.outer.outer.videoCloseBtn != null) {
         this.outer.outer.videoCloseBtn.setVisibility(0);
      }


   }
}
