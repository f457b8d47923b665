package com.ixtafen.lib.rate;

import android.app.Activity;

import com.ixtafen.dialog.rate.RateReviewFlow;

/**
 * Google Play in-app review for IxtafenRate.rateGoogleReview; the flow is the rate dialog's.
 */
public class GoogleReview {

    public static void rate(Activity activity) {
        // This delegates, so this entry point and the rate dialog request the review the same way.
        RateReviewFlow.requestReview(activity);
    }
}
