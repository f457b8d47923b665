/*
 * Reads screen facts from the context's resources: the status bar height in pixels, and coarse
 * checks for tablet-sized screens and portrait orientation, each read fresh on every call with no
 * cached state.
 */
package com.ixtafen.policy.util

import android.content.Context
import android.content.res.Configuration

object AppUtil {

    fun getStatusBarHeight(context: Context): Int {
        var statusBarHeight = 0
        try {
            // Looks up the platform's internal dimen id by reflection; any failure there or in the
            // resource lookup leaves the result at 0.
            val clazz = Class.forName("com.android.internal.R\$dimen")
            val instance = clazz.newInstance()
            val field = clazz.getField("status_bar_height")
            val dimenId = Integer.parseInt(field.get(instance).toString())
            statusBarHeight = context.resources.getDimensionPixelSize(dimenId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return statusBarHeight
    }

    fun isPad(context: Context): Boolean {
        val screenLayout = context.resources.configuration.screenLayout
        // Masking keeps only the size bits, so large and xlarge screens both count.
        return (screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    fun isPortrait(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }
}
