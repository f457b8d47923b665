/*
 * Contract for a platform ad handler: lifecycle calls receive the Activity, ad calls take an
 * AdUnit plus the Activity, and privacy consent takes a Context.
 */
package com.ixtafen.easy.imp

import android.app.Activity
import android.content.Context

import com.ixtafen.easy.info.AdUnit

interface AdHandlerImp {
    fun onCreate(activity: Activity)
    /**
     * Default no-op; getBannerHeight and getOnlineParam also have defaults, 0 and null, so
     * implementers may leave all three out.
     */
    fun onInit(activity: Activity) {}
    fun onResume(activity: Activity)
    fun onPause(activity: Activity)
    fun onDestroy(activity: Activity)

    fun hasAd(adUnit: AdUnit, activity: Activity): Boolean
    fun loadAd(adUnit: AdUnit, activity: Activity)
    fun showAd(adUnit: AdUnit, activity: Activity)
    fun hideAd(adUnit: AdUnit, activity: Activity)

    fun agreePrivacy(context: Context)
    fun getBannerHeight(activity: Activity): Int = 0

    fun getOnlineParam(key: String): String? = null
}
