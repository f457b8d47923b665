/*
 * Routes log calls to an optional LogHelper proxy and builds cached platform labels from SDK flag
 * masks. Every logging method forwards its message and arguments to the proxy and does nothing
 * while the proxy is null. The proxy can be set only from within this module.
 */
package com.ixtafen.event.log

import com.ixtafen.debugger.util.LogHelper
import com.ixtafen.event.EwEventSDK

object EventLog {

    internal var proxy: LogHelper? = null
    

    /**
     * Holds each label that getPlatforms builds, keyed by the exact flags value, so a repeated
     * mask skips rebuilding.
     */
    private val platformMap = HashMap<Int, String>(8)

    /**
     * Returns this object only when the proxy's i is non-null, so callers can skip building
     * log text with a ?. chain.
     */
    val i get() = if (proxy?.i != null) EventLog else null

    /**
     * Returns the cached label when present. Otherwise it appends one name for each SDK whose
     * value shares a set bit with flags, caches the text and returns it. A mask of zero yields
     * only the prefix.
     */
    fun getPlatforms(flags: Int): String {
        return platformMap[flags] ?: StringBuilder("平台:[").run {
            if (EwEventSDK.FIREBASE.value and flags != 0) {
                append("firebase,")
            }
            if (EwEventSDK.UMENG.value and flags != 0) {
                append("友盟,")
            }
            if (EwEventSDK.YIFAN.value and flags != 0) {
                append("一帆")
            }
            toString().apply {
                platformMap[flags] = this
            }
        }
    }

    /**
     * The vararg is spread again so the proxy receives the arguments individually rather than as
     * one array.
     */
    fun verbose(msg: String, vararg outs: Any) {
        proxy?.verbose(msg, *outs)
    }

    fun debug(msg: String, vararg outs: Any) {
        proxy?.debug(msg, *outs)
    }

    fun info(msg: String, vararg outs: Any) {
        proxy?.info(msg, *outs)
    }

    fun warn(msg: String, vararg outs: Any) {
        proxy?.warn(msg, *outs)
    }

    fun error(msg: String, vararg outs: Any) {
        proxy?.error(msg, *outs)
    }
}
