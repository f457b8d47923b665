/*
 * Click handler that shows a dialog naming an adb command and copies the same command to the
 * clipboard. Running that command sets the system property that DebuggerEvent reads at startup to
 * preselect full event monitoring.
 */
package com.ixtafen.event.debugger

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog

internal object CopyAdbTrackCommand : (View) -> Unit {
    override fun invoke(view: View) {
        AlertDialog.Builder(view.context)
            .setMessage("可以通过运行\"adb shell setprop debug.gproperty.debugger.track_event true\"开启默认追踪\n(已复制)")
            .show()
        view.context.getSystemService(Context.CLIPBOARD_SERVICE).let {
            it as ClipboardManager
            it.setPrimaryClip(ClipData.newPlainText(null, "adb shell setprop debug.gproperty.debugger.track_event true"))
        }
    }
}
