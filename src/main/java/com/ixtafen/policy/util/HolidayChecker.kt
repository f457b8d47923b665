/*
 * Decides whether a calendar day is a holiday, first from an in-memory bitmask keyed by day of
 * month, then by searching the remote config string for the formatted date.
 */
package com.ixtafen.policy.util

import android.annotation.SuppressLint
import com.ixtafen.config.EwConfigSDK
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object HolidayChecker {

    private const val SP_HOLIDAYS_KEY = "ewHolidays"
    private var holidayBits = 0L

    fun isHoliday(calendar: Calendar): Boolean {
        val d = calendar.get(Calendar.DAY_OF_MONTH)
        // Bit d stands for day d of the month, so day 5 tests mask 0x20.
        if (holidayBits and (0x1L shl d) != 0L) {
            return true
        }
        @SuppressLint("SimpleDateFormat")
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        // This is a plain substring search for the yyyyMMdd text within the stored value, which
        // defaults to "[]".
        return EwConfigSDK.getRemoteConfig().getStringValue(SP_HOLIDAYS_KEY, "[]").contains(sdf.format(calendar.time), false)
    }
}
