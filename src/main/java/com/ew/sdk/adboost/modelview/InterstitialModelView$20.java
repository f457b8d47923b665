package com.ew.sdk.adboost.modelview;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;

import java.util.UUID;

class InterstitialModelView$20 implements View.OnClickListener {
   final InterstitialModelView outer;

   InterstitialModelView$20(InterstitialModelView view) {
      this.outer = view;
   }

   // tapping ten times with less than a second between taps shows a debug info dialog
   public void onClick(View view) {
      // Shows the dialog on the tap after clickCount reaches 10, then restarts counting at 1 with
      // no timestamp.
      if(this.outer.clickCount >= 10) {
         String serial = Build.SERIAL;
         // Without a serial, a random UUID is hashed, so the test id differs on each dialog.
         String testId = UUID.nameUUIDFromBytes((serial == null ? UUID.randomUUID().toString() : serial).getBytes()).toString();
         String buildInfo = AppUtils.getMetaDataInApp(this.outer.activity, "ant_build");
         String message = "appkey:" + Constant.appkey + "\ntestid:" + testId + "\nvcode:" + AppUtils.getVersionCode(this.outer.activity)
               + "\nscode:9999\nbuild:" + buildInfo + "\ndebug:" + DLog.isDebug();
         AlertDialog.Builder builder = new AlertDialog.Builder(this.outer.activity, 5);
         builder.setMessage(message);
         builder.setCancelable(true);
         builder.create().show();
         this.outer.lastClickTime = 0L;
         this.outer.clickCount = 1;
      } else {
         long currentTimeMillis = System.currentTimeMillis();
         // A gap of 1000 ms or more restarts the count at 1 and clears the timestamp. The next tap
         // then always counts, whatever its delay.
         if(this.outer.lastClickTime > 0L && currentTimeMillis - this.outer.lastClickTime >= 1000L) {
            this.outer.lastClickTime = 0L;
            this.outer.clickCount = 1;
         } else {
            this.outer.lastClickTime = currentTimeMillis;
            this.outer.clickCount++;
         }
      }
   }
}
