/*
 * YiFan log switch callback that forwards the requested state to YFDataAgent.setLogSwitch and
 * returns it as the new value.
 */
package com.ixtafen.event.debugger

import android.content.Context
import com.fineboost.sdk.dataacqu.YFDataAgent

internal object YiFanLogToggle : (Context?, Boolean, Boolean) -> Boolean? {
    override fun invoke(context: Context?, check: Boolean, first: Boolean): Boolean? {
        YFDataAgent.setLogSwitch(check)
        return check
    }
}
