/*
 * Keeps one app-open ad loaded and shows it when the whole app returns to the foreground.
 * Construction starts the first load and registers this object on the process lifecycle. An
 * ON_STOP followed by an ON_START triggers show, and a close or a load failure requests the next
 * ad at once. isLoading keeps loadAd from sending a second request while one is pending, and the
 * process observer is removed once the host activity is destroyed.
 */
package com.ixtafen.ads

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.AdType

internal class MaxSplashAd(
    private val activity: Activity,
    adUnitId: String,
    private val listener: AdListener
) : BaseAd(activity, adUnitId, listener), LifecycleEventObserver {
    private var impl: MaxAppOpenAd
    private val ad = Ad(AdType.SPLASH, "applovinMax", adUnitId)
    /**
     * Set from a load request until the ad loads or a show fails; loadAd returns early while it is
     * true.
     */
    private var isLoading = false
    private var shouldShowSplashAd = false

    init {
        // Set here because loadAd() inside the apply block, and inside the listener object,
        // resolves to MaxAppOpenAd's own loadAd, which skips this class's guard.
        isLoading = true
        impl = MaxAppOpenAd(adUnitId, activity.applicationContext).apply {
            setRevenueListener {
                listener.onAdRevenue(it.toAd().copy(revenue = AdRevenue(it.revenue, "USD")))
            }
            setRequestListener {
                listener.onAdRequest(ad.copy(adId = it))
            }
            setListener(object : MaxAdListener {
                override fun onAdLoaded(maxAd: MaxAd) {
                    isLoading = false
                }

                override fun onAdLoadFailed(msg: String, error: MaxError) {
                    listener.onAdFailedToLoad(ad, Exception("errCode:${error.code} msg:${error.message}"))
                    isLoading = true
                    loadAd()
                }


                override fun onAdDisplayed(maxAd: MaxAd) {
                    listener.onAdShown(maxAd.toAd())
                }

                override fun onAdHidden(maxAd: MaxAd) {
                    listener.onAdClosed(maxAd.toAd())
                    isLoading = true
                    loadAd()
                }

                override fun onAdClicked(maxAd: MaxAd) {
                    listener.onAdClicked(maxAd.toAd())
                }

                override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
                    listener.onAdFailedToShow(
                        ad, Exception("errCode:${error.code} msg:${error.message}")
                    )
                    // Clears the guard without reloading, so the next call to this class's loadAd,
                    // such as one from a failed show, can request again.
                    isLoading = false
                }
            })
            loadAd()
        }

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
            }
        })
    }

    override fun isLoaded(): Boolean {
        return impl.isReady
    }

    override fun loadAd() {
        if (isLoading) return
        impl.loadAd()
        isLoading = true
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Process events can still arrive after the activity is gone, so the observer removes
        // itself on the first such event.
        if (activity.isDestroyed) {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
            return
        }
        when (event) {
            Lifecycle.Event.ON_START -> {
                if (shouldShowSplashAd) {
                    show()
                }
                // Cleared on every ON_START, so the ad appears only after a stop and never on the
                // first start after registration.
                shouldShowSplashAd = false;
            }
            Lifecycle.Event.ON_STOP -> {
                shouldShowSplashAd = true;
            }
            else -> {}
        }
    }

    override fun show(callback: ((AdResult) -> Unit)?) {
        if (!isLoaded()) {
            callback?.invoke(AdResult.FAIL)
            loadAd()
            return
        }
        // COMPLETE is reported before the ad displays, not when it closes.
        callback?.invoke(AdResult.COMPLETE)
        activity.runOnUiThread {
            impl.showAd()
        }
    }

    fun showDelay(delay: Long) {
        // Shows only if an ad is ready when the delay ends. Otherwise nothing happens and no load
        // is requested.
        handler.postDelayed({
            if (isLoaded()) {
                show()
            }
        }, delay)
    }
}
