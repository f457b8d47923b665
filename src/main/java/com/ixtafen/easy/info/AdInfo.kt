/*
 * Ad event details; the internal constructor keeps creation inside this module.
 */
package com.ixtafen.easy.info

class AdInfo internal constructor() {
    var type: String = "unknown"
    var platform: String = "unknown"
    var code: String = ""
    var obj: Any? = null
}
