package com.ixtafen.debugger.util

import com.ixtafen.debugger.DebuggerDataManager
import com.ixtafen.debugger.item.Group

/** The console's shared groups for third-party libraries and log switches; null while disabled. */
object DefaultGroup {

    /**
     * This is decided at first use, so enabling the console later creates no groups.
     */
    @JvmStatic
    val libGroup: Group? = if (DebuggerDataManager.enable) Group("三方库").also { DebuggerDataManager.set("lib", it) } else null

    @JvmStatic
    val logGroup: Group? = if (DebuggerDataManager.enable) Group("日志").also { DebuggerDataManager.set("log", it) } else null
}
