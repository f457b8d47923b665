package com.ixtafen.ads

/**
 * The Amazon slot of a MAX banner. No Amazon ad SDK is part of this build, so no Amazon bid is
 * requested: the banner loads through MAX alone.
 */
internal class AmazonBanner(val slotId: String, val isTablet: Boolean) {
    fun loadAd(banner: BannerAd) {
        // Does nothing until the banner has a currentImpl.
        banner.currentImpl?.loadAd()
    }
}
