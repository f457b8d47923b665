/*
 * Answers layout questions about the current device: status bar height in pixels, whether the
 * screen size class is large or above, and whether the orientation is portrait.
 */
package com.ixtafen.policy.util

import android.content.Context
import android.content.res.Configuration

object ScreenUtil {

    /** 获取状态栏高度 */
    fun getStatusBarHeight(context: Context): Int {
        var s = 0

        try {
            // Looks up the platform's internal dimension id for the status bar by reflection and
            // resolves it against this context's resources. Any failure leaves the result at 0.
            val c = Class.forName("com.android.internal.R\$dimen")
            val obj = c.newInstance()
            val field = c.getField("status_bar_height")
            val id = Integer.parseInt(field.get(obj).toString())
            s = context.resources.getDimensionPixelSize(id)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return s
    }

    /** 获取屏幕是否为大屏设备 */
    fun isLargeScreen(context: Context): Boolean {
        // Masking isolates the size bits, so both large and xlarge count.
        return context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /** 获取屏幕是否为竖向 */
    fun isPortrait(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }
}
