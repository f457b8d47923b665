/*
 * Acts as an AndroidX Startup initializer that injects the Ads and SdkX objects as components and
 * then initializes SdkX with the application context; it declares no dependency on other
 * initializers.
 */
package com.ixtafen.ads

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.ixtafen.sdkx.InternalApi
import com.ixtafen.sdkx.injectAdsComponent
import com.ixtafen.sdkx.injectSdkXComponent

@InternalApi
class SdkXInitializer : Initializer<SdkXInitializer> {

    private fun init(context: Context) {
        injectAdsComponent(Ads)
        injectSdkXComponent(SdkX)
        SdkX.init(context.applicationContext as Application)
    }

    override fun create(context: Context): SdkXInitializer {
        init(context)
        return SdkXInitializer()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
