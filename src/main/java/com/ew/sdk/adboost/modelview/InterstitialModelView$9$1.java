package com.ew.sdk.adboost.modelview;

class InterstitialModelView$9$1 implements Runnable {
   final InterstitialModelView$9 outer;

   InterstitialModelView$9$1(InterstitialModelView$9 listener) {
      this.outer = listener;
   }

   /**
    * Plays only if the player still exists when the post runs.
    */
   public void run() {
      if(this.outer.outer.youtubePlayer != null) {
         this.outer.outer.youtubePlayer.play();
      }

   }
}
