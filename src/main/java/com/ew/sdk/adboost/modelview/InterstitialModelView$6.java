package com.ew.sdk.adboost.modelview;

import android.view.View;

import com.fineboost.core.plugin.BaseAgent;

class InterstitialModelView$6 implements View.OnClickListener {
   final InterstitialModelView outer;

   InterstitialModelView$6(InterstitialModelView view) {
      this.outer = view;
   }

   /**
    * Replay work is posted to the shared handler instead of running inside the click.
    */
   public void onClick(View view) {
      BaseAgent.HANDLER.post(new InterstitialModelView$6$1(this));
   }
}
