package com.ixtafen.policy.interf

interface OnlineAuthControlProvider {
    /**
     * Every option defaults to false, so an empty implementation keeps authentication strict with
     * no skip paths.
     */
    val isSkipServerAuthEnable: Boolean get() = false

    /**
     * @return If return true will show a skip button
     * in account authentication dialog.
     */
    val isSkipAuthEnable: Boolean get() = false

    /**
     * This method can call [EwPolicySDK.skipAuth]
     * or [EwPolicySDK.startAuth] to skip this
     * error and continue auth.
     */
    val isAuthPassedOnServerConnectError: Boolean get() = false
}
