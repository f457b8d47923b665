/*
 * Wraps an AdListener. Each override first hands the event to the wrapped listener through super,
 * then writes one log line with the ad type's text in lowercase and the callback name. Load and
 * show failures go to loge with the exception message, and the other events go to log.
 */
package com.ixtafen.ads

import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.WrapAdListener

internal open class LogWrapAdListener(adListener: AdListener) : WrapAdListener(adListener) {
    override fun onAdClicked(ad: Ad) {
        // Forwarding comes before logging, so if the wrapped listener throws, the log line is
        // skipped.
        super.onAdClicked(ad)
        log("${ad.type.toString().lowercase()} onAdClicked")
    }

    override fun onAdClosed(ad: Ad) {
        super.onAdClosed(ad)
        log("${ad.type.toString().lowercase()} onAdClosed")
    }

    override fun onAdFailedToLoad(ad: Ad, e: Exception) {
        super.onAdFailedToLoad(ad, e)
        // If the exception message is null, this template prints the text null.
        loge("${ad.type.toString().lowercase()} onAdFailedToLoad msg:${e.message}")
    }

    override fun onAdFailedToShow(ad: Ad, e: Exception) {
        super.onAdFailedToShow(ad, e)
        loge("${ad.type.toString().lowercase()} onAdFailedToShow msg:${e.message}")
    }

    override fun onAdLoaded(ad: Ad) {
        super.onAdLoaded(ad)
        log("${ad.type.toString().lowercase()} onAdLoaded")
    }

    override fun onAdRequest(ad: Ad) {
        super.onAdRequest(ad)
        log("${ad.type.toString().lowercase()} onAdRequest")
    }

    override fun onAdRevenue(ad: Ad) {
        super.onAdRevenue(ad)
        log("${ad.type.toString().lowercase()} onAdRevenue")
    }

    override fun onAdRewarded(ad: Ad) {
        super.onAdRewarded(ad)
        log("${ad.type.toString().lowercase()} onAdRewarded")
    }

    override fun onAdShown(ad: Ad) {
        super.onAdShown(ad)
        log("${ad.type.toString().lowercase()} onAdShown")
    }
}
