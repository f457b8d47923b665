/*
 * Returns supportedVastVersions from VideoPlayerSettings joined by enumCollectionToString, without
 * a "-1" fallback, ignoring the VastError argument.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.enumCollectionToString

/**
 * Supported VAST versions
 */
object VastEventTrackerCreateMacrosClosure50: (VastError?) -> String {

    override fun invoke(vastError: VastError?): String {
        return VideoPlayerSettings.supportedVastVersions.enumCollectionToString()
    }
}
