package com.ixtafen.debugger.item

import android.content.Context
import android.view.View
import com.ixtafen.debugger.DebuggerDataManager

/**
 * A switch row. Its state is kept in [DebuggerDataManager] under [key]; [onCheck] gets
 * (context, new state, first) and answers the state to keep, null keeping the new state.
 */
class BoolValueInfo(
    val title: String,
    default: Boolean,
    private val key: String,
    val extra: ((View) -> Unit)? = null,
    private val onCheck: ((Context?, Boolean, Boolean) -> Boolean?)? = null
) : RecyclerItem() {

    /**
     * A state saved earlier under the key wins over default, so the switch survives rebuilding the
     * row.
     */
    var value: Boolean = DebuggerDataManager.get(key) as? Boolean ?: default
        private set

    /** Called when the switch is flipped in the console. */
    fun check(context: Context?, check: Boolean) {
        // onCheck may override the flip. The third argument is false here, for a flip made in the
        // console.
        value = onCheck?.invoke(context, check, false) ?: check
        DebuggerDataManager.set(key, value)
    }
}
