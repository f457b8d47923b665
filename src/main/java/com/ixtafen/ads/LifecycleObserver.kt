/*
 * Counts hot launches by stamping the elapsed-realtime clock at ON_STOP and comparing it at the
 * next ON_START.
 */
package com.ixtafen.ads

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ixtafen.sdkx.EventEndPoint

internal class LifecycleObserver : LifecycleEventObserver {
    /**
     * Long.MAX_VALUE makes the difference negative, so nothing counts before the first stop.
     * Resetting it stops a repeated ON_START from counting twice. For example, a stop at 10000 and
     * a start at 14500 give 4500, which counts.
     */
    private var hideTime = Long.MAX_VALUE
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // Counts a hot launch when returning after at least 3 seconds in the background
                if (SystemClock.elapsedRealtime() - hideTime >= 3000L) {
                    hideTime = Long.MAX_VALUE
                    SdkX.trackEvent(EventEndPoint.YF, "counting", mapOf("target_key" to "hot_launch"))
                }
            }
            Lifecycle.Event.ON_STOP -> {
                hideTime = SystemClock.elapsedRealtime()
            }
            else -> {}
        }
    }
}
