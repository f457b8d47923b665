/*
 * Formats a color Int as #rrggbb hex, dropping alpha and left-padding with zeros, e.g. 0xFF00FF00
 * masks to ff00 and becomes #00ff00.
 */
package com.ixtafen.policy.util

object PolicyColorUtil {

    /**
     * 颜色int值转换为string
     */
    fun transferColor(color: Int): String {
        val sb = StringBuilder("#")
        val colorStr = color.and(0x00FFFFFF).toString(16)
        var restLen = 6 - colorStr.length
        if (restLen > 0) {
            for (i in 0 until restLen) {
                sb.append('0')
            }
        }
        sb.append(colorStr)
        return sb.toString()
    }
}
