/*
 * Stores and reads analytics values in one private preference file named by spTag. Every getter
 * and setter opens that same file through the Context. Readers wrap it in
 * AnalyticsSafeSharedPreferences before reading. Writers edit it directly and finish with apply,
 * which updates the in-memory copy at once and writes to disk in the background. The typed
 * overloads each handle one value, while the setter with nullable arguments picks one of several.
 */
package com.ixtafen.config.shared_preferences

import android.content.Context
import android.content.SharedPreferences

object AnalyticsSharedPreferencesUtil {
  /**
   * Name of the preference file; changing it leaves every key stored under the old name out of
   * reach of this code.
   */
  private const val spTag = "ew_analytics"

  /**
   * Writes only the first non-null argument, in the order boolean, int, string, long. For example,
   * passing intValue 3 and strValue "a" stores just 3. With all four null, nothing is put and
   * apply has no change to write.
   */
  fun setSharePreferValue(
      context: Context,
      key: String,
      boolValue: Boolean? = null,
      intValue: Int? = null,
      strValue: String? = null,
      longValue: Long? = null) {
    val edit = context.getSharedPreferences(spTag, Context.MODE_PRIVATE).edit()
    if (boolValue != null) {
      edit.putBoolean(key, boolValue)
    } else if (intValue != null) {
      edit.putInt(key, intValue)
    } else if (strValue != null) {
      edit.putString(key, strValue)
    } else if (longValue != null) {
      edit.putLong(key, longValue)
    }
    edit.apply()
  }

  /**
   * Builds a new wrapper on each call; the preference object it wraps comes from the Context by
   * the same name, so every call reaches the same stored data.
   */
  fun getSharePrefer(context: Context):AnalyticsSafeSharedPreferences {
    val sharePreferences = context.getSharedPreferences(spTag, Context.MODE_PRIVATE)
    return AnalyticsSafeSharedPreferences(sharePreferences)
  }

  fun getSharePreferValue(context: Context, key: String, defaultValue: String):String{
    val sharePreferences = context.getSharedPreferences(spTag, Context.MODE_PRIVATE)
    return AnalyticsSafeSharedPreferences(sharePreferences).getString(key,defaultValue)
  }

  /**
   * Gives the plain SharedPreferences object without the wrapper that the other readers use.
   */
  fun getSimpleSharePrefer(context: Context):SharedPreferences{
    val sharePreferences = context.getSharedPreferences(spTag, Context.MODE_PRIVATE)
    return sharePreferences
  }

  /**
   * Like its overloads, it reads through the wrapper; defaultValue is what the wrapper is asked to
   * return for an absent key.
   */
  fun getSharePreferValue(context: Context, key: String, defaultValue: Int):Int{
    val sharePreferences = context.getSharedPreferences(spTag, Context.MODE_PRIVATE)
    return AnalyticsSafeSharedPreferences(sharePreferences).getInt(key,defaultValue)
  }

  fun getSharePreferValue(context: Context, key: String, defaultValue: Boolean):Boolean{
    val sharePreferences = context.getSharedPreferences(spTag, Context.MODE_PRIVATE)
    return AnalyticsSafeSharedPreferences(sharePreferences).getBoolean(key,defaultValue)
  }

  fun getSharePreferValue(context: Context, key: String, defaultValue: Long):Long{
    val sharePreferences = context.getSharedPreferences(spTag, Context.MODE_PRIVATE)
    return AnalyticsSafeSharedPreferences(sharePreferences).getLong(key,defaultValue)
  }

  fun setSharePreferValue(context: Context, key: String, value: Boolean) {
    val edit = context.getSharedPreferences(spTag, Context.MODE_PRIVATE).edit()
    edit.putBoolean(key, value)
    edit.apply()
  }

  fun setSharePreferValue(context: Context, key: String, value: Int) {
    val edit = context.getSharedPreferences(spTag, Context.MODE_PRIVATE).edit()

    edit.putInt(key, value)
    edit.apply()
  }

  fun setSharePreferValue(context: Context, key: String, value: String) {
    val edit = context.getSharedPreferences(spTag, Context.MODE_PRIVATE).edit()
    edit.putString(key, value)
    edit.apply()
  }

  fun setSharePreferValue(context: Context, key: String, value: Long) {
    val edit = context.getSharedPreferences(spTag, Context.MODE_PRIVATE).edit()
    edit.putLong(key, value)
    edit.apply()
  }
}
