package com.ixtafen.easy.utils

object Tools {
    /**
     * Whether the class is on the class path, e.g. whether an ad SDK is bundled.
     */
    fun containsClass(className: String): Boolean = try {
        Class.forName(className)
        true
    } catch (e: Throwable) {
        false
    }
}
