/*
 * Prompts for a name to track and, on confirmation, adds the trimmed text to
 * DebuggerEvent.trackMap and sets trackEvent. From then on, any event or property with exactly
 * that name shows a toast when it fires.
 */
package com.ixtafen.event.debugger

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.ixtafen.analytics.event.R

internal object TrackParamInput : (Context) -> Unit {
    private fun onTrackParamConfirmed(editText: EditText, dialog: DialogInterface, which: Int) {
        val str = editText.text.toString().trim()
        // Blank input is ignored and changes nothing. Entering the same name twice has no extra
        // effect because trackMap is a set.
        if (str.isNotBlank()) {
            DebuggerEvent.trackMap.add(str)
            DebuggerEvent.trackEvent = true
        }
    }

    override fun invoke(context: Context) {
        val editText = LayoutInflater.from(context).inflate(R.layout.debugger_conifg_edit_dialog, null) as EditText
        AlertDialog.Builder(context)
            .setTitle("输入需要追踪的参数")
            .setView(editText)
            .setNegativeButton("取消", null)
            .setPositiveButton("追踪") { dialog, which ->
                onTrackParamConfirmed(editText, dialog, which)
            }
            .show()
    }
}
