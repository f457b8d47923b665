package com.ixtafen.dialog.rate

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock

/**
 * Store helpers of the rate dialog: click debounce, class probe, and the store page of the app.
 */
object RateStoreHelper {
    private const val CLICK_INTERVAL = 500L
    /**
     * This starts one interval back, so the first click is never fast: at elapsedRealtime 100 the
     * gap is 600.
     */
    private var lastClickTime = -CLICK_INTERVAL

    /** True when the previous click came less than [CLICK_INTERVAL] ms ago. */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // The time is updated on every call, so clicks 300 ms apart all count as fast after the
        // first.
        val fast = now - lastClickTime in 0 until CLICK_INTERVAL
        lastClickTime = now
        return fast
    }

    @JvmStatic
    fun hasClass(className: String): Boolean = try {
        Class.forName(className)
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    /**
     * Opens the store page of this app in the installed app market, or in Google Play on the web
     * when no market app is there.
     */
    @JvmStatic
    fun openMarket(context: Context) {
        val pkg = context.packageName
        try {
            context.startActivity(marketIntent("market://details?id=$pkg"))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(marketIntent("https://play.google.com/store/apps/details?id=$pkg"))
        }
    }

    private fun marketIntent(url: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
