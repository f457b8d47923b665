/*
 * Returns the URI-encoded supported video containers from VideoPlayerSettings, or "-1" when the
 * encoded text is empty.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent

/**
 * Supported video containers, URI-encoded
 */
object VastEventTrackerCreateMacrosClosure34 : (VastError?) -> String {
    override fun invoke(vastError: VastError?): String {
        val value = VideoPlayerSettings.supportedVideoContainers.encodeUriComponent()
        // The check runs after encoding, so only an empty encoded result falls back to "-1".
        return if (value.isEmpty()) {
            "-1"
        } else {
            value
        }
    }
}
