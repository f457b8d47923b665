/*
 * Two callbacks for a network-error prompt: acknowledge, or open settings.
 */
package com.ixtafen.policy.interf

interface OnNetworkErrorClickListener {
    fun onClickIKnow()
    fun onGotoSetting()
}
