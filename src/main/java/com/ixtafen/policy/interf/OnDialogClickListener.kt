package com.ixtafen.policy.interf

import android.view.View

interface OnDialogClickListener {
  /**
   * @return If true will close dialog else not.
   * */
  fun onClick(v: View?): Boolean
}
