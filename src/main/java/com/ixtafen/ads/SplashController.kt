package com.ixtafen.ads

/**
 * Shows the app-open splash ad when the app comes back from the background. The first time the
 * app goes to the background the ad starts loading, so it can be ready for that return.
 */
object SplashController {
    /**
     * Set by Ads.splash. Until then it is null and both calls below do nothing.
     */
    internal var splashAd: SplashAd? = null

    fun onFirstBackground() {
        splashAd?.loadAd()
    }

    fun onReturnFromBackground() {
        splashAd?.show()
    }
}
