package com.ixtafen.debugger

import android.content.Context
import android.content.pm.PackageManager
import android.widget.EditText

object DebuggerHelper {

    /** The manifest meta-data value under [key], or null when it is absent. */
    @JvmStatic
    fun getMeta(context: Context, key: String): String? = try {
        // A missing meta-data bundle or key gives null. Numbers and booleans come back as their
        // text.
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /** An input field for a console dialog. */
    @JvmStatic
    fun getEditText(context: Context): EditText = EditText(context).apply { isSingleLine = true }

    /** The text of raw resource [id], or null when it cannot be read. */
    @JvmStatic
    fun readRawFile(context: Context, id: Int): String? = try {
        // Any read failure, a missing resource included, gives null instead of throwing.
        context.resources.openRawResource(id).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        null
    }
}
