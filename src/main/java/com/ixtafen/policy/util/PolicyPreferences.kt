/*
 * Wraps SharedPreferences so typed reads return the default when the key is absent or the read
 * throws, such as the ClassCastException raised when a key holds another type.
 */
package com.ixtafen.policy.util

import android.content.SharedPreferences

class PolicyPreferences(private var instance: SharedPreferences) {

    fun contains(key: String) = instance.contains(key)

    fun edit() = instance.edit()

    fun getBoolean(key: String, defValue: Boolean) = getValue(key, defValue, SharedPreferences::getBoolean)

    fun getFloat(key: String, defValue: Float) = getValue(key, defValue, SharedPreferences::getFloat)

    fun getInt(key: String, defValue: Int) = getValue(key, defValue, SharedPreferences::getInt)

    fun getLong(key: String, defValue: Long) = getValue(key, defValue, SharedPreferences::getLong)

    /**
     * A stored null string also falls back to the default, so the result is never null.
     */
    fun getString(key: String, defValue: String) = getValue(key, defValue) { prefs, key1, defValue1 ->
        prefs.getString(key1, defValue1)?:defValue1
    }


    /**
     * Generic reader behind every typed getter; call receives the wrapped preferences, the key and
     * the default.
     */
    fun <T> getValue(key: String, defValue: T, call: (prefs: SharedPreferences, key: String, defValue: T)->T): T {
        var value = defValue
        if (instance.contains(key)) {
            try {
                value = call(instance, key, value)
            } catch (e: Exception) {
            }
        }
        return value
    }
}
