package com.ixtafen.policy.interf

interface OnlineAuthControlProvider {
    /**
     * Every option defaults to false, so an empty implementation keeps authentication strict with
     * no skip paths.
     */
    fun isSkipServerAuthEnable(): Boolean = false

    /**
     * @return If return true will show a skip button
     * in account authentication dialog.
     */
    fun isSkipAuthEnable(): Boolean = false

    /**
     * This method can call [EwPolicySDK.skipAuth]
     * or [EwPolicySDK.startAuth] to skip this
     * error and continue auth.
     */
    fun isAuthPassedOnServerConnectError(): Boolean = false
}
