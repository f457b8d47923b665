/*
 * init runs once per process, and later calls return at the lateinit check. Tracked events wait in
 * cache until onYF gets the data agent, which YFDataAgent.init reports through its callback during
 * init itself. A missing EAS_APP_ID means onYF never runs, so events keep queuing. trackEvent and
 * onYF share the object's lock, so an event cannot slip in between the replay and the clear.
 */
package com.ixtafen.ads

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import androidx.lifecycle.ProcessLifecycleOwner
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.SdkXComponent
import com.ixtafen.sdkx.ads
import java.lang.ref.WeakReference

/**
 * The SdkX core. init starts the data agent, the install referrer, Umeng sessions, hot launch
 * counting and the ad layer. Events tracked before the data agent is up are kept and sent once
 * it is.
 */
object SdkX : SdkXComponent {
    internal lateinit var app: Application
    internal var currentActivity: WeakReference<Activity>? = null
    private var yf: YFDataAgent? = null
    private val cache = mutableListOf<CacheEvent>()

    /** The app's store channel, from the string resource sdkX_channel. */
    override val channel: String
        get() = getSdkXString("sdkX_channel")

    fun init(app: Application) {
        if (this::app.isInitialized) return
        this.app = app
        app.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacksAdapter() {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
            }
        })
        app.registerActivityLifecycleCallbacks(SdkLifecycleObserver())
        app.registerActivityLifecycleCallbacks(UMLifecycleEventObserver())
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleObserver())
        YFDataAgent.init(app, object : AcquInitCallBack {
            override fun onInitSuccess() {
                // Reads the same key that init used, so sharedInstance returns the agent init made
                // rather than a new one.
                val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
                onYF(YFDataAgent.sharedInstance(meta.getString("EAS_APP_ID")))
            }

            override fun onInitFailed(msg: String?) {
                loge("YFDataAgent init failed: $msg")
            }
        })
        ads?.init(app)
    }

    @Synchronized
    private fun onYF(agent: YFDataAgent?) {
        yf = agent
        // The lock is reentrant and yf is already set, so each replayed trackEvent goes straight
        // to the agent and never appends to the list being iterated.
        cache.forEach { trackEvent(it.endPoint, it.key, it.params) }
        cache.clear()
    }

    @Synchronized
    override fun trackEvent(endPoint: EventEndPoint, key: String, params: Map<String, Any?>?) {
        val agent = yf
        if (agent == null) {
            cache += CacheEvent(true, endPoint, key, params)
        } else {
            // Null params give an event holding only its name.
            agent.event(key, params?.toMutableMap())
        }
    }
}
