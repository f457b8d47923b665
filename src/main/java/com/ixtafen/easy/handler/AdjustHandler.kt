/*
 * Reports each MAX impression's revenue in USD, with its network and ad unit, to Adjust under the
 * source name applovin_max_sdk.
 */
package com.ixtafen.easy.handler

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd

/**
 * Ad revenue of MAX impressions to Adjust.
 */
internal object AdjustHandler {
    fun trackAdRevenue(ad: MaxAd) {
        val revenue = AdjustAdRevenue("applovin_max_sdk")
        revenue.setRevenue(ad.revenue, "USD")
        revenue.setAdRevenueNetwork(ad.networkName)
        revenue.setAdRevenueUnit(ad.adUnitId)
        Adjust.trackAdRevenue(revenue)
    }
}
