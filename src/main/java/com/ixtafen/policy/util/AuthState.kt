/*
 * Holds global authentication state: one shared status tracker and the current auth mode,
 * initially UnAuth.
 */
package com.ixtafen.policy.util

import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.status.StatusTracker

object AuthState {

    val tracker = StatusTracker()

    /**
     * 当前的认证模式
     */
    var authMode = EwPolicySDK.AuthMode.UnAuth
}
