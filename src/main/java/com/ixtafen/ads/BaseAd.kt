/*
 * Base for ad wrappers. It holds a main-looper handler, the retry bounds that subclasses use for
 * backoff, and a one-shot result callback. Subclasses supply load, readiness and show.
 */
package com.ixtafen.ads

import android.app.Activity
import android.os.Handler
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult

abstract class BaseAd(
    private val activity: Activity,
    private val adUnitId: String,
    private val listener: AdListener
) {
    protected val handler = Handler(activity.mainLooper)
    protected val isDummy = isNotValid(adUnitId)
    protected var initRetryCount = 2
    protected var maxRetryCount = 7
    protected var oneshotCallback: ((AdResult) -> Unit)? = null

    /**
     * Invokes the pending callback and then clears it, so each callback gets at most one result.
     */
    fun sendResult(result: AdResult) {
        val oneshotCallback = oneshotCallback
        oneshotCallback?.invoke(result)
        this.oneshotCallback = null
    }
    abstract fun loadAd()

    abstract fun isLoaded(): Boolean

    abstract fun show(callback: ((AdResult) -> Unit)? = null)
}
