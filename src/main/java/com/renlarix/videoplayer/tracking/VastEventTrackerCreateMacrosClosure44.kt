/*
 * Returns applicableDataRegulations from VideoPlayerSettings as text via enumCollectionToString,
 * with no "-1" fallback of its own when the collection is empty.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.enumCollectionToString

/**
 * Regulations applicable in the context of the impression
 */
object VastEventTrackerCreateMacrosClosure44: (VastError?) -> String {

    override fun invoke(vastError: VastError?): String {
        return VideoPlayerSettings.applicableDataRegulations.enumCollectionToString()
    }
}
