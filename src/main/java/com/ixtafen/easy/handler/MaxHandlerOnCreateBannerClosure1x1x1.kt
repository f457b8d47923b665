/*
 * Sends each paid-revenue event that MAX reports for an ad to AdjustHandler.trackAdRevenue.
 */
package com.ixtafen.easy.handler

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener

internal object MaxHandlerOnCreateBannerClosure1x1x1 : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        AdjustHandler.trackAdRevenue(ad)
    }
}
