/*
 * Wraps one value of type T kept in shared preferences under spName, loading it lazily and writing
 * each change back with apply. The first read picks a getter by the runtime type of the current
 * value, or, if nothing is stored, takes initCallback's result and saves it. The setter skips
 * writes when the value is unchanged, except before initialization.
 */
package com.ixtafen.policy.state

import android.content.Context
import com.ixtafen.policy.util.SharedPreferencesUtil
import org.json.JSONArray
import org.json.JSONObject

class PolicySpValue<T>(
    private val context: Context,
    private val spName: String,
    value: T,
    private val initCallback: (() -> T)? = null
) {
    /**
     * Set by the first read or write; until then a read consults storage.
     */
    private var initialized = false

    var value = value
        get() = checkInit(field).also { field = it }
        set(v) {
            // A write before any read always persists, even if v equals the constructor default,
            // and marks the value loaded so a later read won't replace it from storage.
            if (v != field || !initialized) {
                initialized = true
                val editor = SharedPreferencesUtil.getSharePrefer(context).edit()
                when (v) {
                    is Int -> editor.putInt(spName, v)
                    is Boolean -> editor.putBoolean(spName, v)
                    is Float -> editor.putFloat(spName, v)
                    is Long -> editor.putLong(spName, v)
                    is String -> editor.putString(spName, v)
                    is JSONObject -> editor.putString(spName, v.toString())
                    is JSONArray -> editor.putString(spName, v.toString())
                }
                editor.apply()
                field = v
            }
        }

    @Suppress("UNCHECKED_CAST")
    private fun checkInit(field: T): T {
        var r: T = field
        if (!initialized) {
            val sp = SharedPreferencesUtil.getSharePrefer(context)
            if (sp.contains(spName)) {
                // The current value's type, fixed by the constructor default, chooses the getter;
                // the fallback defaults passed here go unused because the key exists.
                r = when (r) {
                    is Int -> sp.getInt(spName, 0) as T
                    is Boolean -> sp.getBoolean(spName, true) as T
                    is Float -> sp.getFloat(spName, 0f) as T
                    is Long -> sp.getLong(spName, 0L) as T
                    is String -> sp.getString(spName, "") as T
                    is JSONObject -> JSONObject(sp.getString(spName, "")) as T
                    is JSONArray -> JSONArray(sp.getString(spName, "")) as T
                    else -> r
                }
            }else {
                // A non-null callback result replaces the default; only Int, Boolean, Float, Long
                // and String are written here, so JSON values are not saved on this path.
                initCallback?.invoke()?.apply { r = this }
                sp.edit().apply {
                    when (r) {
                        is Int -> putInt(spName, r as Int)
                        is Boolean -> putBoolean(spName, r as Boolean)
                        is Float -> putFloat(spName, r as Float)
                        is Long -> putLong(spName, r as Long)
                        is String -> putString(spName, r as String)
                    }
                }.apply()
            }
            initialized = true
        }
        return r
    }
}
