package com.ixtafen.event.notifier

/** Something that listeners of type CALL can be added to and removed from. */
interface AnalyticsListenable<CALL> {

    /**
     * CALL is whatever callback type the implementer picks. Nothing in this interface constrains
     * it.
     */
    fun addListener(listener: CALL)

    fun removeListener(listener: CALL)
}
