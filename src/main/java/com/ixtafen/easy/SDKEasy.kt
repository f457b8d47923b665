/*
 * Routes the app's ad calls through one handler per activity, made for the platform that init
 * picks from the application's static config. Init must come first: before it, unit lookups answer
 * null, so every ad call does nothing or answers false. Lifecycle calls create, drive and drop
 * each activity's handler and its banner container. Ad calls map a type to its first unit and ask
 * that activity's handler. Handler events come back through one dispatcher, which tells the
 * application object and then every registered listener.
 */
package com.ixtafen.easy

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import com.ixtafen.easy.anno.SdkPlatform
import com.ixtafen.easy.handler.BaseHandler
import com.ixtafen.easy.imp.SDKEasyActivityImp
import com.ixtafen.easy.imp.SDKEasyApplicationImp
import com.ixtafen.easy.info.AdInfo
import com.ixtafen.easy.info.CtrlConfig
import com.ixtafen.easy.info.SdkPlatformConfig
import com.ixtafen.easy.listener.HandlerAdListener
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Entry of SDKEasy: init with the application's static config starts the SDK of its platform;
 * each activity gets its own handler through the lifecycle calls; ads are asked for by type, with
 * the first unit of that type, and only while the online CtrlConfig allows them.
 */
object SDKEasy {
    /**
     * Set only by init, and read through unitOf, which checks first that it is initialized.
     */
    lateinit var sdkPlatformConfig: SdkPlatformConfig
        private set

    /**
     * What BaseHandler.initHandler answers for the configured platform; every new handler is made
     * for this value.
     */
    @SdkPlatform
    var platform = SdkPlatform.UNKNOWN
        private set

    private var applicationImp: SDKEasyApplicationImp? = null
    private val listeners = CopyOnWriteArrayList<HandlerAdListener>()
    /**
     * Weak keys let an activity that misses onDestroy still be collected with its handler.
     */
    private val handlerMap = WeakHashMap<Activity, BaseHandler>()
    /**
     * The container that each activity's banner was created in, compared by identity in
     * showBanner.
     */
    private val bannerMap = WeakHashMap<Activity, ViewGroup>()

    fun init(app: Application, applicationImp: SDKEasyApplicationImp) {
        this.applicationImp = applicationImp
        // A missing config becomes an empty UNKNOWN one, so after init sdkPlatformConfig is always
        // initialized and unitOf finds no units.
        sdkPlatformConfig = applicationImp.onSdkPlatformConfig() ?: SdkPlatformConfig(SdkPlatform.UNKNOWN)
        SDKEasyMessage.registerCallback(SDKEasyMessage.KEY_SDKEASY_CONFIG_INIT_SUCCESS, object : SDKEasyMessage.MessageCallback {
            override fun callback(key: String, value: com.ixtafen.easy.info.AnyValue?) {
                applicationImp.onConfigInitSuccess()
            }
        })
        platform = BaseHandler.initHandler(app, sdkPlatformConfig.platform, dispatcher)
    }

    fun addListener(listener: HandlerAdListener) {
        listeners += listener
    }

    fun removeListener(listener: HandlerAdListener) {
        listeners -= listener
    }

    /**
     * Replaces any handler already stored for the activity. The banner container, when one is
     * given, is set up before onInit.
     */
    fun onCreate(activity: Activity, activityImp: SDKEasyActivityImp? = null) {
        val handler = BaseHandler.createHandler(platform)
        handlerMap[activity] = handler
        handler.onCreate(activity)
        activityImp?.onCreateBanner()?.also {
            bannerMap[activity] = it
            handler.onCreateBanner(it, activity)
        }
        handler.onInit(activity)
        CtrlConfig.init()
    }

    fun onResume(activity: Activity) {
        handlerMap[activity]?.onResume(activity)
    }

    fun onPause(activity: Activity) {
        handlerMap[activity]?.onPause(activity)
    }

    fun onDestroy(activity: Activity) {
        handlerMap.remove(activity)?.onDestroy(activity)
        bannerMap.remove(activity)
    }

    /**
     * With no activity handler yet, a fresh handler takes the call and is not kept.
     */
    fun agreePrivacy(context: Context) {
        (handlerMap.values.firstOrNull() ?: BaseHandler.createHandler(platform)).agreePrivacy(context)
    }

    fun hasAd(type: String, activity: Activity): Boolean {
        val unit = unitOf(type) ?: return false
        return handlerMap[activity]?.hasAd(unit, activity) ?: false
    }

    fun loadAd(type: String, activity: Activity) {
        val unit = unitOf(type) ?: return
        handlerMap[activity]?.loadAd(unit, activity)
    }

    /**
     * Shows the ad of the type when one is ready and the online config allows it; the answer
     * tells whether it was asked to show.
     */
    fun showAd(type: String, activity: Activity): Boolean {
        // The online config is checked before readiness, so a blocked type never asks the handler.
        if (!canShow(type, activity) || !hasAd(type, activity)) {
            return false
        }
        handlerMap[activity]?.showAd(unitOf(type)!!, activity) ?: return false
        return true
    }

    /**
     * Shows the banner in the container; a new container gets a new banner view.
     */
    fun showBanner(group: ViewGroup, activity: Activity): Boolean {
        val handler = handlerMap[activity] ?: return false
        // Identity check: another container, even an equal one, gets a new banner, while the same
        // one reuses it.
        if (bannerMap[activity] !== group) {
            bannerMap[activity] = group
            handler.onCreateBanner(group, activity)
        }
        return showAd("banner", activity)
    }

    fun hideAd(type: String, activity: Activity) {
        val unit = unitOf(type) ?: return
        handlerMap[activity]?.hideAd(unit, activity)
    }

    fun getBannerHeight(activity: Activity): Int = handlerMap[activity]?.getBannerHeight(activity) ?: 0

    /**
     * Taken from whichever stored handler the map yields first; null while no activity has one.
     */
    fun getOnlineParam(key: String): String? = handlerMap.values.firstOrNull()?.getOnlineParam(key)

    private fun unitOf(type: String) =
        if (this::sdkPlatformConfig.isInitialized) sdkPlatformConfig.firstUnit(type) else null

    /**
     * Example: an interstitial shows only if both the global control and getInsCtrl allow it,
     * while an unknown type passes on the global check alone.
     */
    private fun canShow(type: String, context: Context): Boolean {
        val config = CtrlConfig.config
        if (!config.canShow(context)) return false
        return when (type) {
            "interstitial" -> config.getInsCtrl().canShow(context)
            "video" -> config.getVideoCtrl().canShow(context)
            "banner" -> config.getBannerCtrl().canShow(context)
            else -> true
        }
    }

    /**
     * Load, show, click, reward and close go to the application object first and then to the
     * listeners; start, failures and errors go to the listeners only. The copy-on-write list lets
     * listeners be added or removed during a dispatch.
     */
    private val dispatcher = object : HandlerAdListener {
        override fun onAdStartLoad(info: AdInfo) = listeners.forEach { it.onAdStartLoad(info) }

        override fun onAdLoaded(info: AdInfo) {
            applicationImp?.onAdLoad(info)
            listeners.forEach { it.onAdLoaded(info) }
        }

        override fun onAdLoadFail(info: AdInfo, msg: String?) = listeners.forEach { it.onAdLoadFail(info, msg) }

        override fun onAdShowed(info: AdInfo) {
            applicationImp?.onAdShow(info)
            listeners.forEach { it.onAdShowed(info) }
        }

        override fun onAdShowFail(info: AdInfo, msg: String?) = listeners.forEach { it.onAdShowFail(info, msg) }

        override fun onAdClick(info: AdInfo) {
            applicationImp?.onAdClick(info)
            listeners.forEach { it.onAdClick(info) }
        }

        override fun onAdRewarded(info: AdInfo) {
            applicationImp?.onAdRewarded(info)
            listeners.forEach { it.onAdRewarded(info) }
        }

        override fun onAdClose(info: AdInfo, completed: Boolean) {
            applicationImp?.onAdClose(info, completed)
            listeners.forEach { it.onAdClose(info, completed) }
        }

        override fun onAdError(info: AdInfo, msg: String?) = listeners.forEach { it.onAdError(info, msg) }
    }
}
