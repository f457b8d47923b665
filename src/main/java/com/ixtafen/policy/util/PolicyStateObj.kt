/*
 * Holds process-wide policy state and the current auth mode. The flags 1, 4 and 8 occupy distinct
 * bits.
 */
package com.ixtafen.policy.util

import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.state.PolicyStaticState

object PolicyStateObj {

    var state = PolicyStaticState()

    var authState = EwPolicySDK.AuthMode.UnAuth

    const val STATE_PRIVATE_POLICY = 1L  // 1入口需要签隐私政策
    const val STATE_REAL_NAME_AUTH = 4L  // 4 入口需要签实名认证
    const val STATE_SHOWED_PRIVATE_POLICY = 8L //显示过隐私政策

}
