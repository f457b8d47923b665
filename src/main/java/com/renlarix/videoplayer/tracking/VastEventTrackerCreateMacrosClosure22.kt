/*
 * Returns the device IP from VideoPlayerSettings, URI-encoded, or "-1" when no IP is set; the
 * VastError argument is unused.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent

/**
 * The IP address of client's device.
 */
object VastEventTrackerCreateMacrosClosure22 : (VastError?) -> String {
    override fun invoke(vastError: VastError?): String {
        return VideoPlayerSettings.deviceIp?.encodeUriComponent() ?: "-1"
    }
}
