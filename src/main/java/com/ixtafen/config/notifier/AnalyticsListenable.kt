/*
 * Something that listeners of type CALL can be added to and removed from.
 */
package com.ixtafen.config.notifier

interface AnalyticsListenable<CALL> {
    fun addListener(listener: CALL)

    fun removeListener(listener: CALL)
}
