/*
 * Main-thread Handler that can be switched off. Once onDestroy sets stopHandler, dispatchMessage
 * drops every message and posted runnable instead of running it. The companion shares one
 * main-looper instance and offers helpers that either run work at once on the main thread or queue
 * it there.
 */
package com.ixtafen.event.util

import android.os.Handler
import android.os.Looper
import android.os.Message

class AnalyticsMemoryHandler : Handler {

    var stopHandler = false

    constructor() : this(Looper.getMainLooper(), null)

    constructor(callback: Callback) : this(Looper.getMainLooper(), callback)

    constructor(looper: Looper, callBack: Callback?) : super(looper, callBack)

    /**
     * Posted runnables also pass through here, so the flag stops them too. Items already queued
     * stay in the queue and are dropped when their turn comes.
     */
    override fun dispatchMessage(msg: Message) {
        if (!stopHandler) {
            super.dispatchMessage(msg)
        }
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }

    fun onDestroy() {
        stopHandler = true
    }

    companion object {
        @JvmStatic
        val mainHandler = AnalyticsMemoryHandler()
        
        @JvmStatic
        fun post(callback: ()->Unit) {
            // Runs synchronously when already on the main thread, so the callback finishes before
            // post returns. From any other thread it is queued.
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
}
