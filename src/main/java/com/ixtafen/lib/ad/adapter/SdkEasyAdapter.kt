/*
 * Connects IxtafenAd's adapter calls to SDKEasy and turns SDKEasy's ad events back into
 * OnAdListener calls. init registers this object as SDKEasy's listener and builds the platform
 * config from AdConfigManager; without a loaded config the platform falls back to UNKNOWN with no
 * units. A load request parks its callback by ad type until a loaded or load-fail event of that
 * type answers it. A show request parks its scene and listener by type until a close or show-fail
 * event removes them. Each event becomes an AdInfo and goes to the added listeners, and show-phase
 * events also go to the pending show's listener.
 */
package com.ixtafen.lib.ad.adapter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.ixtafen.easy.SDKEasy
import com.ixtafen.easy.anno.SdkPlatform
import com.ixtafen.easy.imp.SDKEasyApplicationImp
import com.ixtafen.easy.info.SdkPlatformConfig
import com.ixtafen.easy.listener.HandlerAdListener
import com.ixtafen.lib.ad.IxtafenAd
import com.ixtafen.lib.ad.OnAdListener
import com.ixtafen.lib.ad.OnAdLoadCallback
import com.ixtafen.lib.ad.info.AdInfo
import com.ixtafen.lib.ad.info.SceneInfo
import com.ixtafen.lib.ad.manager.AdConfigManager
import java.util.concurrent.CopyOnWriteArrayList
import com.ixtafen.easy.info.AdInfo as EasyAdInfo

/**
 * IxtafenAd's adapter over SDKEasy (named in ixtafen_ad_config.json). The platform and units come
 * from AdConfigManager. Events of every ad go to the added listeners; those of a shown
 * interstitial or video also to the listener of that show, until it closes.
 */
class SdkEasyAdapter : IAdAdapter<AdInfo>, HandlerAdListener {
    /**
     * CopyOnWriteArrayList lets a listener add or remove listeners during dispatch without a
     * ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<OnAdListener<AdInfo>>()
    /**
     * Keyed by ad type, so only one show per type is tracked; a second show of the same type
     * replaces the first one's scene and listener.
     */
    private val showListeners = mutableMapOf<String, Pair<SceneInfo, OnAdListener<AdInfo>>>()
    /**
     * Callbacks waiting per ad type; several callers asking for the same type before it loads all
     * get the one answer.
     */
    private val loadCallbacks = mutableMapOf<String, MutableList<OnAdLoadCallback>>()
    private var isInit = false

    override fun init(application: Application) {
        SDKEasy.addListener(this)
        SDKEasy.init(application, object : SDKEasyApplicationImp {
            override fun onSdkPlatformConfig() =
                SdkPlatformConfig(AdConfigManager.getPlatform() ?: SdkPlatform.UNKNOWN).apply {
                    // Each unit is a {type, code} pair in the order AdConfigManager.getUnits
                    // builds it.
                    AdConfigManager.getUnits().forEach { addUnit(it[0], it[1]) }
                }
        })
        // Set only after SDKEasy.init returns, so the flag stays false if that call throws.
        isInit = true
    }

    override fun isInit() = isInit

    override fun getSdkName() = "SDKEasy:" + SDKEasy.platform

    override fun addListener(listener: OnAdListener<AdInfo>) {
        listeners += listener
    }

    override fun removeListener(listener: OnAdListener<AdInfo>) {
        listeners -= listener
    }

    override fun attachBaseContext(base: Context, activity: Activity): Context = base

    override fun agreePrivacy(context: Context) = SDKEasy.agreePrivacy(context)

    /**
     * With IxtafenAd's isAutoLoadAd, the activity's interstitial and video are loaded at once: the
     * ad SDK loads by itself only when it starts and after each show.
     */
    override fun onCreate(activity: Activity) {
        SDKEasy.onCreate(activity)
        if (IxtafenAd.getConfig().isAutoLoadAd) {
            // Types that are already loaded are skipped, so only a missing interstitial or video
            // starts a load.
            listOf("interstitial", "video").filterNot { SDKEasy.hasAd(it, activity) }.forEach { SDKEasy.loadAd(it, activity) }
        }
    }

    override fun onResume(activity: Activity) = SDKEasy.onResume(activity)

    override fun onPause(activity: Activity) = SDKEasy.onPause(activity)

    override fun onDestroy(activity: Activity) = SDKEasy.onDestroy(activity)

    override fun getBannerHeight(context: Context) = context.activity()?.let { SDKEasy.getBannerHeight(it) } ?: 0

    override fun hasInterstitialInner(context: Context) = has(context, "interstitial")

    /**
     * This adapter offers no interstitial video and no splash; both report false.
     */
    override fun hasInterstitialVideoInner(context: Context) = false

    override fun hasVideoInner(context: Context) = has(context, "video")

    override fun hasBannerInner(context: Context) = has(context, "banner")

    override fun hasSplashInner(context: Context) = false

    /**
     * There are three outcomes. With no activity it answers false at once, and with an ad already
     * loaded it answers true at once. Otherwise the callback waits for onAdLoaded or onAdLoadFail
     * of that type. Example: two calls for "video" before it loads leave a list of two, and one
     * load event answers both.
     */
    override fun loadAdInner(context: Context, adType: String, callback: OnAdLoadCallback?) {
        val activity = context.activity()
        if (activity == null) {
            callback?.onCallback(false)
        } else if (SDKEasy.hasAd(adType, activity)) {
            callback?.onCallback(true)
        } else {
            if (callback != null) loadCallbacks.getOrPut(adType) { mutableListOf() } += callback
            SDKEasy.loadAd(adType, activity)
        }
    }

    override fun showInterstitialInner(context: Context, sceneInfo: SceneInfo, listener: OnAdListener<AdInfo>) =
        show(context, "interstitial", sceneInfo, listener)

    override fun showVideoInner(context: Context, sceneInfo: SceneInfo, listener: OnAdListener<AdInfo>) =
        show(context, "video", sceneInfo, listener)

    override fun showBannerInner(context: Context, viewGroup: ViewGroup, sceneInfo: SceneInfo): Boolean {
        val activity = context.activity() ?: return false
        return SDKEasy.showBanner(viewGroup, activity)
    }

    override fun hideBannerInner(context: Context, sceneInfo: SceneInfo) {
        context.activity()?.also { SDKEasy.hideAd("banner", it) }
    }

    override fun showNativeInner(context: Context, viewGroup: ViewGroup, sceneInfo: SceneInfo) = false

    override fun hideNativeInner(context: Context, sceneInfo: SceneInfo) {}

    override fun showSplashInner(context: Context, viewGroup: ViewGroup, sceneInfo: SceneInfo, listener: OnAdListener<AdInfo>) = false

    private fun has(context: Context, type: String) = context.activity()?.let { SDKEasy.hasAd(type, it) } ?: false

    private fun show(context: Context, type: String, sceneInfo: SceneInfo, listener: OnAdListener<AdInfo>): Boolean {
        val activity = context.activity() ?: return false
        // Stored before showAd, so events raised inside that call already find this show's scene
        // and listener. It is removed again if the show is refused.
        showListeners[type] = sceneInfo to listener
        if (!SDKEasy.showAd(type, activity)) {
            showListeners.remove(type)
            return false
        }
        return true
    }

    /**
     * Unwraps ContextWrapper layers until it finds an Activity; a plain context or a null base
     * gives null.
     */
    private tailrec fun Context.activity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext?.activity()
        else -> null
    }

    private fun EasyAdInfo.toAdInfo(): AdInfo {
        // Revenue is read only on MAX and only from a MaxAd object; any other case gives 0.0, and
        // then onAdShowed sends no revenue event.
        val revenue = if (SDKEasy.platform == SdkPlatform.MAX) (obj as? MaxAd)?.revenue ?: 0.0 else 0.0
        // The scene comes from the pending show of the same type, so events outside a show carry
        // no scene.
        return AdInfo(type, platform, code, revenue).also { it.sceneInfo = showListeners[type]?.first }
    }

    /**
     * The added listeners run first; withShow decides whether the pending show's listener of the
     * info's type also gets the event.
     */
    private fun each(info: EasyAdInfo, withShow: Boolean, fn: OnAdListener<AdInfo>.(AdInfo) -> Unit) {
        val adInfo = info.toAdInfo()
        listeners.forEach { it.fn(adInfo) }
        if (withShow) showListeners[info.type]?.second?.fn(adInfo)
    }

    /**
     * The list is removed before the callbacks run, so each waiting callback is answered once and
     * a later event of that type finds none.
     */
    private fun answerLoad(type: String, isLoaded: Boolean) {
        loadCallbacks.remove(type)?.forEach { it.onCallback(isLoaded) }
    }

    override fun onAdStartLoad(info: EasyAdInfo) = each(info, false) { onAdLoadStart(it) }

    override fun onAdLoaded(info: EasyAdInfo) {
        each(info, false) { onAdLoad(it) }
        answerLoad(info.type, true)
    }

    override fun onAdLoadFail(info: EasyAdInfo, msg: String?) {
        each(info, false) { onAdLoadFail(it, msg) }
        answerLoad(info.type, false)
    }

    /**
     * The impression; its revenue, when the ad SDK gives one, is reported with it.
     */
    override fun onAdShowed(info: EasyAdInfo) = each(info, true) {
        onAdShow(it)
        if (it.revenuePrice > 0) onAdRevenuePaid(it)
    }

    /**
     * A show that failed ends that show: its listener gets the error and the close.
     */
    override fun onAdShowFail(info: EasyAdInfo, msg: String?) {
        each(info, true) { onAdError(it, msg) }
        // The show listener gets a close with completion false and is removed, so the wait for
        // that show ends on the failure itself.
        showListeners.remove(info.type)?.second?.onAdClose(info.toAdInfo(), false)
    }

    override fun onAdClick(info: EasyAdInfo) = each(info, true) { onAdClick(it) }

    /**
     * The reward is not reported here; the completed flag of onAdClose carries it to the
     * listeners.
     */
    override fun onAdRewarded(info: EasyAdInfo) {}

    override fun onAdClose(info: EasyAdInfo, completed: Boolean) {
        each(info, true) { onAdClose(it, completed) }
        // Removed only after dispatch, so the close event still carries the scene and still
        // reaches the show listener.
        showListeners.remove(info.type)
    }

    override fun onAdError(info: EasyAdInfo, msg: String?) = each(info, false) { onAdError(it, msg) }
}
