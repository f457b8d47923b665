/*
 * Shows one remote config key as a debugger list row and lets it be inspected, exported or
 * overridden. Binding draws the key label, the value and a short source tag. A click opens a
 * detail dialog and copies the value, and a long click, allowed only while Debugger's edit switch
 * is on, writes a new string to DebuggerDataManager.POOL under "config_<key>". Its equals also
 * accepts a bare String key, which Debugger relies on to find the row for a key before replacing
 * its value.
 */
package com.ixtafen.config.debugger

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
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.value.RemoteValue
import com.ixtafen.debugger.DebuggerDataManager
import com.ixtafen.debugger.item.RecyclerItem
import org.json.JSONObject

class DebuggerConfigInfo(
    val key: String,
    var value: RemoteValue
) : RecyclerItem(null), View.OnClickListener {

    init {
        setOnLongClick { view ->
            val context = view.context
            // The switch is checked at each long click, so turning it on takes effect for rows
            // that already exist.
            if (Debugger.debugConfig?.value == true) {
                val editText: EditText = LayoutInflater.from(context)
                    .inflate(R.layout.debugger_conifg_edit_dialog, null) as EditText
                editText.setText(value.asString())
                val originContent = value.asString()
                AlertDialog.Builder(context).setTitle("修改在线参数值-重启后生效")
                    .setView(editText)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("修改") { _, _ ->
                        val changed = editText.text.toString().trim()
                        // The input is trimmed before comparing, so unchanged text writes nothing,
                        // while an original value with leading or trailing spaces counts as
                        // changed.
                        if (changed != originContent) {
                            DebuggerDataManager.POOL.set("config_$key", changed)
                        }
                    }
                    .show()
            } else {
                AlertDialog.Builder(context).setMessage("需先开启\"修改在线参数\"方可修改").show()
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is String) {
            key == other
        } else if (other is DebuggerConfigInfo) {
            key == other.key
        } else false
    }

    override val viewType: Int
        get() = 1

    override fun onBindView(view: View) {
        // Left padding is derived from the right padding so that rebinding does not compound it,
        // e.g. right 16 at deep 1 gives left 32.
        view.setPadding(view.paddingRight * (deep + 1), 0, view.paddingRight, 0)
        view.setOnClickListener(this)
        view.setOnLongClickListener(this)
        val contentView = view.findViewById<TextView>(R.id.content)!!
        // Example: key gap without a descMap entry is labelled "gap": with quotes; with an entry,
        // its name is used instead.
        contentView.text = StringBuilder().append(Debugger.descMap[key]?.name ?: "\"$key\"").append(':').toString()
        // Only four sources get their own tag; every other source, including STATIC_FOR_USE and
        // CONDITION, falls into the else tag.
        val sourceString = when (value.source) {
            EwConfigSDK.ValueSource.STATIC -> "(默认值)"
            EwConfigSDK.ValueSource.LOCAL_CONFIG -> "(本地配置)"
            EwConfigSDK.ValueSource.LOCAL_SAVED -> "(上次值)"
            EwConfigSDK.ValueSource.REMOTE -> "(服务端值)"
            else -> "(限定值)"
        }
        view.findViewById<TextView>(R.id.value)!!.text = value.asString() + sourceString
    }

    override fun onClick(v: View?) {
        if (v == null || v.tag != this) {
            return
        }
        val builder = AlertDialog.Builder(v.context)
        val sb = StringBuilder().apply {
            append("key：\t")
            append(key)
            append('\n')
            append("值：\t")
            append(value.asString())
            append('\n')
            append("值来源：\t")
            append(when (value.source) {
                EwConfigSDK.ValueSource.STATIC -> "应用内默认值"
                EwConfigSDK.ValueSource.LOCAL_CONFIG -> "本地配置值"
                EwConfigSDK.ValueSource.LOCAL_SAVED -> "上次使用值"
                EwConfigSDK.ValueSource.REMOTE -> "服务器返回值"
                EwConfigSDK.ValueSource.STATIC_FOR_USE -> "应用内默认使用值"
                EwConfigSDK.ValueSource.CONDITION -> "服务器条件匹配"
                EwConfigSDK.ValueSource.FORCE_APP -> "应用内限定值"
                EwConfigSDK.ValueSource.FORCE_REMOTE -> "服务器限定值"
                EwConfigSDK.ValueSource.FORCE_ADB -> "ADB限定值"
                EwConfigSDK.ValueSource.FORCE_DEBUG -> "调试限定值"
            })
            append('\n')
            val desc = Debugger.descMap[key]
            // The title and description lines appear only when descMap has an entry, and the
            // description line also needs a non-null desc.
            if (desc != null) {
                builder.setTitle(desc.name)
                if (desc.desc != null) {
                    append("说明：\t")
                    append(desc.desc)
                    append('\n')
                }
            }
            append("(值已复制到粘贴板)")
        }
        builder.setMessage(sb.toString()).show()
        val clipboardManager = v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard gets value.toString(), while the dialog shows asString().
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, value.toString()))
    }

    override fun onCreateRecycledView(parent: ViewGroup): View {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.debugger_item_config, parent, false)
        return v
    }

    override fun toJson(parent: JSONObject) {
        val desc = Debugger.descMap[key]
        if (desc != null) {
            val json = JSONObject()
            json.put("name", desc.name)
            json.put("value", value.asString())
            // JSONObject.put drops a null desc, so the entry then has only name and value.
            json.put("desc", desc.desc)
            parent.put(key, json)
        } else {
            // Keys without metadata export as a plain string, e.g. "gap": "30".
            parent.put(key, value.asString())
        }
    }
}
