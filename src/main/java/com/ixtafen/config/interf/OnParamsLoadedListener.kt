package com.ixtafen.config.interf

interface OnParamsLoadedListener {
    /**
     * Called once the platform's remote values are loaded: fetched and active, or those active
     * before when a fetch fails.
     */
    fun onParamsLoaded()
}
