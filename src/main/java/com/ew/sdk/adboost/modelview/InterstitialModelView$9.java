package com.ew.sdk.adboost.modelview;

import com.ew.sdk.adboost.view.YoutubePlayerView;
import com.fineboost.core.plugin.BaseAgent;

class InterstitialModelView$9 implements YoutubePlayerView.YouTubeListener {
   final InterstitialModelView outer;

   InterstitialModelView$9(InterstitialModelView view) {
      this.outer = view;
   }

   public void onReady() {
      // Set before posting play, so the timeout check no longer stops the video.
      this.outer.videoShown = true;
      BaseAgent.HANDLER.post(new InterstitialModelView$9$1(this));
   }

   public void onStateChange(YoutubePlayerView.STATE state) {
      // Only the ENDED state is handled; every other state is ignored.
      if(YoutubePlayerView.STATE.ENDED == state) {
         BaseAgent.HANDLER.post(new InterstitialModelView$9$2(this));
      }

   }
}
