/*
 * Umeng log switch callback that forwards the requested state to UMConfigure.setLogEnabled and
 * returns it.
 */
package com.ixtafen.event.debugger

import android.content.Context
import com.umeng.commonsdk.UMConfigure

internal object UmengLogToggle : (Context?, Boolean, Boolean) -> Boolean? {
    override fun invoke(context: Context?, check: Boolean, first: Boolean): Boolean? {
        UMConfigure.setLogEnabled(check)
        return check
    }
}
