/*
 * Adapts the ATSDK ad SDK to BaseHandler for rewarded video and interstitial units. The
 * companion's init reads the TopOnPlatformConfig held by SDKEasy and initializes ATSDK with its
 * values. onCreate then builds one ad object per configured unit, stores it by unit code and
 * starts its first load. hasAd, loadAd and showAd look the unit up in those maps, so they report
 * false or do nothing for a code that onCreate did not register.
 */
package com.ixtafen.easy.handler

import android.app.Activity
import android.content.Context

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.ixtafen.easy.SDKEasy
import com.ixtafen.easy.info.AdUnit
import com.ixtafen.easy.info.config.TopOnPlatformConfig
import com.ixtafen.easy.listener.HandlerAdListener

class TopOnHandler: BaseHandler() {

    companion object {

        /**
         * Evaluated when the class is first initialized: if SDKEasy.sdkPlatformConfig is not a
         * TopOnPlatformConfig at that time, the cast throws ClassCastException.
         */
        private val sdkPlatformConfig = SDKEasy.sdkPlatformConfig as TopOnPlatformConfig
        private var listener: HandlerAdListener? = null
        /**
         * Stores the listener and passes the debug flag, channel, app id and app key from the
         * config to ATSDK. It must run before any ad objects are built in onCreate.
         */
        fun init(app: Context, listener: HandlerAdListener) {
            this.listener = listener
            ATSDK.setNetworkLogDebug(sdkPlatformConfig.isDebug)
            ATSDK.integrationChecking(app)
            ATSDK.isCnSDK()
            ATSDK.setChannel(sdkPlatformConfig.channel)
            ATSDK.init(app, sdkPlatformConfig.appId, sdkPlatformConfig.appKey)
        }
    }

    /**
     * Ad objects keyed by unit code and filled in onCreate; a later onCreate replaces the entry
     * for the same code with an object bound to the new activity.
     */
    private val rewardVideoAdMap = mutableMapOf<String, ATRewardVideoAd>()
    private val interstitialAdMap = mutableMapOf<String, ATInterstitial>()

    override fun agreePrivacy(context: Context) {
    }

    /**
     * Readiness comes from the stored object's isAdReady; an unregistered code or any other type
     * gives false.
     */
    override fun hasAd(adUnit: AdUnit, activity: Activity): Boolean {
        return when (adUnit.type) {
            "video" -> {
                rewardVideoAdMap[adUnit.code]?.isAdReady ?: false
            }
            "interstitial" -> {
                interstitialAdMap[adUnit.code]?.isAdReady ?: false
            }
            else -> {
                false
            }
        }
    }

    override fun hideAd(adUnit: AdUnit, activity: Activity) {
        // nothing
    }

    /**
     * Reloads an object built in onCreate; the safe call skips codes with no entry, so nothing is
     * created here.
     */
    override fun loadAd(adUnit: AdUnit, activity: Activity) {
        when (adUnit.type) {
            "video" -> {
                rewardVideoAdMap[adUnit.code]?.load()
            }
            "interstitial" -> {
                interstitialAdMap[adUnit.code]?.load()
            }
        }
    }

    /**
     * Each activity creation builds new ad objects bound to that activity and starts loading them.
     * This has to run before hasAd, loadAd or showAd can find a unit.
     */
    override fun onCreate(activity: Activity) {
        sdkPlatformConfig.foreachUnit(
            "video", {
                val ad = ATRewardVideoAd(activity, it.code)
                rewardVideoAdMap[it.code] = ad
                ad.setAdListener(MyATRewardVideoListener())
                ad.load()
            }
        )
        sdkPlatformConfig.foreachUnit(
            "interstitial", {
                val interstitial = ATInterstitial(activity, it.code)
                interstitialAdMap[it.code] = interstitial
                interstitial.setAdListener(MyATInterstitialListener())
                interstitial.load()
            }
        )
    }

    override fun onPause(activity: Activity) {
        // nothing
    }

    override fun onResume(activity: Activity) {

    }

    /**
     * Shows on the activity passed in, which may differ from the one the ad object was built with
     * in onCreate.
     */
    override fun showAd(adUnit: AdUnit, activity: Activity) {
        when (adUnit.type) {
            "video" -> {
                rewardVideoAdMap[adUnit.code]?.show(activity)
            }
            "interstitial" -> {
                interstitialAdMap[adUnit.code]?.show(activity)
            }
        }
    }



    /**
     * Listener attached to each rewarded ad built in onCreate; its callbacks take no action.
     */
    private inner class MyATRewardVideoListener : ATRewardVideoListener {
        override fun onRewardedVideoAdLoaded() {
        }

        override fun onRewardedVideoAdFailed(adError: AdError?) {
        }

        override fun onRewardedVideoAdPlayStart(entity: ATAdInfo?) {
        }

        override fun onRewardedVideoAdPlayEnd(entity: ATAdInfo?) {
        }

        override fun onRewardedVideoAdPlayFailed(adError: AdError?, entity: ATAdInfo?) {
        }

        override fun onRewardedVideoAdClosed(entity: ATAdInfo?) {
        }

        override fun onRewardedVideoAdPlayClicked(entity: ATAdInfo?) {
        }

        override fun onReward(entity: ATAdInfo?) {
        }
    }

    /**
     * Listener attached to each interstitial built in onCreate; its callbacks take no action.
     */
    private inner class MyATInterstitialListener : ATInterstitialListener {
        override fun onInterstitialAdLoaded() {
        }

        override fun onInterstitialAdLoadFail(adError: AdError?) {
        }

        override fun onInterstitialAdClicked(entity: ATAdInfo?) {
        }

        override fun onInterstitialAdShow(entity: ATAdInfo?) {
        }

        override fun onInterstitialAdClose(entity: ATAdInfo?) {
        }

        override fun onInterstitialAdVideoStart(entity: ATAdInfo?) {
        }

        override fun onInterstitialAdVideoEnd(entity: ATAdInfo?) {
        }

        override fun onInterstitialAdVideoError(adError: AdError?) {
        }
    }
}
