/*
 * Wraps an AdMob app-open ad as a portrait splash ad that reports load, show, close and failure
 * events to the AdListener and treats a loaded ad as expired after four hours. loadAd does nothing
 * while a load is running or a fresh ad is held. show reports COMPLETE to its callback before it
 * posts the real display to the UI thread. A dismissal or a show failure drops the ad and starts
 * the next load, so one ad is kept ready between shows.
 */
package com.ixtafen.ads

import android.app.Activity
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class SplashAd(private val activity: Activity, adUnitId: String, internal val listener: AdListener): BaseAd(activity, adUnitId, listener) {
    internal var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false
    private var isShowingAd = false
    private var loadTime: Long = 0
    /**
     * Passed to the listener in every callback to identify this ad.
     */
    internal val ad = Ad(AdType.SPLASH, "admob", adUnitId)

    private fun isAdAvailable(): Boolean {
        // Example: an ad loaded 3.5 hours ago gives 12,600,000 ms, which is below 4 × 3,600,000 =
        // 14,400,000, so the ad is still available; at exactly 4 hours it is not.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    /** Check if ad was loaded less than n hours ago. */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    override fun isLoaded(): Boolean {
        return isAdAvailable()
    }

    fun isShowingAd(): Boolean {
        return isShowingAd
    }

    override fun loadAd() {
        // Avoids overlapping requests and keeps an unexpired ad from being replaced.
        if (isLoadingAd || isAdAvailable()) {
            return
        }
        isLoadingAd = true
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            activity, ad.adUnitId, request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(openAd: AppOpenAd) {
                    appOpenAd = openAd
                    isLoadingAd = false
                    loadTime = Date().time
                    listener.onAdLoaded(this@SplashAd.ad)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoadingAd = false
                    listener.onAdFailedToLoad(ad, Exception("code:${loadAdError.code} msg:${loadAdError.message}"))
                }
            }
        )
    }

    fun setShowingAd(isShowingAd: Boolean) {
        this.isShowingAd = isShowingAd
    }

    override fun show(callback: ((AdResult) -> Unit)?) {
        // Both an ongoing show and a missing or expired ad report FAIL; the second case also
        // starts a load for a later call.
        if (isShowingAd) {
            callback?.invoke(AdResult.FAIL)
            return
        }
        if (!isAdAvailable()) {
            loadAd()
            callback?.invoke(AdResult.FAIL)
            return
        }

        // COMPLETE is reported as soon as the display is scheduled, before the ad actually appears
        // or is closed.
        callback?.invoke(AdResult.COMPLETE)
        activity.runOnUiThread {
            appOpenAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null
                    setShowingAd(false)
                    loadAd()
                    listener.onAdClosed(ad)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called fullscreen content failed to show.
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null
                    setShowingAd(false)
                    loadAd()
                    listener.onAdFailedToShow(ad, Exception("errCode:${adError.code} msg:${adError.message}"))
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    listener.onAdShown(ad)
                }
            }
            // Set before show so further show calls fail until a dismissal or a show failure
            // clears it.
            isShowingAd = true
            appOpenAd!!.show(activity)
        }
    }

    fun showDelay(delay: Long) {
        // Shows only if an unexpired ad is held when the delay ends; otherwise nothing is shown
        // and no load is started.
        handler.postDelayed({ if (isLoaded()) show() }, delay)
    }
}
