/*
 * Callbacks for an authentication result: success with mode, birthday time and girl flag, failure
 * details, or close.
 */
package com.ixtafen.policy.interf

import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.dialog.RealNameAuthDialog

interface OnAuthListener {
  fun onAuthSucceed(authMode: EwPolicySDK.AuthMode, birthdayTime: Long, isGirl: Boolean)

  fun onAuthFailed(failed: RealNameAuthDialog.AuthFailedMsg)

  fun onClosed()
}
