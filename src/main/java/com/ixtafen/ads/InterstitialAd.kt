/*
 * Passes a MaxInterstitialAd's load, display, click, close and revenue events to the AdListener as
 * Ad values. Where a failure callback has no MaxAd, the fixed ad value is sent instead. Loads run
 * on networkExecutor. A close queues the next load on handler, and each load or display failure
 * schedules a delayed reload. show keeps its callback in oneshotCallback only when an ad is ready,
 * and the close and display-failure callbacks later pass COMPLETE or FAIL to sendResult.
 */
package com.ixtafen.ads

import android.annotation.SuppressLint
import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.AdType
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

internal open class InterstitialAd(
    private val activity: Activity,
    adUnitId: String,
    private val listener: AdListener
) : BaseAd(activity, adUnitId, listener) {
    private val impl: MaxInterstitialAd
    /**
     * Template Ad for failure reports; request callbacks copy it with the request's id.
     */
    private val ad = Ad(AdType.INTERSTITIAL, "applovinMax", adUnitId)

    init {
        impl = MaxInterstitialAd(adUnitId, activity).apply {
            setRevenueListener {
                listener.onAdRevenue(it.toAd().copy(revenue = AdRevenue(it.revenue, "USD")))
            }
            setRequestListener {
                listener.onAdRequest(ad.copy(adId = it))
            }
            setListener(object : MaxAdListener {
                // Load failures and display failures share this counter. onAdLoaded resets it, so
                // the next chain of failures starts again from the shortest delay.
                var retryAttempt = initRetryCount
                override fun onAdLoaded(maxAd: MaxAd) {
                    retryAttempt = initRetryCount
                    listener.onAdLoaded(maxAd.toAd())
                }

                override fun onAdDisplayed(maxAd: MaxAd) {
                    listener.onAdShown(maxAd.toAd())
                }

                override fun onAdHidden(maxAd: MaxAd) {
                    // Posted rather than called, so the next load starts after this callback has
                    // sent its closed and COMPLETE reports.
                    handler.post {
                        loadAd()
                    }
                    listener.onAdClosed(maxAd.toAd())
                    sendResult(AdResult.COMPLETE)
                }

                override fun onAdClicked(maxAd: MaxAd) {
                    listener.onAdClicked(maxAd.toAd())
                }

                @SuppressLint("WrongConstant")
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    reload(error)
                    listener.onAdFailedToLoad(ad, Exception("errCode:${error.code} msg:${error.message}"))
                }

                override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
                    reload(error)
                    listener.onAdFailedToShow(ad, Exception("errCode:${error.code} msg:${error.message}"))
                    // Reports FAIL to the callback stored by show, then drops it, since this display failed.
                    sendResult(AdResult.FAIL)
                    oneshotCallback = null
                }

                // Exponential backoff, capped by maxRetryCount, scaled per error and with up to 2s of jitter
                fun reload(error: MaxError) {
                    // retryAttempt is read before it is incremented. With retryAttempt 3,
                    // maxRetryCount above 3 and delayFactor 1, the delay is 2^3 = 8 s, which is
                    // 8000 ms, plus 0 to 1999 ms of jitter.
                    handler.postDelayed({
                        loadAd()
                    }, TimeUnit.SECONDS.toMillis(2.0.pow(min(maxRetryCount, retryAttempt++)).toLong()) * delayFactor(error) + (2000 * Math.random()).toLong())
                }
            })
        }
    }

    override fun isLoaded(): Boolean {
        return impl.isReady
    }

    override fun loadAd() {
        networkExecutor.execute {
            impl.loadAd()
        }
    }

    override fun show(callback: ((AdResult) -> Unit)?) {
        if (isLoaded()) {
            oneshotCallback = callback
            impl.showAd()
        } else {
            // When no ad is ready, FAIL goes back at once, oneshotCallback is left unchanged and
            // no load is requested.
            callback?.invoke(AdResult.FAIL)
        }
    }
}
