/*
 * Gives typed read and write access to the private "ew_policy" preference file. Each write opens
 * an editor, puts one value and calls apply, so the change is visible in memory at once and is
 * saved to disk asynchronously. Reads go through PolicySafeSharedPreferences, so a missing or
 * wrongly typed key yields the given default. Every call looks the file up again by name through
 * the Context.
 */
package com.ixtafen.policy.util

import android.content.Context
import android.content.SharedPreferences

object SharedPreferencesUtil {
    private val spTag: String = "ew_policy"

    fun getSimpleSharePrefer(context: Context): SharedPreferences {
        return context.getSharedPreferences(spTag, Context.MODE_PRIVATE)
    }

    fun getSharePrefer(context: Context): PolicySafeSharedPreferences {
        return PolicySafeSharedPreferences(getSimpleSharePrefer(context))
    }

    /**
     * Only the first non-null argument is written, checked in the order Boolean, Int, String,
     * Long. For example, passing intValue 3 and strValue "a" stores just 3. If all four are null,
     * apply commits an empty edit.
     */
    fun setSharePreferValue(
        context: Context, key: String,
        boolValue: Boolean? = null,
        intValue: Int? = null,
        strValue: String? = null,
        longValue: Long? = null
    ) {
        val preferences = getSharePrefer(context).edit()
        when {
            boolValue != null -> preferences.putBoolean(key, boolValue)
            intValue != null -> preferences.putInt(key, intValue)
            strValue != null -> preferences.putString(key, strValue)
            longValue != null -> preferences.putLong(key, longValue)
        }
        preferences.apply()
    }

    fun setSharePreferValue(context: Context, key: String, value: Boolean) {
        val preferences = getSharePrefer(context).edit()
        preferences.putBoolean(key, value)
        preferences.apply()
    }

    fun setSharePreferValue(context: Context, key: String, value: String) {
        val preferences = getSharePrefer(context).edit()
        preferences.putString(key, value)
        preferences.apply()
    }

    fun setSharePreferValue(context: Context, key: String, value: Int) {
        val preferences = getSharePrefer(context).edit()
        preferences.putInt(key, value)
        preferences.apply()
    }

    fun setSharePreferValue(context: Context, key: String, value: Long) {
        val preferences = getSharePrefer(context).edit()
        preferences.putLong(key, value)
        preferences.apply()
    }

    /**
     * A key stored as another type returns defaultValue rather than throwing. For example, an Int
     * read through this String overload gives the default.
     */
    fun getSharePreferValue(context: Context, key: String, defaultValue: String): String {
        return getSharePrefer(context).getString(key, defaultValue)
    }

    fun getSharePreferValue(context: Context, key: String, defaultValue: Int): Int {
        return getSharePrefer(context).getInt(key, defaultValue)
    }

    fun getSharePreferValue(context: Context, key: String, defaultValue: Boolean): Boolean {
        return getSharePrefer(context).getBoolean(key, defaultValue)
    }

    fun getSharePreferValue(context: Context, key: String, defaultValue: Long): Long {
        return getSharePrefer(context).getLong(key, defaultValue)
    }
}
