/*
 * Keeps a set of listeners of type CALL and runs a given callback on each; as a HashSet, a
 * listener added twice is held once and call order is unspecified.
 */
package com.ixtafen.config.notifier

import java.util.HashSet

open class AnalyticsChangeNotifier<CALL> : AnalyticsListenable<CALL> {
    val listeners = HashSet<CALL>()

    override fun addListener(listener: CALL) {
        listeners.add(listener)
    }

    fun hasListeners() = listeners.isNotEmpty()

    override fun removeListener(listener: CALL) {
        listeners.remove(listener)
    }

    fun notifyListeners(call: (CALL) -> Unit) {
        if (listeners.isEmpty()) return
        // Iterate over a copy so listeners may be removed while notifying
        val set = HashSet<CALL>()
        set.addAll(listeners)
        set.forEach {
            // Checking the live set skips any listener an earlier callback removed; one added
            // during this pass is not called until the next.
            if (listeners.contains(it)) {
                call.invoke(it)
            }
        }
    }
}
