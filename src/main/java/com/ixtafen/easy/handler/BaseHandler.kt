/*
 * The base class for ad handlers. It holds the container that banner ads are placed in and a
 * Handler bound to the main thread for subclasses. The companion first checks that a backend's SDK
 * classes are present and initialises the matching handler, then builds a handler instance for a
 * platform string. The usual order is to call initHandler and pass its result to createHandler.
 */
package com.ixtafen.easy.handler

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.ixtafen.easy.anno.SdkPlatform
import com.ixtafen.easy.imp.AdHandlerImp
import com.ixtafen.easy.listener.HandlerAdListener
import com.ixtafen.easy.utils.Tools

/**
 * 广告加载基类，动态加载广告SDK
 * 一些和广告SDK特定相关的功能在这里初始化实现,
 * 比如说Banner如何展示
 */
abstract class BaseHandler : AdHandlerImp {

    /**
     * This is set by onCreateBanner and emptied in onDestroy. It stays null until onCreateBanner
     * runs.
     */
    protected var bannerLayout: ViewGroup? = null
    /**
     * Posts work onto the UI thread, since view changes must happen there.
     */
    protected val mainHandler = Handler(Looper.getMainLooper())

    override fun getOnlineParam(key: String): String? =
        super.getOnlineParam(key)

    override fun getBannerHeight(activity: Activity): Int =
        super.getBannerHeight(activity)

    protected fun createParams(): ViewGroup.LayoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    open fun onCreateBanner(bannerLayout: ViewGroup?, activity: Activity) {
        this.bannerLayout = bannerLayout
    }

    /**
     * Subclasses must call super, or banner views left in bannerLayout are not removed.
     */
    @CallSuper
    override fun onDestroy(activity: Activity) {
        bannerLayout?.removeAllViews()
    }

    override fun onInit(activity: Activity) {
        super.onInit(activity)
    }

    companion object {
        /**
         * Returns the platform that was actually initialised. For example, if MAX is requested but
         * the AppLovin SDK class is missing, nothing is initialised and UNKNOWN is returned. Any
         * other platform string, including TOP_ON, also returns UNKNOWN.
         */
        fun initHandler(
            app: Application,
            sdkPlatform: String,
            listener: HandlerAdListener
        ): String {
            if (sdkPlatform == SdkPlatform.QIXUN) {
                if (Tools.containsClass("com.ew.sdk.SDKAgent")) {
                    QixunHandler.init(app, listener)
                    return SdkPlatform.QIXUN
                }
            } else if (sdkPlatform == SdkPlatform.MAX) {
                if (Tools.containsClass("com.applovin.sdk.AppLovinSdk")) {
                    MaxHandler.init(app, listener)
                    return SdkPlatform.MAX
                }
            }
            return SdkPlatform.UNKNOWN
        }
        /**
         * Any string that is not QIXUN or MAX, including UNKNOWN from initHandler, gets an
         * EmptyHandler, so callers never receive null.
         */
        fun createHandler(sdkPlatform: String): BaseHandler = when (sdkPlatform) {
            SdkPlatform.QIXUN -> QixunHandler()
            SdkPlatform.MAX -> MaxHandler()
            else -> EmptyHandler()
        }
    }
}
