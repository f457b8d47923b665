/*
 * A main-thread Handler that can be silenced: once onDestroy sets stopHandler, dispatchMessage
 * drops every message and posted Runnable. The companion's shared mainHandler backs static helpers
 * that run work on the main thread, inline when the caller is already there.
 */
package com.ixtafen.config.util

import android.os.Handler
import android.os.Looper
import android.os.Message

class AnalyticsMemoryHandler(looper: Looper, callBack: Callback?) :
        Handler(looper, callBack) {
    var stopHandler = false

    constructor() : this(Looper.getMainLooper(), null)

    constructor(callback: Callback) : this(Looper.getMainLooper(), callback)

    companion object {
        @JvmStatic
        val mainHandler = AnalyticsMemoryHandler()

        @JvmStatic
        fun post(callback: () -> Unit) {
            // Comparing loopers tells whether the caller is on the main thread. If so, the
            // callback runs synchronously before post returns; otherwise it runs later, in queue
            // order.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                callback.invoke()
            } else {
                mainHandler.post {
                    callback.invoke()
                }
            }
        }

        @JvmStatic
        fun postDelay(runnable: Runnable) {
            mainHandler.post(runnable)
        }

        @JvmStatic
        fun postDelayed(runnable: Runnable, delayed: Long) {
            mainHandler.postDelayed(runnable, delayed)
        }
    }

    /**
     * Posted Runnables are also dispatched here, so the flag blocks them as well as plain
     * messages.
     */
    override fun dispatchMessage(msg: Message) {
        if (stopHandler) {
            return
        }
        super.dispatchMessage(msg)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }

    /**
     * Stays in effect until stopHandler is set back by hand; calling it on the shared mainHandler
     * would mute every static helper.
     */
    fun onDestroy() {
        this.stopHandler = true
    }

}
