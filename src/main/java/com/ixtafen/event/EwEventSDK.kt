package com.ixtafen.event

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixtafen.event.analytics.AnalyticsManager
import com.ixtafen.event.analytics.AnalyticsManagerImp
import com.ixtafen.event.database.DBHelper
import com.ixtafen.event.debugger.DebuggerEvent
import com.ixtafen.event.interf.OnEventActionListener
import com.ixtafen.event.log.EventLog
import com.ixtafen.event.notifier.AnalyticsChangeNotifier
import com.ixtafen.event.util.LibVersionInfo
import com.ixtafen.pool.StatePool
import com.ixtafen.pool.expand.SpfHelper
import com.umeng.analytics.MobclickAgent

/**
 * The event SDK: sends events and user properties to the platforms chosen at [init] (Firebase,
 * Umeng, Yifan), keeps them in the local event database "ew_event", adds them to the debug
 * console and tells the listeners. Calls made before [init] are dropped.
 */
object EwEventSDK {

    /** A platform; [value] is its bit in the flags of a logged event. */
    abstract class EventPlatform internal constructor(@JvmField val value: Int) {
        /** When set, the calls that name no platform go to this one alone. */
        var onlyThisPlatform = false

        /**
         * Called only for platforms whose bit is in both the requested flags and the flags enabled
         * at init.
         */
        internal abstract fun send(context: Context, event: String, params: Map<String, Any>?)

        internal abstract fun sendProperty(context: Context, name: String, value: String)

        /**
         * Sends to this platform alone, even if others are marked onlyThisPlatform. If this
         * platform was not given to init, nothing happens.
         */
        @JvmOverloads
        fun logEvent(context: Context, event: String, params: Map<String, Any>? = null) =
            dispatch(context, event, params, value)

        /**
         * Same rule as logEvent: only this platform, and only if it was given to init.
         */
        fun setUserProperty(context: Context, name: String, value: String) =
            dispatchProperty(context, name, value, this.value)
    }

    @JvmField
    val FIREBASE: EventPlatform = object : EventPlatform(1) {
        override fun send(context: Context, event: String, params: Map<String, Any>?) {
            val bundle = Bundle()
            // Int and Long go in as long, and Float and Double as double. Every other type,
            // Boolean and Short included, is sent as its string.
            params?.forEach { (key, value) ->
                when (value) {
                    is Int, is Long -> bundle.putLong(key, (value as Number).toLong())
                    is Float, is Double -> bundle.putDouble(key, (value as Number).toDouble())
                    else -> bundle.putString(key, value.toString())
                }
            }
            FirebaseAnalytics.getInstance(context).logEvent(event, bundle)
        }

        override fun sendProperty(context: Context, name: String, value: String) =
            FirebaseAnalytics.getInstance(context).setUserProperty(name, value)
    }

    @JvmField
    val UMENG: EventPlatform = object : EventPlatform(2) {
        // A null params map is sent as an empty map.
        override fun send(context: Context, event: String, params: Map<String, Any>?) =
            MobclickAgent.onEventObject(context, event, params ?: emptyMap())

        // Umeng keeps no user properties.
        override fun sendProperty(context: Context, name: String, value: String) = Unit
    }

    @JvmField
    val YIFAN: EventPlatform = object : EventPlatform(4) {
        override fun send(context: Context, event: String, params: Map<String, Any>?) {
            // When sharedInstance returns null, the event is dropped for this platform alone;
            // dispatch still stores and reports it.
            YFDataAgent.sharedInstance(StatePool.getMeta("EAS_APP_ID").asString())?.event(event, params)
        }

        override fun sendProperty(context: Context, name: String, value: String) =
            YFDataAgent.trackUserSet(mapOf<String, Any>(name to value))
    }

    /** User properties are kept in this preferences file, where the config reads them too. */
    private const val SPF_NAME = "ew_analytics"

    /**
     * This order sets the order in which dispatch calls the platforms.
     */
    private val platforms = arrayOf(FIREBASE, UMENG, YIFAN)
    private val listeners = AnalyticsChangeNotifier<OnEventActionListener>()
    private var manager: AnalyticsManager? = null
    /** The bits of the platforms given to init. */
    private var enabled = 0

    @JvmStatic
    fun getFIREBASE() = FIREBASE

    @JvmStatic
    fun getUMENG() = UMENG

    @JvmStatic
    fun getYIFAN() = YIFAN

    /** Starts the platforms' SDKs and the local event database; runs once. */
    @JvmStatic
    @JvmOverloads
    fun init(application: Application, platforms: Array<EventPlatform> = arrayOf(FIREBASE, UMENG, YIFAN), useSdkx: Boolean = false) {
        // A second call is ignored, even if it names other platforms.
        if (manager != null) return
        LibVersionInfo.initializeLib(application)
        DBHelper.init(application)
        // For example, FIREBASE and YIFAN give 1 or 4 = 5. enabled stays 0 until this line, so
        // dispatch drops every call made before init.
        enabled = platforms.fold(0) { bits, platform -> bits or platform.value }
        // manager is set last, so the lifecycle calls do nothing until setup has finished.
        manager = AnalyticsManagerImp(application, platforms, listeners, useSdkx)
    }

    @JvmStatic
    fun addListener(listener: OnEventActionListener) = listeners.addListener(listener)

    /** Logs an event on every started platform, or on those marked onlyThisPlatform. */
    @JvmStatic
    @JvmOverloads
    fun logEvent(context: Context, event: String, params: Map<String, Any>? = null) =
        dispatch(context, event, params, targets())

    @JvmStatic
    fun setUserProperty(context: Context, name: String, value: String) =
        dispatchProperty(context, name, value, targets())

    /** The last value set for the user property [name], or null. */
    @JvmStatic
    fun propertyValue(name: String): String? = SpfHelper.getString(name, SPF_NAME)

    /** The value that the remote config keeps in the state pool under [name]. */
    @JvmStatic
    fun getRemoteValue(name: String): String? = StatePool.getString(name)

    @JvmStatic
    fun onCreate(activity: Activity) {
        // Does nothing before init.
        manager?.onCreate(activity)
    }

    @JvmStatic
    fun onDestroy(activity: Activity) {
        manager?.onDestroy(activity)
    }

    @JvmStatic
    fun onPause(activity: Activity) {
        manager?.onPause(activity)
    }

    @JvmStatic
    fun onResume(activity: Activity) {
        manager?.onResume(activity)
    }

    private fun targets(): Int {
        // Any platform marked onlyThisPlatform overrides the rest. For example, UMENG alone gives
        // 2, and UMENG with YIFAN gives 6.
        val only = platforms.filter { it.onlyThisPlatform }.fold(0) { bits, platform -> bits or platform.value }
        return if (only != 0) only else enabled
    }

    private fun dispatch(context: Context, event: String, params: Map<String, Any>?, flags: Int) {
        // Bits of platforms not given to init are masked off. For example, flags 3 with enabled 5
        // gives 1.
        val sent = flags and enabled
        // An event that no platform takes is neither stored, traced nor reported to listeners.
        if (sent == 0) return
        platforms.forEach { if (it.value and sent != 0) it.send(context, event, params) }
        // The database keeps the bits actually sent, not the ones requested.
        DBHelper.logEvent(event, params, sent)
        DebuggerEvent.trackEvent(context, event, params)
        listeners.notifyListeners { onTrackEvent(event, params) }
        EventLog.i?.info("logEvent", event, EventLog.getPlatforms(sent), params ?: "")
    }

    private fun dispatchProperty(context: Context, name: String, value: String, flags: Int) {
        val sent = flags and enabled
        if (sent == 0) return
        platforms.forEach { if (it.value and sent != 0) it.sendProperty(context, name, value) }
        // Stored whichever platforms take it, so propertyValue returns it even when only UMENG,
        // which keeps no properties, was targeted.
        SpfHelper.set(name, value, SPF_NAME)
        DBHelper.setUserProperty(name, value, sent)
        DebuggerEvent.trackProperty(context, name, value)
        listeners.notifyListeners { onAddProperty(name, value) }
        EventLog.i?.info("setUserProperty", name, value, EventLog.getPlatforms(sent))
    }
}
