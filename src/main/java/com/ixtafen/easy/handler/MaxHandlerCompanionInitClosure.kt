/*
 * Once the MAX SDK reports it is initialized, sets MaxHandler.isInit, asks each registered handler
 * to load each unit that sdkPlatformConfig.allUnit yields, then logs.
 */
package com.ixtafen.easy.handler

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.ixtafen.easy.utils.LogUtil

internal object MaxHandlerCompanionInitClosure : AppLovinSdk.SdkInitializationListener {
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        MaxHandler.isInit = true
        MaxHandler.handlerList.forEach { handler ->
            MaxHandler.sdkPlatformConfig.allUnit { handler.loadAd(it) }
        }
        LogUtil.i("MAX SDK is initialized")
    }
}
