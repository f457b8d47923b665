package com.ixtafen.debugger

import android.content.Context
import android.content.pm.PackageManager

object DebuggerHelper {

    /** The manifest meta-data value under [key], or null when it is absent. */
    @JvmStatic
    fun getMeta(context: Context, key: String): String? = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
