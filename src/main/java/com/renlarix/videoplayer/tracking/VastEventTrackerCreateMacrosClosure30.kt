package com.renlarix.videoplayer.tracking

import com.renlarix.sdk.rtb.IfaType
import com.renlarix.videoplayer.model.VastError

/**
 * Use the constant to indicate advertising ID type
 */
object VastEventTrackerCreateMacrosClosure30: (VastError?) -> String {

    override fun invoke(vastError: VastError?): String {
        // Always reports the Android ID type constant, whether or not an advertising ID is
        // available.
        return IfaType.ANDROID_ID.value
    }
}
