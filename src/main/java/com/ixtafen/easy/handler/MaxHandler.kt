/*
 * Wraps the AppLovin MAX SDK behind BaseHandler so callers can load, check, show and hide banner,
 * interstitial and rewarded ads by AdUnit. Interstitial and rewarded ad objects sit in companion
 * maps keyed by unit code, so all handler instances share them, and each ad is tied to the
 * activity that created it through a weak reference. The banner view belongs to each handler
 * instance. init must run before any ad event, because the callbacks use the shared listener, and
 * loading, checking and showing refuse to work while isInit is false. onDestroy tears down the ads
 * bound to a finished activity and rebuilds them on another activity still on the stack.
 */
package com.ixtafen.easy.handler

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkUtils
import com.ixtafen.easy.SDKEasy
import com.ixtafen.easy.anno.AdPlatform
import com.ixtafen.easy.anno.AdType
import com.ixtafen.easy.info.AdInfo
import com.ixtafen.easy.info.AdUnit
import com.ixtafen.easy.listener.HandlerAdListener
import com.ixtafen.easy.manager.DelayedManager
import com.ixtafen.easy.utils.LogUtil
import com.ixtafen.easy.utils.Tools

import java.lang.ref.WeakReference
import java.util.LinkedHashMap

class MaxHandler : BaseHandler() {
    companion object {
        /**
         * lateinit, so any listener callback that fires before init throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var listener: HandlerAdListener
        /**
         * Checked once, when the class loads; when the class is present, every interstitial,
         * rewarded and banner ad created here also gets a revenue listener.
         */
        private val hasAdjust = Tools.containsClass("com.adjust.sdk.Adjust")
        /**
         * One interstitial per unit code for the whole process, whichever activity asks for it; a
         * live entry is reused rather than recreated.
         */
        private val insAdMap = LinkedHashMap<String, WeakReferenceAd<MaxInterstitialAd>>()
        private val videoMap = LinkedHashMap<String, WeakReferenceAd<MaxRewardedAd>>()

        /**
         * Activities in onCreate order. onDestroy drops destroyed or collected entries, and the
         * first survivor becomes the new host for ads.
         */
        private val stackActivityList = mutableListOf<WeakReference<Activity>>()

        /**
         * A handler is added in onCreate and removed in onDestroy.
         */
        val handlerList = mutableListOf<MaxHandler>()

        internal var isInit = false

        val sdkPlatformConfig = SDKEasy.sdkPlatformConfig

        fun init(app: Context, listener: HandlerAdListener) {
            this.listener = listener
            // The mediation provider is set on the instance before initializeSdk is called with
            // it.
            AppLovinSdk.getInstance(app).mediationProvider = "max"
            AppLovinSdk.initializeSdk(app, MaxHandlerCompanionInitClosure)
        }
    }

    /**
     * Set only when onCreateBanner gets a non-null group. With several banner units, each new view
     * overwrites this field, so only the last one is kept.
     */
    private var bannerView: MaxAdView? = null

    /**
     * Safe to call repeatedly: for each unit code it drops an entry whose activity is gone, then
     * creates an ad only when none is stored. Example: code X was created on activity A; a call
     * from B keeps A's ad while A is alive.
     */
    private fun createAd(activity: Activity) {
        sdkPlatformConfig.foreachUnit("interstitial") {
            if (insAdMap.containsKey(it.code)) {
                // isDestroy turns true when the activity is garbage-collected or when destroy()
                // clears the reference.
                insAdMap[it.code]?.takeIf { it.isDestroy }?.also { ad ->
                    insAdMap.remove(it.code)
                    LogUtil.d("[createAd][ins][isDestroy]:${ad.activityName}")
                }
            }
            if (!insAdMap.containsKey(it.code)) {
                val ad =
                    MaxInterstitialAd(it.code, activity)
                ad.setListener(TJMaxAdListener(it))
                if (hasAdjust) ad.setRevenueListener(MaxHandlerCreateAdClosure1x1)

                WeakReferenceAd(activity, ad).also { ref ->
                    insAdMap[it.code] = ref
                    LogUtil.i("[createAd][ins][new]:${ref.activityName}")
                }
            }
        }
        sdkPlatformConfig.foreachUnit("video") {
            if (videoMap.containsKey(it.code)) {
                videoMap[it.code]?.takeIf { it.isDestroy }?.also { ad ->
                    videoMap.remove(it.code)
                    LogUtil.i("[createAd][video][isDestroy]:${ad.activityName}")
                }
            }
            if (!videoMap.containsKey(it.code)) {
                val ad = MaxRewardedAd.getInstance(
                    it.code,
                    activity
                )
                ad.setListener(TJMaxRewardedAdListener(it))
                if (hasAdjust) ad.setRevenueListener(MaxHandlerCreateAdClosure2x1)

                WeakReferenceAd(activity, ad).also { ref ->
                    videoMap[it.code] = ref
                    LogUtil.i("[createAd][video][new]:${ref.activityName}")
                }
            }
        }
    }

    /**
     * Ads are only created here; loading happens later through loadAd.
     */
    override fun onCreate(activity: Activity) {
        handlerList += this
        stackActivityList += WeakReference(activity)
        createAd(activity)
    }

    /**
     * Builds the banner view but neither loads it nor attaches it; showAd does both.
     */
    override fun onCreateBanner(group: ViewGroup?, activity: Activity) {
        super.onCreateBanner(group, activity)
        sdkPlatformConfig.foreachUnit("banner") { adUnit ->

            group?.also {
                MaxAdView(adUnit.code, activity).apply {
                    bannerView = this
                    if (hasAdjust) setRevenueListener(MaxHandlerOnCreateBannerClosure1x1x1)
                    setListener(TJMaxAdViewAdListener(adUnit))
                    // getAdaptiveSize gives the height in dp, which is converted to pixels for the
                    // layout params; -1 is MATCH_PARENT width.
                    val heightPx = AppLovinSdkUtils.dpToPx(
                        activity,
                        MaxAdFormat.BANNER.getAdaptiveSize(activity).height
                    )
                    layoutParams = FrameLayout.LayoutParams(-1, heightPx)
                    setExtraParameter("adaptive_banner", "true")
                }
            }
        }
    }

    override fun onPause(activity: Activity) {
    }

    override fun onResume(activity: Activity) {
    }

    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
        // The elvis branch runs when the ad's activity is the one being destroyed or has already
        // been collected.
        var isChange = false
        insAdMap.values.forEach {
            it.activity?.takeIf { ins -> ins != activity } ?: kotlin.run {
                it.destroy()
                isChange = true
            }
        }
        videoMap.values.forEach {
            it.activity?.takeIf { ins -> ins != activity } ?: kotlin.run {
                it.destroy()
                isChange = true
            }
        }
        // Iterating backward keeps removeAt from shifting entries that have not been visited yet.
        for (i in stackActivityList.size - 1 downTo 0) {
            val ref = stackActivityList[i]
            ref.get()?.takeIf { it != activity } ?: kotlin.run { stackActivityList.removeAt(i) }
        }
        LogUtil.i("[onDestroy]:${stackActivityList.size}")
        // Both maps are cleared whole, even entries for live activities. Example: stack [A, B]
        // with ads on A; destroying A destroys those ads, leaves [B], then recreates and reloads
        // every non-banner unit on B.
        if (isChange) {
            insAdMap.clear()
            videoMap.clear()
            // Recreate and reload the ads on a remaining activity
            if (stackActivityList.isNotEmpty()) {
                stackActivityList.first().get()?.also {
                    createAd(it)
                    sdkPlatformConfig.allUnit { adUnit ->
                        if (adUnit.type != "banner") {
                            loadAd(adUnit)
                        }
                    }
                }
            }
        }

        handlerList -= this
        bannerView?.destroy()
        bannerView = null
        // Drops every pending callback and message on mainHandler for this handler.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * A null error gives "code:null,msg:null".
     */
    fun toLog(e: MaxError?) = "code:${e?.code},msg:${e?.message}"

    /**
     * Only dispatches to existing objects. An unknown type, a missing map entry or a null banner
     * does nothing, so callers run createAd first.
     */
    internal fun loadAd(unit: AdUnit) {
        if (!isInit) {
            LogUtil.e("Max sdk is not init!")
            return
        }
        LogUtil.i("[loadAd]:${unit.type},${unit.code}")
        when (unit.type) {
            "banner" -> bannerView?.loadAd()
            "interstitial" -> insAdMap[unit.code]?.loadAd()
            "video" -> videoMap[unit.code]?.loadAd()
        }
    }

    override fun loadAd(adUnit: AdUnit, activity: Activity) {
        createAd(activity)
        loadAd(adUnit)
    }

    /**
     * Reports true for a banner even when nothing has loaded. An unknown type or a missing entry
     * gives false.
     */
    override fun hasAd(adUnit: AdUnit, activity: Activity): Boolean {
        if (!isInit) {
            LogUtil.e("Max sdk is not init!")
            return false
        }
        createAd(activity)
        return when (adUnit.type) {
            "banner" -> true
            "interstitial" -> insAdMap[adUnit.code]?.isReady
            "video" -> videoMap[adUnit.code]?.isReady
            else -> null
        } ?: run { false }
    }

    /**
     * Returned in dp; onCreateBanner converts the same value to pixels.
     */
    override fun getBannerHeight(activity: Activity) =
        MaxAdFormat.BANNER.getAdaptiveSize(activity).height

    /**
     * Records consent as given, the user as not age-restricted and do-not-sell as off.
     */
    override fun agreePrivacy(context: Context) {
        AppLovinPrivacySettings.setHasUserConsent(true, context)
        AppLovinPrivacySettings.setIsAgeRestrictedUser(false, context)
        AppLovinPrivacySettings.setDoNotSell(false, context)
    }

    override fun showAd(adUnit: AdUnit, activity: Activity) {
        if (!isInit) {
            LogUtil.e("Max sdk is not init!")
            return
        }
        createAd(activity)
        // The elvis branch runs only when no interstitial or video entry was found, because showAd
        // returns Unit and never null.
        when (adUnit.type) {
            "interstitial" -> insAdMap[adUnit.code]
            "video" -> videoMap[adUnit.code]
            else -> null
        }?.showAd() ?: run {
            if (adUnit.type == "banner") {
                bannerView?.also {
                    // The layout's views are removed first, so the banner is detached from this
                    // layout before addView is called.
                    bannerLayout?.removeAllViews()
                    it.visibility = View.VISIBLE
                    it.startAutoRefresh()
                    it.loadAd()
                    bannerLayout?.addView(it)
                }
            }
        }
    }

    /**
     * Takes the banner view out of its layout and stops its refresh; onDestroy destroys it, so a
     * later showAd shows it again.
     */
    override fun hideAd(adUnit: AdUnit, activity: Activity) {
        // Other unit types are ignored.
        if (adUnit.type == "banner") {
            bannerView?.also {
                bannerLayout?.removeAllViews()
                it.visibility = View.GONE
                it.stopAutoRefresh()
            }
        }
    }

    // Holds an ad together with a weak reference to the activity it was created for
    private inner class WeakReferenceAd<AD>(activity: Activity, val ad: AD) {
        val weakReferenceActivity = WeakReference(activity)

        /**
         * Captured at construction, so the logs still show the name after the activity is
         * collected.
         */
        val activityName: String = activity::class.java.simpleName

        val activity: Activity? get() = weakReferenceActivity.get()

        val isDestroy get() = weakReferenceActivity.get() == null

        /**
         * False when the ad is null or is neither of the two MAX types.
         */
        val isReady
            get() = ad?.let {
                when (it) {
                    is MaxInterstitialAd -> it.isReady
                    is MaxRewardedAd -> it.isReady
                    else -> null
                }
            } ?: run { false }

        fun loadAd() {
            ad?.also {
                when (it) {
                    is MaxInterstitialAd -> it.loadAd()
                    is MaxRewardedAd -> it.loadAd()
                }
            }
        }

        fun showAd() {
            ad?.also {
                when (it) {
                    is MaxInterstitialAd -> it.showAd()
                    is MaxRewardedAd -> it.showAd()
                }
            }
        }

        /**
         * The reference is cleared first, so isDestroy reads true afterward and createAd will
         * replace this entry.
         */
        fun destroy() {
            weakReferenceActivity.clear()
            ad?.also {
                when (it) {
                    is MaxInterstitialAd -> it.destroy()
                    is MaxRewardedAd -> it.destroy()
                }
            }
        }
    }

    /**
     * Forwards interstitial events to the shared listener; every interstitial unit reports success
     * and retries under the same "interstitial_load" key.
     */
    internal inner class TJMaxAdListener(val adUnit: AdUnit) : MaxAdListener {
        val handler get() = this@MaxHandler


        override fun onAdLoaded(ad: MaxAd?) {
            listener.onAdLoaded(toAdInfo(adUnit, ad))
            DelayedManager.success("interstitial_load")
        }

        override fun onAdDisplayed(ad: MaxAd?) {
            listener.onAdShowed(toAdInfo(adUnit, ad))
        }

        /**
         * An interstitial never grants a reward. Reloading right after close prepares the next
         * show.
         */
        override fun onAdHidden(ad: MaxAd?) {
            listener.onAdClose(toAdInfo(adUnit, ad), false)
            loadAd(adUnit)
        }

        override fun onAdClicked(ad: MaxAd?) {
            listener.onAdClick(toAdInfo(adUnit, ad))
        }

        /**
         * The ad info has no MaxAd here, so no platform is set. The retry closure is bound to this
         * listener.
         */
        override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
            listener.onAdLoadFail(toAdInfo(adUnit, null), toLog(error))
            DelayedManager.retry(
                mainHandler,
                "interstitial_load",
                MaxHandlerTJMaxAdListenerOnAdLoadFailedClosure(this)
            )
        }

        /**
         * A failed display also schedules a retry under the load key.
         */
        override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
            listener.onAdShowFail(toAdInfo(adUnit, ad), toLog(error))
            DelayedManager.retry(
                mainHandler,
                "interstitial_load",
                MaxHandlerTJMaxAdListenerOnAdDisplayFailedClosure(this)
            )
        }
    }

    /**
     * Forwards rewarded events and tracks, for each shown ad, whether the reward fired before
     * close.
     */
    internal inner class TJMaxRewardedAdListener(val adUnit: AdUnit) : MaxRewardedAdListener {
        val handler get() = this@MaxHandler

        /**
         * Example: displayed sets it false, onUserRewarded sets it true, and the close reports
         * true. Closing before the reward reports false.
         */
        private var isReward = false

        override fun onAdLoaded(ad: MaxAd?) {
            listener.onAdLoaded(toAdInfo(adUnit, ad))
            DelayedManager.success("video_load")
        }

        override fun onAdDisplayed(ad: MaxAd?) {
            isReward = false
            listener.onAdShowed(toAdInfo(adUnit, ad))
        }

        /**
         * The flag is reset after reporting so the next show starts clean, then the next ad is
         * loaded.
         */
        override fun onAdHidden(ad: MaxAd?) {
            listener.onAdClose(toAdInfo(adUnit, ad), isReward)
            isReward = false
            loadAd(adUnit)
        }

        override fun onAdClicked(ad: MaxAd?) {
            listener.onAdClick(toAdInfo(adUnit, ad))
        }

        override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
            listener.onAdLoadFail(toAdInfo(adUnit, null), toLog(error))
            DelayedManager.retry(
                mainHandler,
                "video_load",
                MaxHandlerTJMaxRewardedAdListenerOnAdLoadFailedClosure(this)
            )
        }

        override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
            listener.onAdLoadFail(toAdInfo(adUnit, null), toLog(error))
            DelayedManager.retry(
                mainHandler,
                "video_load",
                MaxHandlerTJMaxRewardedAdListenerOnAdDisplayFailedClosure(this)
            )
        }

        override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
            isReward = true
            listener.onAdRewarded(toAdInfo(adUnit, ad))
        }

        override fun onRewardedVideoStarted(ad: MaxAd?) {
        }

        override fun onRewardedVideoCompleted(ad: MaxAd?) {
        }
    }

    /**
     * Unlike the other two listeners, it does not reload on close and does not retry after a
     * display failure.
     */
    internal inner class TJMaxAdViewAdListener(val adUnit: AdUnit) : MaxAdViewAdListener {
        val handler get() = this@MaxHandler

        /**
         * Set on the first successful load and never reset in this class.
         */
        var isLoaded = false

        override fun onAdLoaded(ad: MaxAd?) {
            isLoaded = true
            listener.onAdLoaded(toAdInfo(adUnit, ad))
            DelayedManager.success("banner_load")
        }

        override fun onAdDisplayed(ad: MaxAd?) {
            listener.onAdShowed(toAdInfo(adUnit, ad))
        }

        override fun onAdHidden(ad: MaxAd?) {
            listener.onAdClose(toAdInfo(adUnit, ad), false)
        }

        override fun onAdClicked(ad: MaxAd?) {
            listener.onAdClick(toAdInfo(adUnit, ad))
        }

        /**
         * Only load failures schedule a retry, under "banner_load".
         */
        override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
            listener.onAdLoadFail(toAdInfo(adUnit, null), toLog(error))
            DelayedManager.retry(
                mainHandler,
                "banner_load",
                MaxHandlerTJMaxAdViewAdListenerOnAdLoadFailedClosure(this)
            )
        }

        override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
            listener.onAdShowFail(toAdInfo(adUnit, ad), toLog(error))
        }

        override fun onAdExpanded(ad: MaxAd?) {}

        override fun onAdCollapsed(ad: MaxAd?) {}
    }

    /**
     * The platform is filled in only when a MaxAd is present; load-failure callbacks pass null, so
     * it keeps AdInfo's default.
     */
    private fun toAdInfo(unit: AdUnit, ad: MaxAd?): AdInfo {
        return AdInfo().apply {
            code = unit.code
            type = AdType.formatMaxType(unit.type)
            obj = ad
            if (ad != null) {
                platform = AdPlatform.formatMaxPlatform(ad.networkName)
            }
        }
    }

}
