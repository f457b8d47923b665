/*
 * Feeds analytics events and user properties into an optional in-app debugger panel as browsable
 * groups. The init block builds the root monitoring group only when the debugger library is
 * present and enabled. After that, the track methods lazily create sub-groups under it and append
 * one timestamped row per call, but only while the logEvent switch is on. Separately, names that
 * TrackParamInput puts into trackMap, together with trackEvent, make a toast appear when a
 * matching event or property fires. The add methods register SDK info groups and share each log
 * switch between the library section and the log section.
 */
package com.ixtafen.event.debugger

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.adjust.sdk.Adjust
import com.ixtafen.debugger.DebuggerDataManager
import com.ixtafen.debugger.DebuggerHelper
import com.ixtafen.debugger.item.BoolValueInfo
import com.ixtafen.debugger.item.Group
import com.ixtafen.debugger.item.SimpleInfo
import com.ixtafen.debugger.util.DefaultGroup
import com.ixtafen.debugger.util.LogHelper
import com.ixtafen.event.log.EventLog
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.umeng.commonsdk.UMConfigure
import java.text.SimpleDateFormat
import java.util.Date

object DebuggerEvent {
    /**
     * Event name to its per-event child group, so repeated events reuse one group instead of
     * creating siblings. adjustMap does the same for Adjust events.
     */
    private val eventMap = HashMap<String, Group>()
    private val adjustMap = HashMap<String, Group>()
    /**
     * Names to alert on. Only TrackParamInput adds to this set, and it is consulted only when
     * trackEvent is also true.
     */
    internal val trackMap = HashSet<String>()
    private val format = SimpleDateFormat("HH:mm:ss")
    // The debugger library is optional; probe for it before touching any of its classes
    private val support: Boolean = try {
        DebuggerDataManager::class.java
        true
    } catch (ignore: Throwable) {
        false
    }
    /**
     * Stays null unless init ran with the debugger enabled. In that case every track method stops
     * at its logEvent check.
     */
    private var logEvent: BoolValueInfo? = null
    private var debugGroup: Group? = null
    private var eventGroup: Group? = null
    private var propertyGroup: Group? = null
    private var adjustGroup: Group? = null
    @JvmField
    var trackEvent = false

    /**
     * The support check comes first, so DebuggerDataManager is only touched once the probe has
     * found the class. The switch's initial value is true only when the system property reads
     * exactly "true".
     */
    init {
        if (support && DebuggerDataManager.enable) {
            EventLog.proxy = LogHelper("EwAnalyticsLog-Event", "埋点")
            val debuggerInfo = Group("埋点监控").apply {
                DebuggerDataManager.set("app_event", this)
                EventLog.proxy?.debugSwitch?.let(this::add)
            }
            logEvent = BoolValueInfo(
                "监控所有埋点",
                "true" == getProperty("debug.gproperty.debugger.track_event"),
                "event_switch", CopyAdbTrackCommand
            ).also {
                debuggerInfo.add(it)
            }
            debuggerInfo.add(
                SimpleInfo(
                    "跟踪埋点",
                    extra = TrackParamHint,
                    onClickListener = TrackParamInput
                )
            )
            debugGroup = debuggerInfo
        }
    }

    /**
     * Reads the hidden SystemProperties.get(String) through reflection and returns null on any
     * exception, so a missing property or a failed lookup just leaves the switch off.
     */
    private fun getProperty(key: String?): String? {
        return try {
            val spClz = Class.forName("android.os.SystemProperties")
            val method = spClz.getMethod("get", String::class.java)
            method?.isAccessible = true
            method?.invoke(null, key)?.toString()
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * The same BoolValueInfo is added both to the Adjust group and to the shared log group, so
     * both sections show one switch.
     */
    fun addAdjust() {
        if (!support || !DebuggerDataManager.enable) {
            return
        }
        val group = Group("Adjust--" + Adjust.getSdkVersion())
        group.add(SimpleInfo("adId", Adjust.getAdid(), true))
        DefaultGroup.libGroup?.add(group)

        val log = BoolValueInfo("Adjust日志", false, "adjustLog", null, AdjustLogToggle)
        group.add(log)
        DefaultGroup.logGroup?.add(log)
    }

    fun addUmeng() {
        if (!support || !DebuggerDataManager.enable) {
            return
        }
        val group = Group("友盟")
        group.add(SimpleInfo("appKey", UMConfigure.sAppkey, true))
        DefaultGroup.libGroup?.add(group)

        val log = BoolValueInfo("友盟日志", false, "umengLog", null, UmengLogToggle)
        group.add(log)
        DefaultGroup.logGroup?.add(log)
    }

    fun addYifanInfo(context: Context) {
        if (!support || !DebuggerDataManager.enable) {
            return
        }
        // Returns silently if the manifest meta-data is missing or no agent instance is available.
        val appId = DebuggerHelper.getMeta(context, "EAS_APP_ID") ?: return
        val agent = YFDataAgent.sharedInstance(appId) ?: return
        val group = Group("一帆--" + agent.version)
        group.add(SimpleInfo("appID", appId, true))
        DefaultGroup.libGroup?.add(group)

        val log = BoolValueInfo("一帆日志", false, "yiFanLog", null, YiFanLogToggle)
        group.add(log)
        DefaultGroup.logGroup?.add(log)
    }

    fun trackAdjustEvent(event: String) {
        if (!support) {
            return
        }
        // The tracked flag is only used for the row label here; no toast is shown for Adjust
        // events.
        val track = trackEvent and trackMap.contains(event)
        if (logEvent?.value != true) {
            return
        }
        var group: Group
        val key = event
        if (adjustGroup == null) {
            group = Group("adjust事件监控")
            adjustGroup = group.also {
                debugGroup?.add(it)
            }
        } else {
            group = adjustGroup!!
        }
        var eventGroup: Group
        // The first occurrence creates a child titled "name--1". Later calls rename it from size()
        // + 1, computed before the new row is added; for example, if size() is 2 the title becomes
        // "name--3".
        if (adjustMap[key] == null) {
            eventGroup = Group("$event--1")
            group.add(eventGroup)
            adjustMap[event] = eventGroup
        } else {
            val eventGroupIndex = adjustMap[key]!!
            eventGroup = eventGroupIndex
            eventGroup.title = eventGroupIndex.run {
                "${event}--${size() + 1}"
            }
        }
        val time = format.format(Date())
        val extra = if (track) "(追踪)" else ""
        eventGroup.add(SimpleInfo(time, extra))
    }

    fun trackEvent(context: Context, event: String, params: Map<String, Any>?) {
        if (!support) {
            return
        }
        val track = trackEvent and trackMap.contains(event)
        // The toast is posted to the main looper so callers on background threads can still show
        // it. The alert fires even when the monitor switch is off.
        if (track) {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, "触发事件:$event", Toast.LENGTH_LONG).show()
            }
        }
        if (logEvent?.value != true) {
            return
        }
        var group: Group
        val key = event
        if (eventGroup == null) {
            group = Group("事件监控")
            eventGroup = group.also {
                debugGroup?.add(it)
            }
        } else {
            group = eventGroup!!
        }
        // This local shadows the eventGroup field and refers to the per-event child, not the
        // top-level group.
        var eventGroup: Group
        if (eventMap[key] == null) {
            eventGroup = Group("$event--1")
            group.add(eventGroup)
            eventMap[event] = eventGroup
        } else {
            val eventGroupIndex = eventMap[key]!!
            eventGroup = eventGroupIndex
            eventGroup.title = eventGroupIndex.run {
                "${event}--${size() + 1}"
            }
        }
        val extra = if (track) "(追踪)" else ""
        val time = format.format(Date())
        // The row's click opens a dialog built from this call's own time and params.
        eventGroup.add(SimpleInfo("$time$extra", onClickListener = EventDetailDialog(time, params, event, extra)))
    }

    fun trackProperty(context: Context, key: String, value: String) {
        if (!support) {
            return
        }
        val track = trackEvent and trackMap.contains(key)
        if (track) {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, "触发属性:$key--$value", Toast.LENGTH_LONG).show()
            }
        }
        if (logEvent?.value != true) {
            return
        }
        // Every call appends a new row, so repeated keys are not merged the way events are.
        val group = if (propertyGroup == null) {
            Group("属性监控").also {
                propertyGroup = it
                debugGroup?.add(it)
            }
        } else {
            propertyGroup!!
        }
        val time = format.format(Date())
        val extra = if (track) "(追踪)" else ""
        group.add(SimpleInfo("$key$extra", value, onClickListener = PropertyDetailDialog(time, value, key)))
    }
}
