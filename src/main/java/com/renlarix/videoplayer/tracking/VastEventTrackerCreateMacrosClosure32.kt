/*
 * Reports the last known coordinates as "latitude,longitude" text, with separate fallbacks for
 * limited tracking and for no location.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.sdk.device.getLastKnownLocationData
import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError

/**
 * Geo Location coordinates
 */
object VastEventTrackerCreateMacrosClosure32: (VastError?) -> String {

    override fun invoke(vastError: VastError?): String {
        return if (VideoPlayerSettings.isLimitTrackingEnabled) {
            "-2"
        } else {
            // A null location becomes "" through orEmpty, which ifEmpty then replaces with "-1";
            // latitude 52.5 and longitude 13.4 give "52.5,13.4".
            getLastKnownLocationData()?.let {
                it.latitude.toString() + "," + it.longitude.toString()
            }.orEmpty().ifEmpty { "-1" }
        }
    }
}
