/*
 * Base for the config readers: it picks a platform from an integer source code and turns the
 * results of createValue into typed values. Subclasses implement createValue, while every typed
 * getter shares the fallback rules of getValue; the companion supplies debug overrides read from
 * system properties.
 */
package com.ixtafen.config.core

import com.ixtafen.config.platform.ConfigPlatform
import com.ixtafen.config.platform.CustomPlatform
import com.ixtafen.config.platform.EmptyPlatform
import com.ixtafen.config.platform.IxtafenPlatform
import com.ixtafen.config.platform.FirebasePlatform
import com.ixtafen.config.platform.UmengPlatform
import com.ixtafen.config.platform.YifanPlatform
import com.ixtafen.config.util.SdkChecker
import com.ixtafen.config.util.SystemPropertiesUtil
import com.ixtafen.remote_config.EwAnalyticsSDK
import values.ConfigResult
import values.ConfigValue
import values.RemoteValue

internal abstract class RemoteConfigBase(source: Int) {
    // A source whose SDK is not available falls back to 6
    val remoteSource: Int = if (when (source) {
            1 -> !SdkChecker.hasFirebase()
            2 -> !SdkChecker.hasUmeng()
            3 -> !SdkChecker.hasYifan()
            else -> false
        }
    ) {
        6
    } else {
        source
    }

    /**
     * Codes 1 to 5 map to platform classes; 6 and any other code get EmptyPlatform.
     */
    protected val platform: ConfigPlatform = when (remoteSource) {
        1 -> FirebasePlatform()
        2 -> UmengPlatform()
        3 -> YifanPlatform()
        4 -> CustomPlatform()
        5 -> IxtafenPlatform()
        else -> EmptyPlatform()
    }

    fun getValueCount(): Int = platform.getValueCount()

    abstract fun createValue(key: String, defaultValue: String?): ConfigResult

    /**
     * The default is passed down as text; a result still marked STATIC returns defValue itself,
     * and a conversion that throws also returns defValue. Example: getBoolean("k", true) passes
     * "true", and if createValue returns a STATIC value, true comes back without parsing.
     */
    private fun <T> getValue(key: String, defValue: T, callback: (ConfigResult.() -> T)): T {
        val value = createValue(key, defValue.toString())
        if (value.getSource() != EwAnalyticsSDK.ValueSource.STATIC) {
            return try {
                value.callback()
            } catch (e: Exception) {
                defValue
            }
        }
        return defValue
    }

    fun getString(key: String, default: String): String = getValue(key, default) { asString() }

    fun getInt(key: String, defValue: Int): Int = getValue(key, defValue) { asInt() }

    fun getDouble(key: String, defValue: Double): Double = getValue(key, defValue) { asDouble() }

    fun getFloat(key: String, defValue: Float): Float = getValue(key, defValue) { asFloat() }

    fun getLong(key: String, defValue: Long): Long = getValue(key, defValue) { asLong() }

    fun getBoolean(key: String, defValue: Boolean): Boolean = getValue(key, defValue) { asBoolean() }


    companion object {
        /**
         * Read once when the class loads, so a property changed later has no effect in the running
         * process.
         */
        private var debugEnabled = SystemPropertiesUtil.getBoolean("debug.ewanalytics.config")

        internal fun isDebugEnabled(): Boolean = debugEnabled

        /**
         * Example: key "ad_gap" reads property "debug.ewanalytics.config.ad_gap"; a null or blank
         * result gives null, otherwise its text is returned marked REMOTE.
         */
        internal fun getRemoteOverride(key: String): ConfigValue? {
            if (!isDebugEnabled()) {
                return null
            }
            return SystemPropertiesUtil.getString("debug.ewanalytics.config.$key")
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    RemoteValue(EwAnalyticsSDK.ValueSource.REMOTE, it)
                }
        }
    }
}
