/*
 * A recycler row that inflates a simple layout, indents it by depth, hands content binding to
 * bindView and passes taps to an optional context callback; it writes nothing to JSON.
 */
package com.ixtafen.policy.debugger

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixtafen.debugger.item.RecyclerItem
import com.ixtafen.policy.R
import org.json.JSONObject

/**
 * 用于显示
 *
 */
class MessageInfo(private val bindView: (View) -> Unit, onLongClick: ((View) -> Unit)? = null, var onClick: ((Context) -> Unit)? = null): RecyclerItem(onLongClick), View.OnClickListener {
    override val viewType: Int
        get()  = 1

    override fun onBindView(view: View) {
        // Left padding is the right padding times deep + 1, e.g. 8 px right padding and deep 2
        // give 24 px left.
        view.setPadding(view.paddingRight * (deep + 1), 0, view.paddingRight, 0)
        view.setOnClickListener(this)
        bindView(view)
    }

    override fun onClick(v: View?) {
        if (v?.tag != this) return
        onClick?.invoke(v.context)
    }

    override fun onCreateRecycledView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.ew_policy_debugger_item_simple, parent, false)
    }

    override fun toJson(parent: JSONObject) = Unit

}
