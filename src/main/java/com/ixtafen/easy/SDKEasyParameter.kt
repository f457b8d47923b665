package com.ixtafen.easy

/**
 * Online parameters, as the ad SDK in use serves them.
 */
object SDKEasyParameter {
    /**
     * A missing online value yields def, which may itself be null.
     */
    fun getString(key: String, def: String?): String? = SDKEasy.getOnlineParam(key) ?: def
}
