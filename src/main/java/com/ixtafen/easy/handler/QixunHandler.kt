/*
 * Adapts the SDKAgent ad SDK to the BaseHandler interface. The companion's init configures
 * SDKAgent at application start and installs an InnerListener, which turns each AdBase callback
 * into an AdInfo and forwards it to the HandlerAdListener. Activity lifecycle calls go straight to
 * SDKAgent, and onInit starts the SDK's own ad loading, which is why loadAd does nothing.
 * Checking, showing and hiding pick the SDK call by the unit's type string, and the interstitial
 * and video calls pass the fixed page name PAGE_TYPE.
 */
package com.ixtafen.easy.handler

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.Gravity

import com.ixtafen.easy.anno.AdPlatform
import com.ixtafen.easy.anno.AdType
import com.ixtafen.easy.info.AdInfo
import com.ixtafen.easy.info.AdUnit
import com.ixtafen.easy.listener.HandlerAdListener
import com.ixtafen.easy.utils.Tools
import com.ew.sdk.ads.model.AdBase
import com.ew.sdk.AdListener
import com.ew.sdk.BaseApplication
import com.ew.sdk.SDKAgent

class QixunHandler: BaseHandler() {

    companion object {

        /**
         * Page name passed to each SDKAgent has/show call that takes one, so all units of a type
         * share one placement.
         */
        private const val PAGE_TYPE = "main"

        /**
         * A null ad yields a default AdInfo, so listener callbacks still fire when the SDK passes
         * no ad. Otherwise the type and name strings are mapped through AdType.toQixunType and
         * AdPlatform.toQixunPlatform, and the raw AdBase is kept in obj for later use.
         */
        private fun AdBase?.toAdInfo(): AdInfo {
            if (this == null) return AdInfo()
            val info = AdInfo()
            info.code = adId
            info.type = AdType.toQixunType(type)
            info.platform = AdPlatform.toQixunPlatform(name)
            info.obj = this
            return info
        }

        /**
         * Must run with the Application before any activity reaches SDKAgent. The Unity zone id is
         * set only when the UnityAds class is on the classpath, so builds without that network
         * skip it. The listener is set last, once the SDK options are in place.
         */
        fun init(app: Application, listener: HandlerAdListener) {
            BaseApplication.init(app)
            SDKAgent.setTransparentNavBar(true)
            SDKAgent.setHomeShowInterstitial(false)
            if (Tools.containsClass("com.unity3d.ads.UnityAds")) {
                SDKAgent.setUnityZoneId("rewardedVideo")
            }

            SDKAgent.setVersionCheckEnable(false)

            SDKAgent.setAdListener(InnerListener(listener))
        }

        /**
         * isRewarded carries the reward state from onRewarded to the next onAdClosed. It is a
         * single flag shared by every ad this listener sees.
         */
        private class InnerListener(private val listener: HandlerAdListener): AdListener() {
            private var isRewarded = false

            override fun onAdClicked(base: AdBase?) {
                listener.onAdClick(base.toAdInfo())
            }

            override fun onAdClosed(base: AdBase?) {
                listener.onAdClose(base.toAdInfo(), isRewarded)
                // The reset happens only after a video or interstitial close. Example: onRewarded
                // sets the flag, the next video close reports true and clears it, but a banner
                // close in between would report true without clearing it.
                if (base?.type == "video" || base?.type == "interstitial") {
                    isRewarded = false
                }
            }

            override fun onAdError(base: AdBase?, msg: String?, e: Exception?) {
                // The message and the exception message are folded into one string; a null value
                // prints as "null".
                listener.onAdError(base.toAdInfo(), "msg:$msg,exception:${e?.message}")
            }

            override fun onAdLoadSucceeded(base: AdBase?) {
                listener.onAdLoaded(base.toAdInfo())
            }

            override fun onAdNoFound(base: AdBase?) {
                // The SDK's no-ad-found case is reported as a load failure that has no error text.
                listener.onAdLoadFail(base.toAdInfo(), null)
            }

            override fun onAdShow(base: AdBase?) {
                listener.onAdShowed(base.toAdInfo())
            }

            override fun onAdStartLoad(base: AdBase?) {
                listener.onAdStartLoad(base.toAdInfo())
            }

            override fun onRewarded(base: AdBase?) {
                isRewarded = true
                listener.onAdRewarded(base.toAdInfo())
            }
        }
    }

    override fun agreePrivacy(context: Context) {
        SDKAgent.setPolicyResult(true)
    }

    /**
     * Height comes from the SDK's AdMob banner size; the activity argument is not used.
     */
    override fun getBannerHeight(activity: Activity): Int {
        return SDKAgent.getAdmobBannerHeight()
    }

    override fun getOnlineParam(key: String): String? {
        return SDKAgent.getOnlineParam(key)
    }

    /**
     * Any type other than banner, interstitial or video reports no ad.
     */
    override fun hasAd(adUnit: AdUnit, activity: Activity): Boolean {
        return when(adUnit.type) {
            "banner" -> {
                SDKAgent.hasBanner(PAGE_TYPE)
            }
            "interstitial" -> {
                SDKAgent.hasInterstitial(PAGE_TYPE)
            }
            "video" -> {
                SDKAgent.hasVideo(PAGE_TYPE)
            }
            else -> {
                false
            }
        }
    }

    /**
     * Only banner and interstitial units can be hidden; other types fall through and do nothing.
     */
    override fun hideAd(adUnit: AdUnit, activity: Activity) {
        when(adUnit.type) {
            "banner" -> {
                SDKAgent.hideBanner(activity)
            }
            "interstitial" -> {
                SDKAgent.hideInterstitial(activity)
            }
        }
    }

    /**
     * Per-unit loading is not needed because SDKAgent.onLoadAds in onInit starts the SDK's
     * loading.
     */
    override fun loadAd(adUnit: AdUnit, activity: Activity) {
        // nothing
    }

    override fun onCreate(activity: Activity) {
        SDKAgent.onCreate(activity)
    }

    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
        SDKAgent.onDestroy(activity)
    }

    /**
     * Turns off the SDK's automatic policy display and records consent before onLoadAds, so the
     * SDK already has a policy result when loading starts.
     */
    override fun onInit(activity: Activity) {
        super.onInit(activity)
        SDKAgent.autoShowPolicy(false)
        SDKAgent.setPolicyResult(true)
        SDKAgent.onLoadAds(activity)
    }

    override fun onPause(activity: Activity) {
        SDKAgent.onPause(activity)
    }

    override fun onResume(activity: Activity) {
        SDKAgent.onResume(activity)
    }

    override fun showAd(adUnit: AdUnit, activity: Activity) {
        when(adUnit.type) {
            "banner" -> {
                // Position comes from the unit parameters banner_gravity and banner_translation_y,
                // with Gravity.BOTTOM and 0f as the fallbacks given to getInt and getFloat.
                SDKAgent.showBanner(activity, adUnit.getParameter("banner_gravity").getInt(Gravity.BOTTOM),
                    adUnit.getParameter("banner_translation_y").getFloat(0f))
            }
            "interstitial" -> {
                SDKAgent.showInterstitial(PAGE_TYPE)
            }
            "video" -> {
                SDKAgent.showVideo(PAGE_TYPE)
            }
        }
    }

}
