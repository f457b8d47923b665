/*
 * Contract for objects that register and unregister listeners of type CALL.
 */
package com.ixtafen.policy.util

interface PolicyListenable <CALL> {
    fun addListener(listener: CALL)
    fun removeListener(listener: CALL)
}
