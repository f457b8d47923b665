/*
 * Wraps a SharedPreferences so that reads never throw: each getter checks that the key exists,
 * then runs the typed read inside a try/catch, falling back to the default or null.
 */
package com.ixtafen.config.shared_preferences

import android.content.SharedPreferences

class AnalyticsSafeSharedPreferences(private var instance: SharedPreferences) {

    fun contains(key: String): Boolean = instance.contains(key)

    fun edit(): SharedPreferences.Editor = instance.edit()

    fun getBoolean(
        key: String,
        defValue: Boolean
    ) = getValue(key, defValue) { key, defValue -> getBoolean(key, defValue) }

    fun getFloat(
        key: String,
        defValue: Float
    ) = getValue(key, defValue) { key, defValue -> getFloat(key, defValue) }

    fun getInt(
        key: String,
        defValue: Int
    ) = getValue(key, defValue) { key, defValue -> getInt(key, defValue) }

    fun getLong(
        key: String,
        defValue: Long
    ) = getValue(key, defValue) { key, defValue -> getLong(key, defValue) }

    fun getString(
        key: String,
        defValue: String
    ) = getValue(key, defValue) { key, defValue -> getString(key, defValue) ?: defValue }

    fun <T> getValue(
        key: String,
        defValue: T,
        call: SharedPreferences.(String, T) -> T
    ): T {
        var value = defValue
        if (instance.contains(key)) {
            try {
                // A ClassCastException, thrown when the key holds another type, is swallowed and
                // leaves value at defValue.
                value = instance.call(key, defValue)
            } catch (e: Exception) {
                // Ignored
            }
        }
        return value
    }

    /**
     * The false default never reaches the caller, because optValue reads only existing keys and
     * returns null otherwise.
     */
    fun optBoolean(key: String) = optValue(key) { key -> getBoolean(key, false) }

    fun optFloat(key: String) = optValue(key) { key -> getFloat(key, 0f) }

    fun optInt(key: String) = optValue(key) { key -> getInt(key, 0) }

    fun optLong(key: String) = optValue(key) { key -> getLong(key, 0L) }

    fun optString(key: String) = optValue(key) { key -> getString(key, "") }

    /**
     * Null means either a missing key or a failed read, and callers cannot tell which.
     */
    fun <T> optValue(key: String, call: SharedPreferences.(String) -> T): T? {
        var value: T? = null
        if (instance.contains(key)) {
            try {
                value = instance.call(key)
            } catch (e: Exception) {
                // Ignored
            }
        }
        return value
    }
}
