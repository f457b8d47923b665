/*
 * Base for ad network adapters that turns network callbacks into a shared load and show lifecycle.
 * Subclasses supply the check*Ready, do* and getAdUnitConfig hooks. The public show methods
 * register a slot in AdSlotManager, call the hook, and in most cases remove the slot when the hook
 * returns false. AdEventListener receives the network's events, forwards them to the slot's
 * listener and to every added listener, tracks per-type loaded flags, and ends loads. Each request
 * that loadAd sends marks the type as loading and posts a main-looper timeout; whichever of the
 * load result or the timeout comes first clears that state, answers the pending callback and, on
 * failure, queues an automatic reload.
 */
package com.ixtafen.lib.ad.adapter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewGroup
import com.ixtafen.lib.ad.IxtafenAd
import com.ixtafen.lib.ad.anno.AdType
import com.ixtafen.lib.ad.info.AdInfo
import com.ixtafen.lib.ad.info.SceneInfo
import com.ixtafen.lib.log.IxtafenLog
import h1.AdListener
import h1.InitListener
import h1.LoadCallback
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import l1.ActivityTracker
import l1.AdSlotManager
import l1.AdTaskQueue

abstract class BaseAdAdapter : AdAdapter<AdInfo>, SceneAdProvider {
    /**
     * Listeners added through addListener. The list is copy-on-write, so adding or removing one
     * during a dispatch does not disturb the iteration.
     */
    private val listeners = CopyOnWriteArrayList<AdListener<AdInfo>>()

    /**
     * Protected so subclasses can hand it to the network. Events that reach it drive the load
     * bookkeeping and the dispatch below.
     */
    protected val eventListener= AdEventListener()
    private val initCallback = InitCallback()
    /**
     * Types with a request in flight. loadAd answers false for a type listed here rather than
     * sending a second request.
     */
    private val loadingAdTypes = mutableListOf<String>()
    /**
     * Holds at most one waiting LoadCallback per type. It is removed when answered, so it fires at
     * most once per result.
     */
    private val pendingCallbacks = mutableMapOf<String, LoadCallback>()
    /**
     * Both flags gate autoLoadAd. created is set by onCreate.
     */
    private var initialized = AtomicBoolean(false)
    private var created = AtomicBoolean(false)
    /**
     * Built on the main looper, so timeout handling runs on the main thread.
     */
    private val timeoutHandler: Handler =
        Handler(Looper.getMainLooper(),TimeoutCallback())

    /**
     * The slot registered under the bare ad type gets the event first, then each added listener.
     * The ad's sceneInfo is taken from that slot, or set to null when no slot is found.
     */
    private fun dispatchToListeners(info: AdInfo, block: (AdListener<AdInfo>) -> Unit) {
        val type = info.type
        val slot = AdSlotManager.get(type)
        info.sceneInfo = slot?.sceneInfo
        slot?.listener?.let(block)
        listeners.toList().forEach(block)
    }

    // Returns the constant literal for known types so the handler can match the timeout message token by identity.
    private fun normalizeAdType(adType: String): String {
        return when (adType) {
            "banner" -> "banner"
            "native" -> "native"
            "splash" -> "splash"
            "video" -> "video"
            "interstitial_video" -> "interstitial_video"
            "interstitial" -> "interstitial"
            else -> adType
        }
    }

    /**
     * For example, type banner with tag abc gives banner_abc, and a null tag gives banner_null.
     */
    private fun buildAdKey(adType: String, tag: String?): String {
        return adType + "_" + tag
    }

    /**
     * Returns the subclass check for the five listed types. native and any other type count as not
     * ready here, so loadAd relies only on the loaded flag for them.
     */
    open fun isAdReady(context: Context, adType: String): Boolean {
        return when (adType) {
            "banner" -> checkBannerReady(context)
            "splash" -> checkSplashReady(context)
            "video" -> checkVideoReady(context)
            "interstitial_video" -> checkInterstitialVideoReady(context)
            "interstitial" -> checkInterstitialReady(context)
            else -> false
        }
    }

    inner class AdEventListener : AdListener<AdInfo> {

        /**
         * Loaded flags by type. They are set true on load and false on close or show failure; a
         * failed load leaves the flag as it was.
         */
        private val adReadyMap = mutableMapOf<String, Boolean>()

        private fun setAdLoaded(@AdType adType: String, loaded: Boolean) {
            adReadyMap[adType] = loaded
        }

        fun isAdLoaded(@AdType adType: String): Boolean {
            return adReadyMap[adType] == true
        }

        /**
         * Ends a load either way: it cancels the timeout, clears the loading mark and answers the
         * pending callback once. Success notifies the task queue for the type, and failure queues
         * another automatic load.
         */
        private fun finishLoad(success: Boolean, adInfo: AdInfo) {
            timeoutHandler.removeMessages(TAG_TIMEOUT_LOAD_AD, normalizeAdType(adInfo.type))
            loadingAdTypes.remove(adInfo.type)
            pendingCallbacks.remove(adInfo.type)?.onResult(success)
            if (success) {
                l1.AdTaskQueue.notifyLoaded(adInfo.type)
            } else {
                autoLoadAd(adInfo.type)
            }
        }

        override fun onAdClick(adInfo: AdInfo) {
            dispatchToListeners(adInfo) { it.onAdClick(adInfo) }
        }

        override fun onAdClose(adInfo: AdInfo, isRewarded: Boolean) {
            dispatchToListeners(adInfo) { it.onAdClose(adInfo, isRewarded) }
            // A splash slot is keyed by type plus the current activity's key, so it is removed
            // through that compound key. Other types use the bare type.
            if (adInfo.type == "splash") {
                ActivityTracker.currentActivity()?.let { activity ->
                    ActivityTracker.keyOf(activity)?.let { key ->
                        AdSlotManager.remove(buildAdKey(adInfo.type, key))
                    }
                }
            } else {
                AdSlotManager.remove(adInfo.type)
            }
            // After a close the ad is spent, so the flag is cleared and a replacement load is
            // queued.
            setAdLoaded(adInfo.type, false)
            autoLoadAd(adInfo.type)
        }

        override fun onAdLoad(adInfo: AdInfo) {
            dispatchToListeners(adInfo) { it.onAdLoad(adInfo) }
            // The flag is set before finishLoad, so code run from the pending callback already
            // sees the type as loaded.
            setAdLoaded(adInfo.type, true)
            finishLoad(true, adInfo)
        }

        override fun onAdLoadFail(adInfo: AdInfo, msg: String?) {
            dispatchToListeners(adInfo) { it.onAdLoadFail(adInfo, msg) }
            if (adInfo.type == "splash") {
                ActivityTracker.currentActivity()?.let { activity ->
                    ActivityTracker.keyOf(activity)?.let { key ->
                        AdSlotManager.remove(buildAdKey(adInfo.type, key))
                    }
                }
            } else {
                AdSlotManager.remove(adInfo.type)
            }
            // The slot is dropped first, then finishLoad answers false and queues a retry.
            finishLoad(false, adInfo)
        }

        override fun onAdLoadStart(adInfo: AdInfo) {
            dispatchToListeners(adInfo) { it.onAdLoadStart(adInfo) }
        }

        override fun onAdRevenuePaid(adInfo: AdInfo) {
            dispatchToListeners(adInfo) { it.onAdRevenuePaid(adInfo) }
        }

        override fun onAdReward(adInfo: AdInfo) {
            dispatchToListeners(adInfo) { it.onAdReward(adInfo) }
        }

        override fun onAdShow(adInfo: AdInfo) {
            dispatchToListeners(adInfo) { it.onAdShow(adInfo) }
        }

        override fun onAdShowFail(adInfo: AdInfo, msg: String?) {
            dispatchToListeners(adInfo) { it.onAdShowFail(adInfo, msg) }
            if (adInfo.type == "splash") {
                ActivityTracker.currentActivity()?.let { activity ->
                    ActivityTracker.keyOf(activity)?.let { key ->
                        AdSlotManager.remove(buildAdKey(adInfo.type, key))
                    }
                    }
                } else {
                    AdSlotManager.remove(adInfo.type)
            }
            // A show failure is treated like a close: the flag is cleared and a new load is
            // queued.
            setAdLoaded(adInfo.type, false)
            autoLoadAd(adInfo.type)
        }
    }

    protected inner class InitCallback : InitListener {


        override fun onFail(s: String?) {
            // Only failure is handled here, and it is logged with the network's message.
            IxtafenLog.logAdError("初始化失败:$s")
        }
    }

    private inner class TimeoutCallback :Handler.Callback{
        override fun handleMessage(msg: Message): Boolean {
            // Fires when no load result arrived within loadTimeout seconds. The pending callback
            // gets false and a reload is queued, while the loaded flag stays as it was.
            if (msg.what == TAG_TIMEOUT_LOAD_AD) {
                val adType = msg.obj as String
                val timeout = IxtafenAd.config.loadTimeout
                IxtafenLog.logAdInfo("加载广告超时:$timeout" + "s")
                loadingAdTypes.remove(adType)
                pendingCallbacks.remove(adType)?.onResult(false)
                autoLoadAd(adType)
            }
            // Every message counts as handled, including any with a different what code.
            return true
        }
    }

    override fun addListener(listener: AdListener<AdInfo>) {
        listeners.add(listener)
    }

    override fun removeListener(listener: AdListener<AdInfo>) {
        listeners.remove(listener)
    }

    /**
     * Does nothing unless the type has a unit config entry and both flags are set; even then only
     * video, interstitial_video and interstitial are queued. The queued task loads without a
     * callback, and only if a resumed activity exists when it runs.
     */
    private fun autoLoadAd(nType: String) {
        if (getAdUnitConfig().find(nType) != null && initialized.get() && created.get()) {
            if (nType == "video" || nType == "interstitial_video" || nType=="interstitial") {
                l1.AdTaskQueue.schedule(nType) {
                    val activity = l1.ActivityTracker.resumedActivity()
                    if (activity != null) {
                        loadAd(activity, nType, null)
                    }
                }
            }
        }
    }

    /**
     * autoLoadAd requests nothing for a type that has no unit config entry.
     */
    private fun loadDefaultAds() {
        autoLoadAd("video")
        autoLoadAd("interstitial")
        autoLoadAd("interstitial_video")
    }

    /**
     * Marks the adapter as created, then requests the default types. The activity argument is not
     * used.
     */
    override fun onCreate(activity: Activity) {
        created.set(true)
        loadDefaultAds()
    }

    override fun isInitialized(): Boolean = initialized.get()

    override fun isBannerReady(context: Context): Boolean = checkBannerReady(context)

    override fun showBanner(
        context: Context,
        viewGroup: ViewGroup?,
        sceneInfo: SceneInfo
    ): Boolean {
        // Needs a current activity. The slot key combines banner with that activity's key, so each
        // activity holds its own banner slot.
        return ActivityTracker.currentActivity()
            ?.let { activity ->
                if (isBannerReady(context)) {
                    val key = buildAdKey("banner", ActivityTracker.keyOf(activity))
                    AdSlotManager
                        .register(key, sceneInfo, null)
                        .attach(viewGroup)
                    doShowBanner(context, viewGroup, sceneInfo)
                } else false
            } ?: false
    }

    override fun hideBanner(context: Context, sceneInfo: SceneInfo) {
        // Removes the view held by the current activity's banner slot, then removes the slot
        // itself. Nothing happens when there is no current activity.
        ActivityTracker.currentActivity()
            ?.let { activity ->
                val key = buildAdKey("banner", ActivityTracker.keyOf(activity))
                AdSlotManager.get(key)?.let { slot ->
                    removeBannerView(context, slot.view)
                }
                AdSlotManager.remove(key)
            }
    }

    override fun showNativeAd(
        context: Context,
        viewGroup: ViewGroup,
        sceneInfo: SceneInfo
    ): Boolean {
        return doShowNativeAd(context, viewGroup, sceneInfo)
    }

    override fun isSplashReady(context: Context): Boolean {
        return checkSplashReady(context)
    }

    override fun showSplash(context: Context, sceneInfo: SceneInfo) {
        doShowSplash(context, sceneInfo)
    }

    override fun isVideoReady(context: Context): Boolean {
        // Ready requires both the network check and a load event seen by eventListener. When the
        // ad is not ready, a reload is requested as a side effect.
        val ready = checkVideoReady(context) && eventListener.isAdLoaded("video")
        if (!ready) {
            autoLoadAd("video")
        }
        return ready
    }

    override fun showVideo(
        context: Context,
        sceneInfo: SceneInfo,
        listener: AdListener<AdInfo>
    ): Boolean {
        // The slot and its listener are registered only after the ready check passes, and they are
        // removed again if the show call fails.
        if (isVideoReady(context)) {
            AdSlotManager.register("video", sceneInfo, listener)
            val result = doShowVideo(context, sceneInfo)
            if (!result) {
                AdSlotManager.remove("video")
            }
            return result
        }
        return false
    }

    override fun isInterstitialReady(context: Context): Boolean {
        // Same rule as isVideoReady, applied to the interstitial type.
        val ready = checkInterstitialReady(context) && eventListener.isAdLoaded("interstitial")
        if (!ready) {
            autoLoadAd("interstitial")
        }
        return ready
    }

    override fun showInterstitial(
        context: Context,
        sceneInfo: SceneInfo,
        listener: AdListener<AdInfo>
    ): Boolean {
        // Here the slot is registered before the ready check, and it stays registered when the ad
        // is not ready.
        AdSlotManager.register("interstitial", sceneInfo, listener)
        if (isInterstitialReady(context)) {
            val result = doShowInterstitial(context, sceneInfo)
            if(!result){
                AdSlotManager.remove("interstitial")
            }
            return result
        }
        return false
    }

    override fun isInterstitialVideoReady(context: Context): Boolean {
        // Same rule as isVideoReady, applied to the interstitial_video type.
        val ready = checkInterstitialVideoReady(context) && eventListener.isAdLoaded("interstitial_video")
        if (!ready) {
            autoLoadAd("interstitial_video")
        }
        return ready
    }

    override fun loadAd(context: Context, adType: String, callback: LoadCallback?) {
        // An ad that is already ready or loaded answers true at once, with no request. A type
        // already loading answers false instead of waiting for the later result.
        if (isAdReady(context, adType) || eventListener.isAdLoaded(adType)) {
            callback?.onResult(true)
            return
        }
        if (adType in loadingAdTypes) {
            callback?.onResult(false)
            return
        }
        // Cancel any earlier timeout for this type before issuing a new request; otherwise a stale
        // timer could fire later and clear a load started now.
        timeoutHandler.removeMessages(TAG_TIMEOUT_LOAD_AD, normalizeAdType(adType))
        // Only the newest caller's callback is kept, so an earlier callback still waiting for the
        // same type is dropped without an answer.
        if (callback != null) {
            pendingCallbacks[adType] = callback
        } else {
            pendingCallbacks.remove(adType)
        }
        // doLoadAd returns whether a request was actually sent. Only then is the type marked as
        // loading and a timeout armed.
        val isRequest = doLoadAd(context, adType)
        if (isRequest) {
            loadingAdTypes.add(adType)
            // With loadTimeout 15, the message fires after 15000 ms unless finishLoad removes it
            // first.
            val message = Message()
            message.what = TAG_TIMEOUT_LOAD_AD
            message.target = timeoutHandler
            message.obj = normalizeAdType(adType)
            timeoutHandler.sendMessageDelayed(
                message, IxtafenAd.config.loadTimeout * 1000L
            )
        } else {
            // The callback stays in pendingCallbacks after this false answer, until the next
            // loadAd for the type replaces or clears it.
            callback?.onResult(false)
        }
    }

    override fun showBannerAd(
        context: Context,
        viewGroup: ViewGroup,
        sceneInfo: SceneInfo,
        listener: AdListener<AdInfo>
    ): Boolean {
        return ActivityTracker.currentActivity()
            ?.let { activity ->
                if (isBannerReady(context)) {
                    val key = buildAdKey("banner", ActivityTracker.keyOf(activity))
                    AdSlotManager
                        .register(key, sceneInfo, listener)
                        .attach(viewGroup)
                    val result = doShowBannerAd(context, viewGroup, sceneInfo)
                    // Unlike showBanner, a false result here removes the slot that was just
                    // registered.
                    if (!result) AdSlotManager.remove(key)
                    result
                } else false
            } ?: false
    }

    override fun onDestroy(activity: Activity) {
        // Drops this activity's banner and splash slots, using the same compound keys that the
        // show methods and splash handlers build.
        val adKey = buildAdKey("banner", ActivityTracker.keyOf(activity))
        val splashAdKey = buildAdKey("splash",ActivityTracker.keyOf(activity))
        AdSlotManager.remove(adKey)
        AdSlotManager.remove(splashAdKey)
    }

    companion object {
        /**
         * The what code for timeout messages. TimeoutCallback matches on it, and removeMessages
         * uses it to cancel them.
         */
        private const val TAG_TIMEOUT_LOAD_AD = 1001
    }
}
