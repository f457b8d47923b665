package com.ixtafen.dialog.rate

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Google Play in-app review: requests a review flow and launches it. Play decides whether a
 * review card is shown; when no flow can be had (no Play Store), the store page opens instead.
 */
object RateReviewFlow {

    @JvmStatic
    fun requestReview(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Play decides whether a card appears; nothing here waits on the result.
                manager.launchReviewFlow(activity, task.result)
            } else {
                // Any failed request opens the store page instead.
                RateStoreHelper.openMarket(activity)
            }
        }
    }
}
