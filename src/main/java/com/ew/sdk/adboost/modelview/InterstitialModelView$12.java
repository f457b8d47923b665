package com.ew.sdk.adboost.modelview;

import android.widget.FrameLayout;

class InterstitialModelView$12 implements Runnable {
   final InterstitialModelView outer;

   InterstitialModelView$12(InterstitialModelView view) {
      this.outer = view;
   }

   public void run() {
      if(this.outer.conditionStyle == null) {
         // -2 is WRAP_CONTENT, and gravity 5 and 3 are Gravity.RIGHT and LEFT. Without a condition
         // style, close sits on the right and replay on the left. A view that already has a parent
         // cannot be added again, so this runs once per layout.
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
         params.gravity = 5;
         this.outer.adLayout.addView(this.outer.closeImage, params);
         this.outer.closeImage.setVisibility(0);
         if(this.outer.replayBtn != null) {
            params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = 3;
            this.outer.adLayout.addView(this.outer.replayBtn, params);
            this.outer.replayBtn.setVisibility(0);
         }
      } else if(this.outer.closePos == 1) {
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
         params.gravity = 3;
         this.outer.adLayout.addView(this.outer.closeImage, params);
         this.outer.closeImage.setVisibility(0);
         if(this.outer.replayBtn != null) {
            params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = 5;
            this.outer.adLayout.addView(this.outer.replayBtn, params);
            this.outer.replayBtn.setVisibility(0);
         }
      } else {
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
         params.gravity = 5;
         this.outer.adLayout.addView(this.outer.closeImage, params);
         this.outer.closeImage.setVisibility(0);
         if(this.outer.replayBtn != null) {
            params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = 3;
            this.outer.adLayout.addView(this.outer.replayBtn, params);
            this.outer.replayBtn.setVisibility(0);
         }
      }

   }
}
