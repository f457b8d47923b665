/*
 * Describes one ad slot by type and code, with free-form string parameters; getParameter wraps a
 * stored string so callers read it as a number or string with their own default.
 */
package com.ixtafen.easy.info

class AdUnit {
    companion object {
        /**
         * 横幅广告的Y偏移
         *
         * 取值为字符串形式
         */
        const val PARAMETER_BANNER_TRANSLATION_Y = "banner_translation_y"

        /**
         * 横幅广告的对齐方式
         *
         * 具体样式参考Gravity中的值
         *
         * 取值为字符串形式
         */
        const val PARAMETER_BANNER_GRAVITY = "banner_gravity"
    }

    /**
     * Made through getParameter; a missing key gives a null value.
     */
    inner class Parameter internal constructor(private val value: String?) {
        /**
         * Null, empty or unparseable text yields d; e.g. "12.5" gives d here but 12.5 from
         * getFloat.
         */
        fun getInt(d: Int) = if (value.isNullOrEmpty()) {
            d
        } else {
            try {
                value.toInt()
            } catch (e: Exception) {
                d
            }
        }

        fun getFloat(d: Float) = if (value.isNullOrEmpty()) {
            d
        } else {
            try {
                value.toFloat()
            } catch (e: Exception) {
                d
            }
        }

        fun getDouble(d: Double) = if (value.isNullOrEmpty()) {
            d
        } else {
            try {
                value.toDouble()
            } catch (e: Exception) {
                d
            }
        }

        /**
         * Only null falls back; a stored empty string is returned as is, unlike the numeric
         * getters.
         */
        fun getString(s: String) = value ?: s
    }

    var type: String = "unknown"
    var code: String = ""

    var parameter = mutableMapOf<String, String>()
    fun getParameter(key: String) = Parameter(parameter[key])
    /**
     * Overwrites any value already stored under key.
     */
    fun setParameter(key: String, value: String) {
        parameter[key] = value
    }
}
