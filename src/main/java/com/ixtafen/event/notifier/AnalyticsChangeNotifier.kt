/*
 * Keeps a duplicate-free set of listeners and runs a caller-supplied action on each of them.
 */
package com.ixtafen.event.notifier

open class AnalyticsChangeNotifier<CALL> : AnalyticsListenable<CALL> {
    
    val listeners = HashSet<CALL>()

    override fun addListener(listener: CALL) {
        listeners.add(listener)
    }

    override fun removeListener(listener: CALL) {
        listeners.remove(listener)
    }
    
    fun hasListeners(): Boolean = listeners.isNotEmpty()
    
    fun notifyListeners(call: CALL.()->Unit) {
        if (listeners.isEmpty()) return
        // Iterates over a snapshot so a listener may add or remove listeners during its call. The
        // contains check skips listeners removed before their turn, and listeners added mid-pass
        // wait for the next notify.
        val tmpSets = HashSet<CALL>()
        tmpSets.addAll(listeners)
        tmpSets.forEach {
            if (listeners.contains(it)) {
                call.invoke(it)
            }
        }
    }
}
