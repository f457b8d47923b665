/*
 * Wraps an optional provider and widens its skip flags, treating a null provider as false.
 * Skip-auth is true if the provider, the debug switch or the ew_skip_auth config value says so.
 * Server skip is true if the provider or the ew_skip_server_auth config value says so.
 */
package com.ixtafen.policy.dialog

import com.ixtafen.config.EwConfigSDK
import com.ixtafen.policy.interf.OnlineAuthControlProvider
import com.ixtafen.policy.util.DebugSwitch

internal class InnerOnlineAuthControlProvider(private val provider: OnlineAuthControlProvider?) : OnlineAuthControlProvider {
    override val isAuthPassedOnServerConnectError: Boolean
            get() = provider?.isAuthPassedOnServerConnectError ?: false

    override val isSkipAuthEnable: Boolean
        get() = provider?.isSkipAuthEnable ?: false
                || DebugSwitch.isSkipAuth
                || EwConfigSDK.getBooleanValue("ew_skip_auth", false)

    override val isSkipServerAuthEnable: Boolean
        get() = provider?.isSkipServerAuthEnable ?: false
                || EwConfigSDK.getBooleanValue("ew_skip_server_auth", false)
}
