/*
 * A fallback handler used when no ad SDK is available. It loads and shows nothing, and logs each
 * call as an error so that a missing backend is visible in the logs.
 */
package com.ixtafen.easy.handler

import android.app.Activity
import android.content.Context
import com.ixtafen.easy.info.AdUnit
import com.ixtafen.easy.utils.LogUtil

internal class EmptyHandler : BaseHandler() {
    override fun loadAd(adUnit: AdUnit, activity: Activity) {
        LogUtil.e("[loadAd]Empty Handler")
    }

    /**
     * Always reports that no ad is ready, so callers never try to show one.
     */
    override fun hasAd(adUnit: AdUnit, activity: Activity): Boolean {
        LogUtil.e("[hasAd]Empty Handler")
        return false
    }

    override fun showAd(adUnit: AdUnit, activity: Activity) {
        LogUtil.e("[showAd]Empty Handler")
    }

    override fun hideAd(adUnit: AdUnit, activity: Activity) {
        LogUtil.e("[hideAd]Empty Handler")
    }

    override fun onCreate(activity: Activity) {
        LogUtil.e("[onCreate]Empty Handler")
    }

    override fun onResume(activity: Activity) {
        LogUtil.e("[onResume]Empty Handler")
    }

    override fun onPause(activity: Activity) {
        LogUtil.e("[onPause]Empty Handler")
    }

    override fun onDestroy(activity: Activity) {
        // This call is needed to keep the @CallSuper rule and empty any banner container that was
        // set.
        super.onDestroy(activity)
        LogUtil.e("[onDestroy]Empty Handler")
    }

    override fun agreePrivacy(context: Context) {
        LogUtil.e("[agreePrivacy]Empty Handler")
    }

}
