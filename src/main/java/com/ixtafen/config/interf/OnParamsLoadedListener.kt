package com.ixtafen.config.interf

/**
 * Registered through EwConfigSDK.addOnParamsLoadedListener, also before init.
 */
interface OnParamsLoadedListener {
    /** Called once the platform's remote values are fetched and active. */
    fun onParamsLoaded()
}
