/*
 * Shows an interstitial when the app comes back to the foreground. A process ON_STOP marks that an
 * ad is due and starts the first load, and the next ON_RESUME shows it. The observer is added to
 * the process lifecycle. It is removed when the given activity, if it is a LifecycleOwner, is
 * destroyed.
 */
package com.ixtafen.ads

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.ixtafen.sdkx.AdListener

internal class HotSplashAd(
    activity: Activity,
    adUnitId: String,
    listener: AdListener
) : InterstitialAd(activity, adUnitId, listener), LifecycleEventObserver {
    private var shouldShowSplashAd = false
    private var isStartLoad = false

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Inside the lambda, this is the HotSplashAd, so the process-level observer is the
                // one removed.
                ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
            }
        })
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (shouldShowSplashAd) {
                    show()
                }
                // The flag is cleared on every resume, so a resume without an earlier stop shows
                // nothing.
                shouldShowSplashAd = false
            }

            Lifecycle.Event.ON_STOP -> {
                shouldShowSplashAd = true
                // Only the first stop calls loadAd from here.
                if (!isStartLoad) {
                    isStartLoad = true
                    loadAd()
                }
            }

            else -> {}
        }
    }
}
