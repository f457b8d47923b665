/*
 * Holds listeners in a copy-on-write set, so duplicates are ignored and notifyListeners iterates a
 * snapshot that adds or removes during a call do not disturb.
 */
package com.ixtafen.policy.util

import java.util.concurrent.CopyOnWriteArraySet

open class PolicyChangeNotifier<CALL> : PolicyListenable<CALL> {

    /**
     * Public because the inline notifyListeners reads it at its call sites.
     */
    val listeners = CopyOnWriteArraySet<CALL>()
    override fun addListener(listener: CALL) {
        listeners.add(listener)
    }

    fun hasListeners() = listeners.isNotEmpty()

    inline fun notifyListeners(onlyMainThread: Boolean = true, call: CALL.() -> Unit)  {
        if (listeners.isEmpty()) return
        listeners.forEach(call)
    }

    override fun removeListener(listener: CALL) {
        listeners.remove(listener)
    }

}
