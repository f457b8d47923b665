/*
 * Returns the passed error's code as text, or "-1" when the error or its code is null.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

/**
 * VAST error code [TrackingEventType.ERROR]
 */
object VastEventTrackerCreateMacrosClosure26: (VastError?) -> String {

    override fun invoke(vastError: VastError?): String {
        return vastError?.errorCode?.toString() ?: "-1"
    }
}
