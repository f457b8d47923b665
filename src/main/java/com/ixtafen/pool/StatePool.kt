/*
 * Holds app-wide state values keyed by string on top of TStatePool, plus separate pools keyed by
 * Int and Long. bindApplication stores the Application weakly and seeds version, locale and
 * resume-time entries. It also hooks activity and process lifecycle events to keep the pause,
 * foreground and current-activity entries current, and updates the day counters in SpfHelper. The
 * typed getters and add helpers read through getValueWithDefault and fall back to the default when
 * a value is missing or cannot be converted. onCreateStateValue supplies computed handlers for
 * session time, use time and the day count.
 */
package com.ixtafen.pool

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.ixtafen.pool.expand.SpfHelper
import com.ixtafen.pool.handler.MetaValueHandler
import com.ixtafen.pool.handler.SessionTimeHandler
import com.ixtafen.pool.handler.SimpleGetHandler
import com.ixtafen.pool.handler.SystemPropValueHandler
import com.ixtafen.pool.handler.UseTimeHandler
import com.ixtafen.pool.handler.ValueHandler
import com.ixtafen.pool.util.DateUtil
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * 状态存储中心
 */
object StatePool : TStatePool<String, Any?>() {

    /**
     * Held weakly so the pool does not keep the Application reachable. getApplication returns null
     * until bindApplication runs, or once the Application is collected.
     */
    private var appRef: WeakReference<Application>? = null

    /**
     * Separate pool for integer keys; it shares no entries with the string-keyed pool or with
     * LONG.
     */
    @JvmStatic
    val INT: TStatePool<Int, Any> = TStatePool()
    @JvmStatic
    val LONG: TStatePool<Long, Any> = TStatePool()

    @JvmStatic
    fun getApplication(): Application? = appRef?.get()

    /**
     * The string values are the keys actually stored, some of them also in SpfHelper. Changing a
     * value leaves data already saved under the old key unread.
     */
    object Params {
        const val VersionCode = "versionCode"
        const val VersionName = "versionName"
        const val UseTime = "useTime"
        const val SessionTime = "sessionTime"
        const val Foreground = "foreground"
        const val Country = "region"
        const val Subscribing = "isSubscribeUser"
        const val Rated = "googleRated"
        const val Level = "level"
        const val DaysCount = "useDaysCount"
        const val ResumeTime = "resumeTime"
        const val Days = "useDays"
        const val Language = "language"
        const val Scene = "scene_id"
        const val Location = "location"
        const val AgeStage = "age"
        const val Area = "area_id"
        const val AgeValue = "ageValue"
        const val Date = "date"
        const val Gender = "gender"
        const val Banner = "banner_count"
        const val RewardVideo = "video_count"
        const val Interstitial = "interstitial_count"
        const val NativeAd = "native_count"
        const val SplashAd = "splash_count"
        const val LevelName = "levelName"
        const val Flavor = "channel"
        const val Purchased = "isPurchased"
        const val NoAd = "isNoAd"
        const val CurActivity = "curActivity"
        const val Position = "pos"
        const val InstallDate = "InstallDate"
        const val TotalScore = "totalScore"
        const val FirstVersionName = "firstVersionName"
        const val FirstVersionCode = "firstVersionCode"
        const val lastUseDay = "lastUseDay"
        const val isNewDay = "isNewDay"
    }


    /**
     * Run this once with the Application first; the Days value, the lifecycle entries and the day
     * counters depend on it.
     */
    @JvmStatic
    fun bindApplication(application: Application) {
        appRef = WeakReference(application)
        val packageManager = application.packageManager
        val packageName = application.packageName
        // Flag 0 asks for no extra package data; only versionName and versionCode are read from
        // the result.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val versionName = packageInfo.versionName
        val versionCode = packageInfo.versionCode
        set(Params.VersionCode, versionCode)
        set(Params.VersionName, versionName)
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            // Activity-level pause flag, separate from the process-level Foreground entry set
            // below.
            override fun onActivityPaused(activity: Activity) {
                set("activityPausing", true)
            }
            // The resumed Activity object itself is stored, so CurActivity holds the most recently
            // resumed one.
            override fun onActivityResumed(activity: Activity) {
                set("activityPausing", false)
                set(Params.CurActivity, activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })

        set(Params.ResumeTime, System.currentTimeMillis())
        // Binds the handlers to the UseTime and SessionTime keys. onCreateStateValue maps the same
        // keys to the same handler objects.
        bindValueHandler(Params.UseTime, UseTimeHandler)
        bindValueHandler(Params.SessionTime, SessionTimeHandler)

        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when(event) {
                // These events come from ProcessLifecycleOwner, so moving between this app's own
                // activities does not toggle Foreground.
                Lifecycle.Event.ON_RESUME -> {
                    set(Params.ResumeTime, System.currentTimeMillis())
                    set(Params.Foreground, true)
                }
                Lifecycle.Event.ON_PAUSE -> {
                    //刷新使用时长
                    UseTimeHandler.updateTime()
                    SessionTimeHandler.updateTime()
                    set(Params.ResumeTime, System.currentTimeMillis())
                    set(Params.Foreground, false)
                }
                else -> Unit
            }
        })

        set(Params.Country, Locale.getDefault().country.uppercase(Locale.ROOT))
        set(Params.Language, Locale.getDefault().language.lowercase(Locale.ROOT))


        // A first_date of 0 means no first-use day has been recorded yet.
        val firstDate = SpfHelper.getInt("first_date")
        val lastUse = SpfHelper.getInt(Params.lastUseDay)
        val date = DateUtil.getTodayNum(application)
        // Runs once per new day number. A first launch on day 100 records first_date 100 and moves
        // DaysCount from 0 to 1. A relaunch on day 100 only sets isNewDay false. A launch on day
        // 103 moves DaysCount to 2, because only days with a launch are counted.
        if (lastUse != date) {
            if (firstDate == 0) {
                SpfHelper.set("first_enter_Time", System.currentTimeMillis())
                SpfHelper.set("first_date", date)
            }

            val useDaysCount = SpfHelper.getInt(Params.DaysCount)
            SpfHelper.set(Params.DaysCount, useDaysCount + 1)
            SpfHelper.set(Params.lastUseDay, date)
            SpfHelper.set(Params.isNewDay, true)
        } else {
            SpfHelper.set(Params.isNewDay, false)
        }
    }

    /**
     * Reads, adds and stores the result. With the key absent and defaultValue 0, addInt(key, 5)
     * stores and returns 5, and a second call returns 10.
     */
    @JvmStatic
    fun addInt(key: String, addValue: Int, defaultValue: Int = 0): Int {
        val newValue = getInt(key, defaultValue) + addValue
        set(key, newValue)
        return newValue
    }

    @JvmStatic
    fun addLong(key: String, addValue: Long, defaultValue: Long = 0L): Long {
        val newValue = getLong(key, defaultValue) + addValue
        set(key, newValue)
        return newValue
    }

    @JvmStatic
    fun addFloat(key: String, addValue: Float, defaultValue: Float = 0F): Float {
        val newValue = getFloat(key, defaultValue) + addValue
        set(key, newValue)
        return newValue
    }

    @JvmStatic
    fun addDouble(key: String, addValue: Double, defaultValue: Double = 0.0): Double {
        val newValue = getDouble(key, defaultValue) + addValue
        set(key, newValue)
        return newValue
    }

    /**
     * Keys not listed here fall through to the base pool's handler.
     */
    override fun onCreateStateValue(key: String): ValueHandler<String, Any?> {
        return when(key) {
            Params.SessionTime -> SessionTimeHandler
            Params.UseTime -> UseTimeHandler
            Params.Days -> SimpleGetHandler {
                // Yields null when no Application is bound or when no first day has been recorded.
                val application = getApplication() ?: return@SimpleGetHandler null
                val date = DateUtil.getTodayNum(application)
                val first = SpfHelper.getInt("first_date")
                if (first == 0) {
                    null
                } else {
                    // Both ends are counted: first day 100 and today 102 give 3.
                    date - first + 1
                }
            }

            else -> super.onCreateStateValue(key)
        }
    }

    /**
     * 获取 Manifest 中 ‘meta-data’ 的值，仅限 String、Int、Boolean类型。
     */
    @JvmStatic
    fun getMeta(key: String): StateValue<String, Any?> {
        val state = getValue(key, false)
        // A MetaValueHandler is bound only when noState(1) is true; otherwise the existing binding
        // is left in place.
        if (state.noState(1)) {
            state.bindValueHandle(MetaValueHandler())
        }
        state.loadValue()
        state.invalidateValue()
        return state
    }

    /**
     * 获取 getprop 中的参数
     * @param key getprop key
     */
    @JvmStatic
    fun getSystemProp(key: String): StateValue<String, Any?> {
        // Same flow as getMeta, but with SystemPropValueHandler for getprop keys.
        val state = getValue(key, false)
        if (state.noState(1)) {
            state.bindValueHandle(SystemPropValueHandler())
        }
        state.loadValue()
        state.invalidateValue()
        return state
    }

    /**
     * 从 [SharedPreferences] 中获取或保存一个值
     *
     * @param key
     * @param spfName 表名称
     * @param defValue 存储默认值，也可用来指定数据类型
     */
    @JvmStatic
    fun getSpfValue(key: String, spfName: String, defValue: Any? = null): StateValue<String, Any?> = SpfHelper.getValue(key, defValue, spfName)

    /**
     * 获取指定 [SharedPreferences] 表
     * @param spfName 表名称
     */
    @JvmStatic
    fun getSpf(spfName: String): SharedPreferences? = SpfHelper.getSpf(spfName)

    /**
     * 获取 int 值
     */
    @JvmStatic
    fun getInt(key: String, defValue: Int = 0): Int = getValueWithDefault(key, defValue).asInt() ?: defValue

    /**
     * 获取 long 值
     */
    @JvmStatic
    fun getLong(key: String, defValue: Long = 0L): Long = getValueWithDefault(key, defValue).asLong() ?: defValue

    /**
     * 获取 float 值
     */
    @JvmStatic
    fun getFloat(key: String, defValue: Float = 0F): Float = getValueWithDefault(key, defValue).asFloat() ?: defValue

    /**
     * 获取 double 值
     */
    @JvmStatic
    fun getDouble(key: String, defValue: Double = 0.0): Double = getValueWithDefault(key, defValue).asDouble() ?: defValue

    /**
     * 获取 boolean 值
     */
    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean = false): Boolean = getValueWithDefault(key, defValue).asBoolean() ?: defValue

    /**
     * 得到保存的字符串信息
     */
    @JvmStatic
    fun getString(key: String): String? = getValue(key, true).asString()
    /**
     * 得到保存的字符串信息
     */
    @JvmStatic
    fun getString(key: String, `default`: String): String = getValueWithDefault(key, `default`).asString() ?: `default`


    /**
     * 得到保存的对象信息。慎用，类型不对时会崩溃警告。
     * @param key
     */
    @JvmStatic
    inline fun <reified T> getT(key: String): T? {
        // A null stored value returns null before the cast. A non-null value of another type fails
        // at the cast.
        val value = get(key) ?: return null
        return value as T
    }

}
