package com.ixtafen.ads

import android.app.Activity
import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdsComponent

/**
 * The SdkX ad layer: it makes the ad objects, each with a listener that logs its events and adds
 * its revenue to the Firebase revenue-threshold event.
 */
object Ads : AdsComponent {
    /** Firebase event sent each time the summed ad revenue passes TAICHI_THRESHOLD (USD). */
    private const val TAICHI_EVENT = "Total_Ads_Revenue_001"
    /**
     * For example, three ads of 0.004 USD sum to 0.012, which passes this threshold.
     */
    private const val TAICHI_THRESHOLD = 0.01f
    private lateinit var app: Application

    /**
     * Must run before any ad factory below, because wrap reads the lateinit app and throws if it
     * is unset.
     */
    override fun init(app: Application) {
        this.app = app
        ProcessLifecycleOwner.get().lifecycle.addObserver(HotSplashLifecycleObserver())
    }

    /**
     * Logging wraps the caller's listener and revenue tracking wraps that, so each ad gets its own
     * pair of wrappers.
     */
    private fun wrap(listener: AdListener): AdListener = TaichiRevenueWrapAdListener(
        LogWrapAdListener(listener), app, FirebaseAnalytics.getInstance(app),
        "ads_revenue_total", TAICHI_EVENT, TAICHI_THRESHOLD
    )

    fun banner(activity: Activity, adUnitId: String, listener: AdListener, amazonBannerId: String? = null) =
        BannerAd(activity, adUnitId, amazonBannerId, listener = wrap(listener))

    fun interstitial(activity: Activity, adUnitId: String, listener: AdListener): BaseAd =
        InterstitialAd(activity, adUnitId, wrap(listener))

    fun rewarded(activity: Activity, adUnitId: String, listener: AdListener) =
        RewardedAd(activity, adUnitId, wrap(listener))

    fun nativeAd(activity: Activity, adUnitId: String, listener: AdListener) =
        NativeAd(activity, adUnitId, wrap(listener))

    /** An interstitial shown when the app returns from the background. */
    fun hotSplash(activity: Activity, adUnitId: String, listener: AdListener): BaseAd =
        HotSplashAd(activity, adUnitId, wrap(listener))

    /** The MAX app-open ad, shown when the app returns from the background. */
    fun maxSplash(activity: Activity, adUnitId: String, listener: AdListener): BaseAd =
        MaxSplashAd(activity, adUnitId, wrap(listener))

    /** The AdMob app-open ad; SplashController shows it when the app returns from the background. */
    fun splash(activity: Activity, adUnitId: String, listener: AdListener) =
        SplashAd(activity, adUnitId, wrap(listener)).also { SplashController.splashAd = it }
}
