/*
 * Wraps an AppLovin MAX adaptive banner view: it builds the view, adds it to an activity's content
 * view, loads it either directly or through AmazonBanner, and passes MAX callbacks on to the
 * AdListener. In single-activity mode the view is built when the object is created and kept across
 * hide and show. In the other mode, hide destroys the view and show rebuilds it on the current
 * activity. A failed load or display schedules a delayed reload with exponential backoff, and
 * pendingAction holds at most one such reload. show reads bannerGravity when it places the view.
 */
package com.ixtafen.ads

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.AdType
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min
import kotlin.math.pow

class BannerAd(
    internal val activity: Activity,
    adUnitId: String,
    amazonBannerId: String?,
    isAmazonTablet: Boolean = false,
    private val listener: AdListener
) : BaseAd(activity, adUnitId, listener) {
    /**
     * Only the text "true", in any case, turns on single-activity mode.
     */
    private val isSingleActivity = getSdkXString("sdkX_single_activity").toBoolean()
    private val amazonBanner = amazonBannerId?.let { AmazonBanner(it, isAmazonTablet) }
    private val ad = Ad(AdType.BANNER, "applovinMax", adUnitId)
    /**
     * Mirrors the most recently built view for currentImpl. hide clears it at once, before the
     * UI-thread teardown runs.
     */
    private val implHolder = AtomicReference<MaxAdView>()
    /**
     * createBanner resets this and onAdLoaded sets it, so it describes only the current view.
     */
    private var hasLoaded = false
    /**
     * The single scheduled reload. reload and hide remove it from the handler before they replace
     * or drop it.
     */
    private var pendingAction: Runnable? = null
    /**
     * Built eagerly only in single-activity mode. Otherwise the first show creates it.
     */
    internal var impl: MaxAdView? = if (isSingleActivity) createBanner() else null
        private set
    internal var bannerGravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

    private fun createBanner(activity: Activity = getCurrentActivity()): MaxAdView {
        hasLoaded = false
        return MaxAdView(ad.adUnitId, activity).apply {
            // The view fills the width. Its height is the adaptive banner height in dp, converted
            // to pixels.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                AppLovinSdkUtils.dpToPx(activity, MaxAdFormat.BANNER.getAdaptiveSize(activity).height)
            ).apply {
                gravity = bannerGravity
            }
            setExtraParameter("adaptive_banner", "true")
            // Each revenue event is reported as both a show and a revenue amount in USD.
            setRevenueListener {
                listener.onAdShown(it.toAd())
                listener.onAdRevenue(it.toAd().copy(revenue = AdRevenue(it.revenue, "USD")))
            }
            setRequestListener {
                listener.onAdRequest(ad.copy(adUnitId = it))
            }
            setListener(object : MaxAdViewAdListener {
                private val mainHandler = handler
                // The counter lives in each view's listener, so every new view starts again at
                // initRetryCount.
                private var retryAttempt = initRetryCount

                override fun onAdDisplayed(ad: MaxAd) {

                }

                // After the ad is hidden, a new ad is loaded on the main thread.
                override fun onAdHidden(ad: MaxAd) {
                    mainHandler.post {
                        loadAd()
                    }
                    listener.onAdClosed(ad.toAd())
                }

                override fun onAdClicked(ad: MaxAd) {
                    listener.onAdClicked(ad.toAd())
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    reload(error)
                    listener.onAdFailedToLoad(
                        this@BannerAd.ad, Exception("errCode:${error.code} msg:${error.message}")
                    )
                }

                override fun onAdLoaded(ad: MaxAd) {
                    retryAttempt = initRetryCount
                    hasLoaded = true
                    listener.onAdLoaded(ad.toAd())
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    reload(error)
                    listener.onAdFailedToShow(
                        this@BannerAd.ad, Exception("errCode:${error.code} msg:${error.message}")
                    )
                }

                override fun onAdCollapsed(ad: MaxAd) {
                }

                override fun onAdExpanded(ad: MaxAd) {
                }

                private fun reload(error: MaxError) {
                    // Delay is 2^min(maxRetryCount, attempt) seconds times delayFactor(error),
                    // plus up to 2 s of jitter. The post-increment makes the first failure use
                    // attempt 2: 4 s × factor + jitter. The base stops growing at 2^7 = 128 s.
                    val delayMillis =
                        TimeUnit.SECONDS.toMillis(2.0.pow(min(maxRetryCount, retryAttempt++)).toLong()) * delayFactor(error) +
                                (2000 * Math.random()).toLong()
                    // Cancel any earlier reload so repeated failures leave only one queued.
                    pendingAction?.let { mainHandler.removeCallbacks(it) }
                    pendingAction = Runnable {
                        loadAd()
                        pendingAction = null
                    }.also {
                        mainHandler.postDelayed(it, delayMillis)
                    }
                }
            })
            implHolder.set(this)
        }
    }

    @get:JvmName("getImpl")
    val currentImpl: MaxAdView?
        get() {
            return implHolder.get()
        }

    fun hide() {
        // Single-activity mode only hides and pauses the view so it can be reused; the other mode
        // detaches and destroys it so a later show() rebuilds it on the current activity.
        if (isSingleActivity) {
            activity.runOnUiThread {
                impl?.visibility = View.GONE
                impl?.stopAutoRefresh()
            }
        } else {
            impl?.let {
                // Cleared before the posted teardown, so currentImpl returns null right away.
                implHolder.set(null)
                activity.runOnUiThread {
                    pendingAction?.let { handler.removeCallbacks(it) }
                    pendingAction = null

                    impl?.apply {
                        stopAutoRefresh()
                        (parent as ViewGroup?)?.removeView(impl)
                        setListener(null)
                        setRevenueListener(null)
                        destroy()
                        // Dropping the view makes the next show build a fresh one.
                        impl = null
                    }
                }
            }
        }
    }

    override fun isLoaded() = hasLoaded

    private fun isShowable() = true

    /**
     * Does nothing while no view exists. The Amazon path hands this wrapper to AmazonBanner
     * instead of calling MAX directly.
     */
    override fun loadAd() {
        impl?.let {
            if (amazonBanner == null) {
                it.loadAd()
            } else {
                amazonBanner.loadAd(this)
            }
        }
    }

    override fun show(callback: ((AdResult) -> Unit)?) {
        if (isShowable()) {
            // Single-activity mode always uses the constructor's activity.
            val activity = if (isSingleActivity) activity else getCurrentActivity()
            val newGravity = bannerGravity
            activity.runOnUiThread {
                // The first show, or the first show after hide, builds and starts loading a view.
                val banner = impl ?: createBanner().also {
                    impl = it
                    loadAd()
                }
                val lp = banner.layoutParams as FrameLayout.LayoutParams
                // Gravity is set before the first attach, so the view is added in the right place.
                if (banner.parent == null) {
                    lp.gravity = newGravity
                    activity.addContentView(banner, lp)
                    banner.bringToFront()
                    log("banner attach")
                }
                // For a view that is already attached, reassign the layout params so a gravity
                // change takes effect.
                if (lp.gravity != newGravity) {
                    lp.gravity = newGravity
                    banner.layoutParams = lp
                }
                banner.visibility = View.VISIBLE
                banner.bringToFront()
                banner.startAutoRefresh()
            }
            // Called right after the UI work is posted, not after the banner appears.
            callback?.invoke(AdResult.COMPLETE)
        } else {
            callback?.invoke(AdResult.FAIL)
        }
    }

    fun show(gravity: Int) {
        val newGravity = gravity or Gravity.CENTER
        // The change flag compares against the old gravity. also then stores the new value before
        // show reads it.
        show(GravityRestoreCallback(newGravity != this.bannerGravity, this).also {
            this.bannerGravity = newGravity
        })
    }
}
