/*
 * Returns the advertising ID from VideoPlayerSettings as it is, not URI-encoded, or "-1" when it
 * is null.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError

/**
 * Advertising ID
 */
object VastEventTrackerCreateMacrosClosure29 : (VastError?) -> String {
    override fun invoke(vastError: VastError?): String {
        return VideoPlayerSettings.advertisingId ?: "-1"
    }
}
