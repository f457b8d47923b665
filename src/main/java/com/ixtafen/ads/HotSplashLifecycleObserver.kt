/*
 * Watches a lifecycle owner's events and reports two moments to SplashController: the first
 * ON_STOP seen by this observer instance, and each ON_RESUME that follows an ON_STOP. stoppedFlag
 * carries state from a stop to the next resume.
 */
package com.ixtafen.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class HotSplashLifecycleObserver : LifecycleEventObserver {
    private var stoppedFlag = false

    private var splashShown = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // A resume with no stop before it, such as the first resume, is not reported.
                if (stoppedFlag) {
                    SplashController.onReturnFromBackground()
                }
                stoppedFlag = false
            }
            Lifecycle.Event.ON_STOP -> {
                stoppedFlag = true
                // only the first stop is reported
                if (!splashShown) {
                    splashShown = true
                    SplashController.onFirstBackground()
                }
            }
            else -> {
            }
        }
    }
}
