/*
 * Reads debug switches from Android system properties through reflection on the hidden
 * SystemProperties class. All three values below are computed once, when the object is first
 * touched, so changing a property later has no effect until the process restarts.
 */
package com.ixtafen.policy.util

import android.annotation.SuppressLint
import java.util.Calendar

object DebugSwitch {

    fun getIntProperty(key: String): Int? {
        try {
            @SuppressLint("PrivateApi")
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            // An unset key comes back as an empty string and gives null, and non-numeric text
            // makes parseInt throw, which is caught and also gives null.
            val value = get.invoke(null, key).toString()
            if (value.isNotEmpty()) {
                return Integer.parseInt(value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getBoolProperty(key: String): Boolean {
        try {
            @SuppressLint("PrivateApi")
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            val value = get.invoke(null, key).toString()
            // Only "true" in any letter case or exactly "1" counts as on; any other text, or a
            // reflection failure, gives false.
            if ("true".equals(value, ignoreCase = true) || "1" == value) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /** 强制跳过防沉迷验证 */
    val isSkipAuth = getBoolProperty("debug.ewpolicy.skipAuth")
    /** 使用本地时间 */
    val isUseLocalTime = getBoolProperty("debug.ewpolicy.localTime")

    /**
     * For example, age 17 yields the epoch milliseconds of this moment 17 years ago; with no
     * property set the value is null.
     */
    val birthDate: Long? = getIntProperty("debug.ewpolicy.age")?.let { age ->
        Calendar.getInstance().apply { add(Calendar.YEAR, -age) }.time.time
    }
}
