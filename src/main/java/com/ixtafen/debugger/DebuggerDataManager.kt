package com.ixtafen.debugger

import com.ixtafen.pool.TStatePool

/**
 * The debug console's data: the rows and values that the SDK parts register under a key. The
 * parts add their debug rows only while [enable] is on, which the host sets in debug builds.
 */
object DebuggerDataManager {

    /**
     * DefaultGroup reads this when first used, so set it before then.
     */
    @JvmStatic
    var enable = false

    /** Values that the console sets for the SDK parts, e.g. "config_<key>" overrides of remote config. */
    @JvmField
    val POOL = TStatePool<String, Any?>()

    /**
     * Every access holds the map's lock, so parts may read and write from different threads.
     */
    private val data = HashMap<String, Any>()

    @JvmStatic
    fun set(key: String, value: Any) {
        synchronized(data) { data[key] = value }
    }

    @JvmStatic
    fun get(key: String): Any? = synchronized(data) { data[key] }
}
