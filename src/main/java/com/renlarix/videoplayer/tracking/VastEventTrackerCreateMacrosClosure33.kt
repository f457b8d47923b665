/*
 * Maps VideoPlayerSettings.isLimitTrackingEnabled to "1" when true and "0" when false, ignoring
 * the VastError argument.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError

/**
 * Limit ad tracking flag
 */
object VastEventTrackerCreateMacrosClosure33: (VastError?) -> String {

    override fun invoke(vastError: VastError?): String {
        return if (VideoPlayerSettings.isLimitTrackingEnabled) {
            "1"
        } else {
            "0"
        }
    }
}
