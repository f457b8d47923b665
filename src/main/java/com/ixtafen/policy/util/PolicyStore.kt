/*
 * Reads and writes single values in the private "ew_policy" preferences file. Each call wraps a
 * fresh PolicyPreferences around it, and writes use apply, which updates memory at once and disk
 * asynchronously.
 */
package com.ixtafen.policy.util

import android.content.Context

object PolicyStore {

    fun getStore(context: Context): PolicyPreferences = PolicyPreferences(context.getSharedPreferences("ew_policy", Context.MODE_PRIVATE))


    /**
     * Returns defaultValue when the key is missing or holds a value that is not a long.
     */
    fun getLong(context: Context, key: String, defaultValue: Long): Long {
        return getStore(context).getLong(key, defaultValue)
    }

    fun putInt(context: Context, key: String, value: Int) {
        getStore(context).edit().run {
            putInt(key, value)
            apply()
        }
    }

    fun putLong(context: Context, key: String, value: Long) {
        getStore(context).edit().run {
            putLong(key, value)
            apply()
        }
    }

    fun putBoolean(context: Context, key: String, value: Boolean) {
        getStore(context).edit().run {
            putBoolean(key, value)
            apply()
        }
    }


}
