/*
 * Adjust log switch callback that returns the requested check state and calls nothing else.
 */
package com.ixtafen.event.debugger

import android.content.Context

internal object AdjustLogToggle : (Context?, Boolean, Boolean) -> Boolean? {
    override fun invoke(context: Context?, check: Boolean, first: Boolean): Boolean? {
        return check
    }
}
