/*
 * Forwards debug, error, info, verbose and warn messages with their format arguments to an
 * optional LogHelper held in proxy; while proxy is null, every call does nothing.
 */
package com.ixtafen.policy.log

import com.ixtafen.debugger.util.LogHelper

object PolicyLog {

    internal var proxy: LogHelper? = null

    /**
     * Returns this object only when proxy is set and its i member is non-null, otherwise null.
     */
    fun getI() = if (proxy?.i != null) this else null

    fun debug(msg: String, vararg outs: Any) {
        proxy?.debug(msg, *outs)
    }

    fun error(msg: String, vararg outs: Any) {
        proxy?.error(msg, *outs)
    }

    fun info(msg: String, vararg outs: Any) {
        proxy?.info(msg, *outs)
    }

    fun verbose(msg: String, vararg outs: Any) {
        proxy?.verbose(msg, *outs)
    }

    fun warn(msg: String, vararg outs: Any) {
        proxy?.warn(msg, *outs)
    }
}
