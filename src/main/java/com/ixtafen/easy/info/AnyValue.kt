/*
 * Wraps one untyped value and reads it as a fixed type, returning zero on null or a failed cast
 * instead of throwing; getString and formJson work on toString.
 */
package com.ixtafen.easy.info

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AnyValue internal constructor(private val value: Any?) {
    /**
     * Parses the string form with Gson into T, the TypeToken keeping T's generic arguments; null
     * when there is no value or parsing fails.
     */
    internal inline fun <reified T> formJson() = if (getString() != null) {
        val gson = Gson()
        try {
            gson.fromJson<T>(getString(), object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            null
        }
    } else {
        null
    }

    /**
     * A plain cast, not a conversion: a boxed Long 5 makes getInt print the trace and return 0,
     * and the getters below behave the same way.
     */
    fun getInt() = value?.run {
        try {
            value as Int
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    } ?: 0

    fun getFloat() = value?.run {
        try {
            value as Float
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        }
    } ?: 0f

    fun getDouble() = value?.run {
        try {
            value as Double
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    } ?: 0.0

    fun getLong() = value?.run {
        try {
            value as Long
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    } ?: 0L

    fun getString() = value?.run {
        toString()
    }
}
