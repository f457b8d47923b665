package com.ixtafen.debugger.util

import android.util.Log
import com.ixtafen.debugger.item.BoolValueInfo

/**
 * A part's logger, switched by its console row [debugSwitch]: nothing is written while it is off.
 */
class LogHelper(private val tag: String, title: String) {

    /**
     * The switch is off by default and its state is kept in DebuggerDataManager under "log_<tag>".
     */
    val debugSwitch = BoolValueInfo("${title}日志", false, "log_$tag")

    /** This helper while logging is on, else null, so callers can skip building messages. */
    val i: LogHelper? get() = if (debugSwitch.value) this else null

    fun verbose(msg: String, vararg outs: Any) {
        if (debugSwitch.value) Log.v(tag, text(msg, outs))
    }

    fun debug(msg: String, vararg outs: Any) {
        if (debugSwitch.value) Log.d(tag, text(msg, outs))
    }

    fun info(msg: String, vararg outs: Any) {
        if (debugSwitch.value) Log.i(tag, text(msg, outs))
    }

    fun warn(msg: String, vararg outs: Any) {
        if (debugSwitch.value) Log.w(tag, text(msg, outs))
    }

    fun error(msg: String, vararg outs: Any) {
        if (debugSwitch.value) Log.e(tag, text(msg, outs))
    }

    private fun text(msg: String, outs: Array<out Any>) =
        if (outs.isEmpty()) msg else outs.joinToString(" ", "$msg ")
}
