package com.ixtafen.sdkx

/** Events of one ad object; each has an empty default, so a caller overrides what it needs. */
interface AdListener {
    fun onAdClicked(ad: Ad) {}
    fun onAdClosed(ad: Ad) {}
    fun onAdFailedToLoad(ad: Ad, e: Exception) {}
    fun onAdFailedToShow(ad: Ad, e: Exception) {}
    fun onAdLoaded(ad: Ad) {}
    fun onAdRequest(ad: Ad) {}
    /**
     * The amount is in ad.revenue, which Ad leaves null by default.
     */
    fun onAdRevenue(ad: Ad) {}
    fun onAdRewarded(ad: Ad) {}
    fun onAdShown(ad: Ad) {}
}

/** Hands every event on to the wrapped listener; subclasses add their work around it. */
open class WrapAdListener(private val adListener: AdListener) : AdListener {
    /**
     * Each override forwards unchanged. A subclass that overrides a method must call super, or the
     * wrapped listener misses that event.
     */
    override fun onAdClicked(ad: Ad) = adListener.onAdClicked(ad)
    override fun onAdClosed(ad: Ad) = adListener.onAdClosed(ad)
    override fun onAdFailedToLoad(ad: Ad, e: Exception) = adListener.onAdFailedToLoad(ad, e)
    override fun onAdFailedToShow(ad: Ad, e: Exception) = adListener.onAdFailedToShow(ad, e)
    override fun onAdLoaded(ad: Ad) = adListener.onAdLoaded(ad)
    override fun onAdRequest(ad: Ad) = adListener.onAdRequest(ad)
    override fun onAdRevenue(ad: Ad) = adListener.onAdRevenue(ad)
    override fun onAdRewarded(ad: Ad) = adListener.onAdRewarded(ad)
    override fun onAdShown(ad: Ad) = adListener.onAdShown(ad)
}
