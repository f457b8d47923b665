package com.ixtafen.easy.info

import com.ixtafen.easy.anno.SdkPlatform

/**
 * The app's static ad setup: which SDK serves the ads and its units (type and code), in order.
 */
open class SdkPlatformConfig(@SdkPlatform val platform: String) {
    private val unitList = mutableListOf<AdUnit>()

    /**
     * Returns this so calls can chain. Units keep the order they were added in, and duplicates are
     * kept.
     */
    fun addUnit(type: String, code: String): SdkPlatformConfig {
        unitList += AdUnit().also {
            it.type = type
            it.code = code
        }
        return this
    }

    fun foreachUnit(type: String, fn: (AdUnit) -> Unit) {
        unitList.filter { it.type == type }.forEach(fn)
    }

    fun allUnit(fn: (AdUnit) -> Unit) {
        unitList.forEach(fn)
    }

    /**
     * Null when no unit of that type was added.
     */
    fun firstUnit(type: String): AdUnit? = unitList.firstOrNull { it.type == type }
}
