/*
 * Drives an AppLovin MAX rewarded ad and turns its callbacks into AdListener events plus one
 * AdResult per show attempt. Loads run on networkExecutor; failed loads and failed displays
 * schedule a retry with growing delay, and each close schedules the next load. The listener object
 * holds the retry counter and whether the user earned a reward during the current show.
 */
package com.ixtafen.ads

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.AdType
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class RewardedAd(
    private val activity: Activity,
    adUnitId: String,
    private val listener: AdListener
) : BaseAd(activity, adUnitId, listener) {
    private val ad = Ad(AdType.VIDEO, "applovinMax", adUnitId)
    private val impl: MaxRewardedAd =
        MaxRewardedAd.getInstance(adUnitId, activity).apply {
            setRevenueListener {
                listener.onAdRevenue(it.toAd().copy(revenue = AdRevenue(it.revenue, "USD")))
            }
            setRequestListener {
                // The request callback supplies an ad unit id, which replaces the one in the
                // template ad.
                listener.onAdRequest(ad.copy(adUnitId = it))
            }
            setListener(object : MaxRewardedAdListener {
                var retryAttempt = initRetryCount
                var reward: Boolean = false

                override fun onAdClicked(maxAd: MaxAd) {
                    listener.onAdClicked(maxAd.toAd())
                }

                override fun onAdLoaded(maxAd: MaxAd) {
                    // A success resets the backoff so the next failure starts from the shortest
                    // delay again.
                    retryAttempt = initRetryCount
                    listener.onAdLoaded(maxAd.toAd())
                }

                override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
                    // A display failure also triggers a reload, then reports FAIL as the result of
                    // the show.
                    reload(error)
                    val errMsg = "errCode:${error.code} msg:${error.message}"
                    listener.onAdFailedToShow(ad, Exception(errMsg))
                    sendResult(AdResult.FAIL)
                }

                override fun onAdHidden(maxAd: MaxAd) {
                    // The next load is posted rather than run inline in the hide callback.
                    handler.post {
                        loadAd()
                    }
                    listener.onAdClosed(maxAd.toAd())
                    // REWARD only if onUserRewarded came during this show; the flag is cleared so
                    // the next show starts unrewarded.
                    sendResult(if (reward) AdResult.REWARD else AdResult.COMPLETE)
                    reward = false
                }

                override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
                    listener.onAdRewarded(maxAd.toAd())
                    reward = true
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    reload(error)
                    val errMsg = "errCode:${error.code} msg:${error.message}"
                    listener.onAdFailedToLoad(ad, Exception(errMsg))
                }

                override fun onAdDisplayed(maxAd: MaxAd) {
                    listener.onAdShown(maxAd.toAd())
                }

                override fun onRewardedVideoStarted(maxAd: MaxAd) {
                }

                override fun onRewardedVideoCompleted(maxAd: MaxAd) {
                }

                // Exponential backoff with random jitter before retrying the load
                fun reload(error: MaxError) {
                    // retryAttempt is read and then incremented, and the exponent is capped at
                    // maxRetryCount; e.g. a capped value of 3 gives 2^3 = 8 s = 8000 ms, times
                    // delayFactor(error), plus 0 to 2000 ms of jitter.
                    val delayMillis =
                        TimeUnit.SECONDS.toMillis(2.0.pow(min(maxRetryCount, retryAttempt++).toDouble()).toLong()) * delayFactor(error) + (2000 * Math.random()).toLong()
                    handler.postDelayed({
                        loadAd()
                    }, delayMillis)
                }
            })
        }

    override fun isLoaded(): Boolean = impl.isReady

    override fun loadAd() {
        // The load call runs on networkExecutor, not on the calling thread.
        networkExecutor.execute {
            impl.loadAd()
        }
    }

    override fun show(callback: ((AdResult) -> Unit)?) {
        // Without a ready ad the callback gets FAIL at once and no show is tried.
        if (isLoaded()) {
            // Stored for the later result, as sendResult runs from the display-failed and hidden
            // callbacks.
            oneshotCallback = callback
            impl.showAd()
        } else {
            callback?.invoke(AdResult.FAIL)
        }
    }
}
