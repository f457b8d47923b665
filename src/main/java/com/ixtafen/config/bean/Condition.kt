/*
 * Decides whether a condition holds, using the current clock time and, when event support is on,
 * event property values.
 */
package com.ixtafen.config.bean

import com.ixtafen.config.util.ConfigLibCheck
import com.ixtafen.event.EwEventSDK

internal data class Condition(
    val version: Int,
    val limitEndTime: Boolean? = null,
    val time: Long = 0,
    val properties: Map<String, String>? = null
) {

    fun isMatch(): Boolean {
        when {
            // True makes time an end bound and false a start bound; null skips the clock check.
            limitEndTime == true -> if (System.currentTimeMillis() > time) return false
            limitEndTime == false -> if (System.currentTimeMillis() <= time) return false
        }
        if (ConfigLibCheck.supportEvent) {
            // Every listed property must equal its current value exactly.
            properties?.forEach { entry ->
                if (entry.value != EwEventSDK.propertyValue(entry.key))
                    return false
            }
        }
        return true
    }
}
