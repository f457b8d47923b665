/*
 * Forwards activity lifecycle callbacks and remote value lookups to EwEventSDK. Each call is
 * guarded by the enabled flag: while it is false, the lifecycle hooks do nothing and
 * getRemoteValue returns null. The enums list platforms and value sources.
 */
package com.ixtafen.remote_config

import android.app.Activity
import com.ixtafen.event.EwEventSDK
import r2.b

object EwAnalyticsSDK {
    enum class AnalyticsPlatform {
        FIREBASE,
        UMENG,
        YIFAN,
    }

    enum class RemoteSource {
        FIREBASE,
        UMENG,
        YIFAN,
        CONFIG_JSON_notSupportYet,
        CUSTOM
    }

    enum class ValueSource{
        STATIC,
        LOCAL,
        REMOTE,
    }
    private var config:b?=null

    private var remoteEnabled = true
    private  var enabled = true

    @JvmStatic
    fun getRemoteValue(name: String) = invokeIfEnabled<String?>(null) { EwEventSDK.getRemoteValue(name) }

    // runs the call only while the SDK is enabled, otherwise returns the default
    private fun <T> invokeIfEnabled(orDefault: T, call: () -> T) = if (enabled) {
        call()
    } else orDefault

    @JvmStatic
    fun onCreate(activity: Activity) {
        // Each hook checks enabled at the moment it is called, so a callback skipped while
        // disabled is not replayed later.
        if (enabled) EwEventSDK.onCreate(activity)
    }

    @JvmStatic
    fun onDestroy(activity: Activity) {
        if (enabled) EwEventSDK.onDestroy(activity)
    }

    @JvmStatic
    fun onPause(activity: Activity) {
        if (enabled) EwEventSDK.onPause(activity)
    }

    @JvmStatic
    fun onResume(activity: Activity) {
        if (enabled) EwEventSDK.onResume(activity)
    }

    /**
     * Returns the stored config, which is null until it is assigned.
     */
    fun getConfig(): b? {
        return this.config
    }
}
