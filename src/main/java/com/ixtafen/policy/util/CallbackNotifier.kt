/*
 * Holds listeners in a copy-on-write set, so notifyListeners can walk a snapshot while listeners
 * change, and hands each listener to the callback.
 */
package com.ixtafen.policy.util

import java.util.concurrent.CopyOnWriteArraySet

/**
 * 简单的事件回调通知管理器
 */
open class CallbackNotifier<CALL> {

    private val listeners = CopyOnWriteArraySet<CALL>()

    fun notifyListeners(force: Boolean = true, call: (CALL) -> Unit) {
        if (listeners.isEmpty()) {
            return
        }
        listeners.forEach {
            call(it)
        }
    }

}
