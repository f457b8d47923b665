/*
 * Click handler for one property row that shows a dialog titled with the key, containing the
 * recorded time and value.
 */
package com.ixtafen.event.debugger

import android.content.Context
import androidx.appcompat.app.AlertDialog

internal class PropertyDetailDialog(
    private val time: String,
    private val value: String,
    private val key: String
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        AlertDialog.Builder(context)
            .setTitle(key)
            .setMessage("时间--$time\n值--$value")
            .show()
    }
}
