/*
 * Decides when to show the rating dialog and keeps its history in shared preferences. checkAndShow
 * is the entry point: it reads the last star rating and last show date, checks level and calendar
 * day, then follows one of three schedules (first show, never rated, or rated low) before calling
 * showDialog. showDialog saves today's date and, through the dialog listener, the chosen star, and
 * those two values steer the next call. Nothing happens at all when the SDK field probe failed.
 */
package com.ixtafen.dialog.rate

import androidx.fragment.app.FragmentActivity

import com.ixtafen.lib.ad.IxtafenAd
import com.ixtafen.lib.core.IxtafenCore
import com.ixtafen.lib.core.tools.SharedPreferencesHelper
import com.ixtafen.lib.event.IxtafenEvent
import com.ixtafen.lib.log.IxtafenLog
import com.ixtafen.lib.sdk.helper.LifeTimeHelper

import java.util.Calendar
import java.util.Locale

/**
 * 评分弹窗
 */
object IxtafenRateUtil {

    private const val KEY_LAST_SHOW_DATE = "ixtafen_rate_last_show_date"//上一次展示时间
    private const val KEY_LAST_RATE_NUM = "ixtafen_rate_last_rate_num"//上一次评分
    /**
     * Both range keys hold the lower bound of the last active-day bucket shown, or -1 when absent:
     * 3, 4, 8, 15, 31 or 60 for the never-rated key, and 8, 31 or 60 for this low-star key.
     */
    private const val KEY_LAST_RATE_RANGE_V2 = "ixtafen_rate_rate_range_v2"//低星评分后已展示过的活跃天数区间
    private const val KEY_LAST_RATE_RANGE = "ixtafen_rate_rate_range"//未评分时已展示过的活跃天数区间
    //是否有Eyewind SDK
    private val hasIxtafenSdk = containsClass()

    //访问SDK中的字段，判断SDK是否存在
    private fun containsClass() = try {
        // Any failure to reach this field, such as a missing class surfacing as an Error,
        // marks the SDK as absent and makes checkAndShow do nothing.
        LifeTimeHelper.a
        // Reaching this line means the field could be read; the probe runs once, when the object
        // is first used, so the result holds for the whole process.
        true
    } catch (e: Throwable) {
        false
    }

    /**
     * Calendar months are zero-based, hence the +1; the zero-padded year-month-day text is
     * compared as a plain string with the stored show date, so two calls on the same local day
     * give equal strings.
     */
    private fun getDate(): String {
        val c = Calendar.getInstance()
        val year = c[Calendar.YEAR]
        val month = c[Calendar.MONTH] + 1
        val day = c[Calendar.DAY_OF_MONTH]
        return String.format(Locale.getDefault(), "%d-%02d-%02d", year, month, day)
    }

    private fun showDialog(activity: FragmentActivity) {
        // The interstitial skip and the popup event come before the dialog is built, so both
        // happen on every show.
        IxtafenAd.skipInterstitialOnce()
        IxtafenEvent.event("popup_window", mapOf("popup_id" to "rate"))

        IxtafenRateDialog.Builder().build(activity, true)
                .setListener(object : IxtafenRateDialog.OnRateDialogListener {
                    override fun onRate(star: Int) {
                        IxtafenEvent.event("button_click", mapOf("button_id" to "rate", "flags" to "$star"))
                        // The star is stored only when onRate fires; closing the dialog without
                        // rating leaves the old value in place.
                        SharedPreferencesHelper.setValue(KEY_LAST_RATE_NUM, star)
                    }
                }).show()
        // Saved right after show() whatever the user does, so any show blocks the rest of that day
        // and moves later calls off the first-show branch.
        SharedPreferencesHelper.setValue(KEY_LAST_SHOW_DATE, getDate())
    }

    /**
     * Every path either shows the dialog once or only logs; a show needs level 3 or more and no
     * show earlier today.
     */
    fun checkAndShow(level: Int, activity: FragmentActivity) {
        if (hasIxtafenSdk) {
            val lastRateNum = SharedPreferencesHelper.getValue(KEY_LAST_RATE_NUM, -1)
            // Default -1 means never rated; a stored 4 or 5 stops the dialog for good, 0 or below
            // uses the never-rated schedule, and 1 to 3 the low-star one.
            if (lastRateNum > 3) {
                IxtafenLog.i("【评分】:之前评分超过3分，不再显示弹窗")
                return
            }
            // The divided value is compared with 4*60, so it must reach 240; it is checked only
            // before the first show.
            val lifeTime = LifeTimeHelper.getLifeTime() / 1000
            if (level >= 3) {
                val lastShowDate = SharedPreferencesHelper.getValue(KEY_LAST_SHOW_DATE, null)
                if (lastShowDate != getDate()) {
                    if (lastShowDate == null) {
                        if (lifeTime >= 4 * 60) {
                            IxtafenLog.i("【评分】:展示，首次评分")
                            showDialog(activity)
                        } else
                            IxtafenLog.i("【评分】:不展示，首次评分不满4分钟")
                    } else if (lastRateNum <= 0) {
                        // Worked case: activeDays 5 with stored range 3 matches 4..7 since 3 < 4,
                        // stores 4 and shows; the next day, with activeDays 6, 4 < 4 fails, so it
                        // returns silently. Days 1 and 2 match no bucket.
                        if (level >= 10) {
                            val activeDays = IxtafenCore.getAppInfo().activeDays
                            //非首次设备
                            val lastRange = SharedPreferencesHelper.getValue(KEY_LAST_RATE_RANGE, -1)
                            // A bucket fires only while the stored bound is below its own lower
                            // bound, so once a later bucket is stored, every earlier one stays
                            // closed.
                            if (activeDays == 3 && lastRange < 3) {
                                IxtafenLog.i("【评分】:展示，非首次评分,未有过评分行为,区间3-3")
                                SharedPreferencesHelper.setValue(KEY_LAST_RATE_RANGE, 3)
                            } else if (activeDays in 4..7 && lastRange < 4) {
                                IxtafenLog.i("【评分】:展示，非首次评分,未有过评分行为,区间4-7")
                                SharedPreferencesHelper.setValue(KEY_LAST_RATE_RANGE, 4)
                            } else if (activeDays in 8..14 && lastRange < 8) {
                                IxtafenLog.i("【评分】:展示，非首次评分,未有过评分行为,区间8-14")
                                SharedPreferencesHelper.setValue(KEY_LAST_RATE_RANGE, 8)
                            } else if (activeDays in 15..30 && lastRange < 15) {
                                IxtafenLog.i("【评分】:展示，非首次评分,未有过评分行为,区间15-30")
                                SharedPreferencesHelper.setValue(KEY_LAST_RATE_RANGE, 15)
                            } else if (activeDays in 31..60 && lastRange < 31) {
                                IxtafenLog.i("【评分】:展示，非首次评分,未有过评分行为,区间31-60")
                                SharedPreferencesHelper.setValue(KEY_LAST_RATE_RANGE, 31)
                            } else if (activeDays > 60 && lastRange < 60) {
                                IxtafenLog.i("【评分】:展示，非首次评分,未有过评分行为,区间>60")
                                SharedPreferencesHelper.setValue(KEY_LAST_RATE_RANGE, 60)
                            } else
                                return
                            showDialog(activity)
                        } else {
                            IxtafenLog.i("【评分】:不展示，非首次评分,未有过评分行为,关卡数小于10，level=$level")
                            return
                        }
                    } else {
                        if (level >= 10) {
                            val activeDays = IxtafenCore.getAppInfo().activeDays
                            val lastRangeV2 = SharedPreferencesHelper.getValue(KEY_LAST_RATE_RANGE_V2, -1)
                            // Low raters see nothing before active day 8, and this schedule has
                            // its own key, so buckets reached before rating do not count here.
                            if (activeDays in 8..30 && lastRangeV2 < 8) {
                                IxtafenLog.i("【评分】:展示，非首次评分,低星评分,区间8-30")
                                SharedPreferencesHelper.setValue(KEY_LAST_RATE_RANGE_V2, 8)
                            } else if (activeDays in 31..60 && lastRangeV2 < 31) {
                                IxtafenLog.i("【评分】:展示，非首次评分,低星评分,区间31-60")
                                SharedPreferencesHelper.setValue(KEY_LAST_RATE_RANGE_V2, 31)
                            } else if (activeDays > 60 && lastRangeV2 < 60) {
                                IxtafenLog.i("【评分】:展示，非首次评分,低星评分,区间>60")
                                SharedPreferencesHelper.setValue(KEY_LAST_RATE_RANGE_V2, 60)
                            } else
                                return
                            showDialog(activity)
                        } else {
                            IxtafenLog.i("【评分】:不展示，非首次评分,低星评分，关卡数小于10，level=$level")
                            return
                        }
                    }
                } else
                    IxtafenLog.i("【评分】:不展示，今天评过分了，不显示弹窗，lastShowDate=$lastShowDate")
            } else
                IxtafenLog.i("【评分】:不展示，不满足level>=3&&lifeTime>=4*60，不显示弹窗，level=$level,lifeTime=$lifeTime")
        }
    }
}
