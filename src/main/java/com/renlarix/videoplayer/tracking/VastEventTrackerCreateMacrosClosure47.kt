/*
 * Calls getIso8601Timestamp again on every invocation and URI-encodes the result; there is no "-1"
 * fallback, and VastError is unused.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent
import com.renlarix.videoplayer.model.utils.getIso8601Timestamp

/**
 * Client timestamp in ISO 8601 format, URI-encoded
 */
object VastEventTrackerCreateMacrosClosure47: (VastError?) -> String {

    override fun invoke(vastError: VastError?): String {
        return getIso8601Timestamp().encodeUriComponent()
    }
}
