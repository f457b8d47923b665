/*
 * Checks and reads 18-character Chinese ID numbers. isFormatValid matches the layout,
 * isBirthDateValid confirms that the embedded yyyyMMdd date exists and is not in the future, and
 * isCheckCodeValid recomputes the final character. getBirthdayTime and isFemale return null when
 * the format check fails, and isAdult takes a birth timestamp such as the one getBirthdayTime
 * returns.
 */
package com.ixtafen.policy.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object IdCardUtils {

    /**
     * 校验18位身份证的校验码是否符合国家标准
     *
     * @param idCard 18位的身份证号码
     * @return 校验是否成功
     */
    fun isCheckCodeValid(idCard: String): Boolean {
        // 1.根据前17位数字，乘以指定的系数，结果求和
        val factors = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2) // 系数表
        var sum = 0
        // Expects at least 18 characters; any non-digit among the first 17 makes the check fail.
        for (i in 0..16) {
            try {
                val n = idCard[i].toString().toInt() // 各位数字
                sum += n * factors[i] // 求和
            } catch (ignored: NumberFormatException) {
                return false
            }
        }
        // 2.用上述和除以11得到余数N，N的范围是[0,10]
        val n = sum % 11
        val yu = intArrayOf(1, 0, 10, 9, 8, 7, 6, 5, 4, 3, 2) // 余数表，用余数N的值去映射
        // E.g. a weighted sum of 167 gives 167 % 11 = 2 and yu[2] = 10, so the last character must
        // be X or x.
        val y = yu[n]
        // 3.验证校验码，若最后一位为X，则只需y==10，否则需y等于身份证号码最后一位
        val lastBit = idCard[17]
        if (lastBit == 'x' || lastBit == 'X') {
            if (y != 10) {
                return false
            }
        } else {
            try {
                val last = idCard[17].toString().toInt()
                if (last != y) {
                    return false
                }
            } catch (ignored: NumberFormatException) {
                return false
            }
        }
        return true
    }

    fun isFormatValid(idCard: String): Boolean {
        // Accepts years 1900 to 2039 and days 01 to 31 without checking the length of the month,
        // so February 31 passes here.
        val pattern = Regex("^[1-9]\\d{5}(19\\d{2}|20[0-3]\\d)((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]\$")
        return idCard.matches(pattern)
    }

    fun isBirthDateValid(idCard: String): Boolean {
        val dateStr = idCard.substring(6, 14)// 获取出生年月日
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        val date: Date? = try {
            sdf.parse(dateStr)
        } catch (ignored: ParseException) {
            return false
        }
        if (date == null || date.after(Date())) {
            return false
        }
        // The parser is lenient, so 20230231 parses as March 3 and formats back as 20230303; the
        // mismatch rejects impossible dates.
        val fmtDate = sdf.format(date)
        return fmtDate == dateStr
    }

    /**
     * 获取身份证上的出生年月日的时间戳
     *
     * @param idCard 18位的身份证号码
     * @return 返回出生年月日的时间戳
     */
    fun getBirthdayTime(idCard: String): Long? {
        if (!isFormatValid(idCard)) {
            return null
        }
        val dateStr = idCard.substring(6, 14)// 获取出生年月日
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        val date: Date?
        try {
            // Only the format check runs first, so a day such as 0231 rolls into the next month;
            // the result is local midnight in the default time zone.
            date = sdf.parse(dateStr)
        } catch (ignored: ParseException) {
            return null
        }
        return date?.time
    }

    /**
     * 根据身份证号码判断所属性别
     *
     * @param idCard 18位的身份证号码
     * @return true说明是女性，false说明是男性
     */
    fun isFemale(idCard: String): Boolean? {
        if (!isFormatValid(idCard)) {
            return null
        }
        // Index 16 is the seventeenth character, and an even digit returns true.
        val i = idCard[16].toString().toInt()
        return i % 2 == 0
    }

    /**
     * 根据出生年月日的时间戳判断满18周岁的日期是否还在当前时间之后
     *
     * @param time 出生年月日的时间戳
     * @return true说明未满18周岁
     */
    fun isAdult(time: Long): Boolean {
        val c = Calendar.getInstance()
        c.time = Date(time)
        c.add(Calendar.YEAR, 18)
        // True while the date 18 years after time is still in the future.
        return c.time.after(Date())
    }

}
