/*
 * Ignores the VastError argument and always returns the literal text "AdVerifications".
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

object VastEventTrackerCreateMacrosClosure27: (VastError?) -> String {

    override fun invoke(vastError: VastError?): String {
        return "AdVerifications"

    }
}
