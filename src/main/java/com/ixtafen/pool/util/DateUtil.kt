package com.ixtafen.pool.util

import android.content.Context
import java.util.TimeZone

object DateUtil {

    /** The number of the current local day, counted from 1970-01-01. */
    @JvmStatic
    fun getTodayNum(context: Context): Int {
        val now = System.currentTimeMillis()
        // The offset is added before dividing, so days start at local midnight. At UTC+8, 20:00
        // UTC already counts as the next day.
        return ((now + TimeZone.getDefault().getOffset(now)) / 86_400_000L).toInt()
    }
}
