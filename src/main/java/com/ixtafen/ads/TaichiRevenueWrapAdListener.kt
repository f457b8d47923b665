/*
 * Wraps another AdListener and adds each ad's revenue to a running total kept in private
 * preferences under prefKey. Once the total exceeds threshold, it logs a Firebase event with that
 * total and the revenue's currency, then resets the total to zero.
 */
package com.ixtafen.ads

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.WrapAdListener
import com.google.firebase.analytics.FirebaseAnalytics

class TaichiRevenueWrapAdListener internal constructor(

    adListener: AdListener,
    context: Context,
    private val firebaseTracker: FirebaseAnalytics,
    private val prefKey: String,
    private val eventKey: String,
    private val threshold: Float,
): WrapAdListener(adListener) {
    private val prefs: SharedPreferences = context.getSharedPreferences(".taichi", Context.MODE_PRIVATE)
    private var editor: SharedPreferences.Editor? = prefs.edit()
    /**
     * Restored from preferences, so the total keeps growing across restarts.
     */
    private var total: Float = prefs.getFloat(prefKey, 0f)

    private fun track(revenue: AdRevenue) {
        total += revenue.value.toFloat()
        // Example: with threshold 0.5, a total of 0.3 and revenue of 0.25 give 0.55, which fires
        // the event and stores 0.
        if (total > threshold) {
            log("taichi event:$eventKey value:$total")
            val bundle = Bundle()
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, total.toDouble())
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, revenue.currencyCode)
            firebaseTracker.logEvent(eventKey, bundle)
            total = 0f
        }
        editor?.putFloat(prefKey, total)
        editor?.apply()
    }

    override fun onAdRevenue(ad: Ad) {
        super.onAdRevenue(ad)
        ad.revenue?.let {
            track(it)
        }
    }
}
