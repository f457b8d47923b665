/*
 * Looks up string resources by name at runtime, in the package that owns R.string.dummy_string,
 * and returns an empty string when no resource of that name exists.
 */
package com.ixtafen.ads

import android.content.Context
import android.content.res.Resources

class StringResourceValueReader(context: Context) {
    private val resources: Resources = context.resources
    private val packageName: String

    fun getString(name: String): String {
        val id = resources.getIdentifier(name, "string", packageName)
        return if (id == 0) {
            ""
        } else resources.getString(id)
    }

    init {
        packageName = resources.getResourcePackageName(R.string.dummy_string)
    }
}
