/*
 * Shows one remote config entry as a row in a debugger list, with its label from Debugger.descMap
 * (or the quoted key), its current value and a tag for where the value came from. A tap opens a
 * dialog with the key, value, source and description, and copies the value to the clipboard. A
 * long press lets the value be edited, but only when Debugger.debugConfig is true. The edit does
 * not change value; it is written to DebuggerDataManager.POOL under a "config_" prefix.
 */
package com.ixtafen.config.debugger

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.ixtafen.analytics.config.R
import com.ixtafen.debugger.DebuggerDataManager
import com.ixtafen.debugger.item.RecyclerItem
import com.ixtafen.pool.StateValue

import org.json.JSONObject

class DebuggerConfigInfo2(var value: StateValue<String, Any?>) : RecyclerItem(null),
    View.OnClickListener {

    override val viewType: Int get() = 1

    init {
        setOnLongClick {
            val context = it.context
            // A null debugConfig counts as off, so editing is reachable only when the flag is
            // exactly true.
            if (Debugger.debugConfig?.value != true) {
                AlertDialog.Builder(context)
                    .setMessage("需先开启\"修改在线参数\"方可修改")
                    .show()
                return@setOnLongClick
            }
            @SuppressLint("InflateParams")
            val view = LayoutInflater.from(context)
                .inflate(R.layout.debugger_conifg_edit_dialog, null) as EditText
            view.setText(value.asString())
            val oldValue = value.asString()
            AlertDialog.Builder(context)
                .setTitle("修改在线参数值-重启后生效")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("修改") { _, _ ->
                    val newValue = view.text.toString().trim()
                    // Comparing against the text captured when the dialog opened skips the write
                    // when the user confirms unchanged (trimmed) text.
                    if (newValue != oldValue) {
                        DebuggerDataManager.POOL.set("config_" + value.key, newValue)
                    }
                }
                .show()
        }
    }

    override fun equals(other: Any?): Boolean {
        // Items are identified by key alone, so item.equals("foo") is true when value.key is
        // "foo".
        if (other is String) return value.key == other
        if (other is DebuggerConfigInfo2) return value.key == other.value.key
        return false
    }

    override fun onCreateRecycledView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.debugger_item_config, parent, false)
    }

    override fun onBindView(view: View) {
        // Left padding grows with nesting depth: with paddingRight 16 and deep 2 it is 16 × 3 =
        // 48, and the right padding stays 16.
        view.setPadding(view.paddingRight * (deep + 1), 0, view.paddingRight, 0)
        view.setOnClickListener(this)
        view.setOnLongClickListener(this)
        view.findViewById<TextView>(R.id.content)!!
            .text = "${Debugger.descMap[value.key]?.name ?: "\"${value.key}\""}:"
        // The thresholds are checked in order, so sourceLevel 150 takes the second branch and 400
        // reaches else.
        val type = when {
            value.sourceLevel <= 100 -> "(默认值)"
            value.sourceLevel <= 200 -> "(上次值)"
            value.sourceLevel <= 300 -> "(服务端值)"
            else -> "(限定值)"
        }
        view.findViewById<TextView>(R.id.value)!!
            .text = "${value.asString()}$type"
    }

    override fun onClick(v: View?) {
        // Ignores clicks unless the clicked view's tag is this very item.
        if (v == null || v.tag != this) return
        val builder = AlertDialog.Builder(v.context)
        val sb = StringBuilder().apply {
            append("key：\t")
            append(value.key)
            append('\n')
            append("值：\t")
            append(value.asString())
            append('\n')
            append("值来源：\t")
            // Here 0 or below is the in-app default, up to 200 the last used value, up to 300 the
            // server value, up to 500 the server-limited value, and above that the debug-limited
            // value; sourceLevel 50 reads as the last used value.
            when {
                value.sourceLevel <= 0 -> append("应用内默认值")
                value.sourceLevel <= 200 -> append("上次使用值")
                value.sourceLevel <= 300 -> append("服务器返回值")
                value.sourceLevel <= 500 -> append("服务器限定值")
                else -> append("调试限定值")
            }
            append('\n')
        }
        // The title and description line are added only when descMap has an entry for the key.
        val desc = Debugger.descMap[value.key]?.also {
            builder.setTitle(it.name)
            it.desc?.also {
                sb.append("说明：\t")
                    .append(it)
                    .append('\n')
            }
        }
        sb.append("(值已复制到粘贴板)")
        builder.setMessage(sb.toString())
            .show()
        val manager = v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText(null, value.toString()))
    }

    /**
     * Described keys export as an object with name, value and desc; other keys export the bare
     * string value.
     */
    override fun toJson(parent: JSONObject) {
        val desc = Debugger.descMap[value.key]
        if (desc != null) {
            val json = JSONObject()
            json.put("name", desc.name)
            json.put("value", value.asString())
            json.put("desc", desc.desc)
            parent.put(value.key, json)
        } else {
            parent.put(value.key, value.asString())
        }
    }
}
