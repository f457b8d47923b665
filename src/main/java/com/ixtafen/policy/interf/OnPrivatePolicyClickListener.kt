package com.ixtafen.policy.interf

/**
 * Result of the privacy dialog: accepted, or left through the exit-confirm dialog's "exit".
 */
interface OnPrivatePolicyClickListener : OnExitListener {
    /**
     * onExit is inherited, so implementers handle both accept and exit.
     */
    fun onAccept()
}
