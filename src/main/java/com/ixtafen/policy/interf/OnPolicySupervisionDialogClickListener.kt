/*
 * Callbacks for a dialog's outcomes: skipped authentication, exit, or authentication success with
 * its mode.
 */
package com.ixtafen.policy.interf

import com.ixtafen.policy.EwPolicySDK

interface OnPolicySupervisionDialogClickListener {
    fun onSkippedAuth()
    fun onExit()
    fun onAuthSucceed(authMode: EwPolicySDK.AuthMode)
}
