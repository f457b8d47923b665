package com.ixtafen.debugger.item

import android.view.View
import android.view.ViewGroup
import org.json.JSONObject

/**
 * A row of the debug console: it makes and binds its view, runs its long-click action and writes
 * itself into an export.
 */
abstract class RecyclerItem(private var onLongClick: ((View) -> Unit)? = null) : View.OnLongClickListener {

    /** Nesting depth in its group, for indenting. */
    var deep = 0

    open val viewType: Int get() = 0

    /**
     * The default is an empty view. Rows that show something override this and onBindView.
     */
    open fun onCreateRecycledView(parent: ViewGroup): View = View(parent.context)

    open fun onBindView(view: View) {}

    open fun toJson(parent: JSONObject) {}

    fun setOnLongClick(listener: (View) -> Unit) {
        onLongClick = listener
    }

    override fun onLongClick(v: View): Boolean {
        // Without a listener this returns false, so the view's own long-click handling runs.
        val listener = onLongClick ?: return false
        listener(v)
        return true
    }
}
