package com.ixtafen.sdkx

import android.app.Application

/** The SdkX core: the app's channel and the event end points. SdkXInitializer injects it. */
interface SdkXComponent {
    val channel: String
    /**
     * params defaults to null, so callers may omit it.
     */
    fun trackEvent(endPoint: EventEndPoint, key: String, params: Map<String, Any?>? = null)
}

/** The SdkX ad layer; the core starts it from its own init. */
interface AdsComponent {
    fun init(app: Application)
}

/**
 * These are module-level holders; injecting again replaces the earlier component.
 */
private var sdkXComponent: SdkXComponent? = null
private var adsComponent: AdsComponent? = null

fun injectSdkXComponent(component: SdkXComponent) {
    sdkXComponent = component
}

fun injectAdsComponent(component: AdsComponent) {
    adsComponent = component
}

/** Throws until SdkXInitializer has injected the core. */
val sdkX: SdkXComponent
    get() = sdkXComponent ?: throw IllegalStateException("SdkX is not initialised")

/** Null when no ad layer was injected. */
val ads: AdsComponent?
    get() = adsComponent
