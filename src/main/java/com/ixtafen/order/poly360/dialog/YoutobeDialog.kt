/*
 * Shows a Lottie animation chosen by name in a dialog with the dialog_youtobe_layout layout, lets
 * callers set the continue button's text, and stops the animation whenever the dialog closes.
 */
package com.ixtafen.order.poly360.dialog

import android.content.Context
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ixtafen.order.poly360.R

class YoutobeDialog(context: Context) : AppDialog(context, R.layout.dialog_youtobe_layout) {
  
  /**
   * Passes the tvVideo view id to AppDialog.
   */
  override fun onInitClick(): IntArray = intArrayOf(R.id.tvVideo)

  /**
   * super.show() runs before the view lookups; name is given to setAnimation as an asset name.
   */
  fun showWithAnimation(name: String){
    super.show()
    findViewById<LottieAnimationView>(R.id.lottieView).setAnimation(name)
    findViewById<LottieAnimationView>(R.id.lottieView).playAnimation()
  }

  /**
   * res must be a string resource id, since it goes to TextView.setText.
   */
  fun setContinueText(res: Int) {
    findViewById<TextView>(R.id.fw_dialog_win_bt_continue).setText(res)
  }
  
  override fun dismiss() {
    super.dismiss()
    // cancelAnimation() is called on lottieView after super.dismiss(), each time the dialog is dismissed.
    findViewById<LottieAnimationView>(R.id.lottieView).cancelAnimation()
  }
}
