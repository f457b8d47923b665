/*
 * Formats a color int as lowercase #rrggbb, dropping alpha and zero-padding, e.g. 0xFF00FF00 gives
 * "ff00", padded to #00ff00.
 */
package com.ixtafen.policy.util

object ColorUtils {

    fun toHexColor(color: Int): String {
        return buildString {
            append('#')
            val hexStr: String = (color and 0xFFFFFF).toString(16)
            if (hexStr.length < 6) {
                repeat(6 - hexStr.length) {
                    append(0)
                }
            }
            append(hexStr)
        }
    }

}
