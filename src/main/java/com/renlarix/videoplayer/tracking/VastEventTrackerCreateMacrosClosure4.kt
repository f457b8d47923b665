/*
 * Ignores the VastError argument and always returns the constant string "1".
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

object VastEventTrackerCreateMacrosClosure4: (VastError?) -> String {

    override fun invoke(vastError: VastError?): String {
        return "1"
    }
}
