/*
 * Ad operations addressed by a code string rather than an AdUnit, with no lifecycle calls; showAd
 * returns a Boolean.
 */
package com.ixtafen.easy.imp

import android.app.Activity

interface AdManageImp {
    fun hasAd(code: String): Boolean
    fun loadAd(code: String, activity: Activity)
    fun showAd(code: String, activity: Activity): Boolean
    fun hideAd(code: String, activity: Activity)

    fun getBannerHeight(): Int

    fun getOnlineParam(key: String): String?
}
