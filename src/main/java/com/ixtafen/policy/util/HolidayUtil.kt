/*
 * Keeps a per-month bit mask of holidays, fetched once per calendar month and cached in shared
 * preferences under a yyyyMM key; initialize must run before isHoliday for the mask to be filled.
 * isHoliday tests the mask first, then falls back to a remote config string of extra dates.
 */
package com.ixtafen.policy.util

import android.content.Context
import com.ixtafen.config.EwConfigSDK
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 判断是否是节假日
 */
object HolidayUtil {

    // 记录一个月中每天是否是假日。从右往左数第 1 位置表示一号，第 2 位置表示 2 号，以此类推。(位数不够高位补零）
    private var monthHolidayFlag = 0L

    fun initialize(context: Context) {
        val dateFormat = SimpleDateFormat("yyyyMM", Locale.getDefault())
        val thisMonth = dateFormat.format(Date()).toString()
        val sp = SharedPreferencesUtil.getSharePrefer(context)
        // A cached month skips the network; a failed fetch returns without storing anything, so
        // the next call retries.
        if (sp.contains(thisMonth)) {
            monthHolidayFlag = sp.getLong(thisMonth, 0)

        } else {
            if (thisMonth.length != 6) return
            val year = thisMonth.substring(0, 4)
            val month = thisMonth.substring(4)
            val json = PolicyHttpUtil.getJson("https://cdn.dms.example/holiday/$year/$month.json") ?: return
            val iterator = json.keys()
            for (key in iterator) {
                // Keys must be five characters starting with the month, e.g. "03-15" when month is
                // "03"; substring(3) gives day 15, which sets bit 15, so bit 0 stays unused. A
                // non-numeric day throws and is skipped.
                if (key.startsWith(month) && key.length == 5) {
                    val item = json.optJSONObject(key)
                    if (item?.has("holiday") == true && item.optBoolean("holiday", false)) {
                        try {
                            val index = key.substring(3).toInt()
                            monthHolidayFlag = monthHolidayFlag or (1L shl (index))
                        } catch (e: Exception) {}
                    }
                }
            }

            // 储存
            val editor = sp.edit()
            editor.putLong(thisMonth, monthHolidayFlag)
            editor.apply()
        }
    }

    fun isHoliday(calendar: Calendar = Calendar.getInstance()): Boolean {
        val dayOfMonth = calendar.get(Calendar.DATE)
        val isHoliday = (monthHolidayFlag and (1L shl dayOfMonth)) != 0L
        if (isHoliday) return true
        val holidays = EwConfigSDK.getUMENG().getStringValue("ewHolidays", "[]")
        val date = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(calendar.time)
        // A plain substring match of the yyyyMMdd text against the raw config string; no JSON
        // parsing is done.
        return holidays.contains(date)
    }
}
