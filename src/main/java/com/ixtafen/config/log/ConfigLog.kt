/*
 * Forwards verbose, info, warn, debug and error messages with their arguments to an optional
 * LogHelper proxy; while proxy is null, every call does nothing.
 */
package com.ixtafen.config.log

import com.ixtafen.debugger.util.LogHelper

object ConfigLog {
    internal var proxy: LogHelper? = null

    /**
     * Yields this object only when proxy and its i are both non-null.
     */
    val i: ConfigLog? get() = if (proxy?.i != null) this else null

    fun verbose(msg: String, vararg outs: Any) {
        proxy?.verbose(msg, *outs)
    }

    fun info(msg: String, vararg outs: Any) {
        proxy?.info(msg, *outs)
    }

    fun warn(msg: String, vararg outs: Any) {
        proxy?.warn(msg, *outs)
    }

    fun debug(msg: String, vararg outs: Any) {
        proxy?.debug(msg, *outs)
    }

    fun error(msg: String, vararg outs: Any) {
        proxy?.error(msg, *outs)
    }
}
