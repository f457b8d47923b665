/*
 * Wraps a SharedPreferences so that typed reads never throw. Each get and opt accessor passes a
 * small lambda to getValue or optValue. Those two methods run the lambda only when the key exists,
 * and they catch any exception it raises. The get variants fall back to the caller's default,
 * while the opt variants return null, so callers can tell a missing or unreadable key from a
 * stored value. The contains and edit methods pass straight through to the wrapped instance.
 */
package com.ixtafen.policy.util

import android.content.SharedPreferences

class PolicySafeSharedPreferences(private var instance: SharedPreferences) {
    fun contains(key: String): Boolean {
        return instance.contains(key)
    }

    fun edit(): SharedPreferences.Editor {
        return instance.edit()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return getValue(key, defValue) { sp, k, d ->
            sp.getBoolean(k, d)
        }
    }

    fun optBoolean(key: String): Boolean? {
        return optValue(key) { sp, k ->
            sp.getBoolean(k, false)
        }
    }

    fun getFloat(key: String, defValue: Float): Float {
        return getValue(key, defValue) { sp, k, d ->
            sp.getFloat(k, d)
        }
    }

    fun optFloat(key: String): Float? {
        return optValue(key) { sp, k ->
            sp.getFloat(k, 0F)
        }
    }

    fun getInt(key: String, defValue: Int): Int {
        return getValue(key, defValue) { sp, k, d ->
            sp.getInt(k, d)
        }
    }

    fun optInt(key: String): Int? {
        return optValue(key) { sp, k ->
            sp.getInt(k, 0)
        }
    }

    fun getLong(key: String, defValue: Long): Long {
        return getValue(key, defValue) { sp, k, d ->
            sp.getLong(k, d)
        }
    }

    fun optLong(key: String): Long? {
        return optValue(key) { sp, k ->
            sp.getLong(k, 0)
        }
    }

    fun getString(key: String, defValue: String): String {
        return getValue(key, defValue) { sp, k, d ->
            sp.getString(k, d) ?: d
        }
    }

    fun optString(key: String): String? {
        return optValue(key) { sp, k ->
            sp.getString(k, "")
        }
    }

    /**
     * A key stored as another type falls back to defValue. For example, an Int read through
     * getBoolean raises ClassCastException, which is caught here.
     */
    fun <T> getValue(key: String, defValue: T, call: (SharedPreferences, String, T) -> T): T {
        var result = defValue
        if (instance.contains(key)) {
            try {
                result = call(instance, key, result)
            } catch (e: Exception) {
                result = defValue
            }
        }
        return result
    }

    /**
     * Because contains is checked first, the fallback that callers pass to the platform getter
     * (false, 0 or an empty string) is not what a missing key produces. A missing key yields null.
     */
    fun <T> optValue(key: String, call: (SharedPreferences, String) -> T): T? {
        var result: T? = null
        if (instance.contains(key)) {
            try {
                result = call(instance, key)
            } catch (e: Exception) {
                result = null
            }
        }
        return result
    }
}
