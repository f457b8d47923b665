package com.ixtafen.lib.ad.helper;

import com.ixtafen.lib.ad.info.AdInfo;
import com.ixtafen.lib.event.helper.AdjustHelper;

/**
 * TopOn LTV: each impression's revenue goes to Adjust under the app's LTV event token.
 */
public class TopOnHelper {
    public static void ltvEvent(String token, AdInfo info) {
        // The revenue is sent as it is, even when it is 0.
        AdjustHelper.event(token, info.getRevenuePrice(), "USD");
    }
}
