/*
 * Click handler for one event row that shows a dialog titled with the event name and tag. The
 * message holds the recorded time and one key:value line per parameter, followed by a trailing
 * note only when params is non-null.
 */
package com.ixtafen.event.debugger

import android.content.Context
import androidx.appcompat.app.AlertDialog

internal class EventDetailDialog(
    private val time: String,
    private val params: Map<String, Any>?,
    private val event: String,
    private val extra: String
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        val value = StringBuilder().apply {
            append("时间--").append(time).append('\n')
            append('\n')
            params?.forEach { param ->
                append(param.key).append(":").append(param.value).append('\n')
            }
            params?.run {
                append("(参数已复制)")
            }
        }.toString()
        AlertDialog.Builder(context)
            .setTitle(event + extra)
            .setMessage(value)
            .show()
    }
}
