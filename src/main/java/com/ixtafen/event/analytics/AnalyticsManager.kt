package com.ixtafen.event.analytics

import android.app.Activity
import com.ixtafen.event.EwEventSDK
import com.ixtafen.event.interf.OnEventActionListener
import com.ixtafen.event.notifier.AnalyticsChangeNotifier

/**
 * The platform SDKs' start and lifecycle calls; which platforms are on comes from [checkPlatform].
 */
abstract class AnalyticsManager(protected val listeners: AnalyticsChangeNotifier<OnEventActionListener>) {

    var enableYiFan = false
        protected set
    var enableUmeng = false
        protected set
    /** With SdkX the platform SDKs are started and driven by SdkX, not here. */
    var enableSdkX = false
        protected set

    /**
     * Both flags are set from scratch, so a platform left out turns its flag off. Firebase has no
     * flag here.
     */
    protected fun checkPlatform(platforms: Array<EwEventSDK.EventPlatform>) {
        enableYiFan = EwEventSDK.YIFAN in platforms
        enableUmeng = EwEventSDK.UMENG in platforms
    }

    /**
     * EwEventSDK makes these lifecycle calls only after init has built a manager.
     */
    abstract fun onCreate(activity: Activity)

    abstract fun onDestroy(activity: Activity)

    abstract fun onPause(activity: Activity)

    abstract fun onResume(activity: Activity)

    abstract fun setLogEnabled(enable: Boolean)
}
