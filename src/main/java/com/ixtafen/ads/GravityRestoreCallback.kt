/*
 * Result callback for BannerAd.show(gravity). When the gravity was changed and the show reports
 * FAIL, it applies the banner's current bannerGravity to the view's layout params on the UI
 * thread.
 */
package com.ixtafen.ads

import android.widget.FrameLayout
import com.ixtafen.sdkx.AdResult

internal class GravityRestoreCallback(
    private val change: Boolean,
    private val banner: BannerAd
) : Function1<AdResult, Unit> {
    private fun applyGravity(banner: BannerAd) {
        // invoke checks that impl is non-null before it posts this.
        val impl = banner.impl!!
        val lp = impl.layoutParams as FrameLayout.LayoutParams
        lp.gravity = banner.bannerGravity
        impl.layoutParams = lp
    }

    override fun invoke(result: AdResult) {
        if (change && result == AdResult.FAIL) {
            if (banner.impl != null) {
                val activity = banner.activity
                activity.runOnUiThread {
                    applyGravity(banner)
                }
            }
        }
    }
}
