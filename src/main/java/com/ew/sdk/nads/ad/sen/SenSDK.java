package com.ew.sdk.nads.ad.sen;

import android.text.TextUtils;

/** SEN's state for its adapters: whether SEN is initialized, and the placement of a source. */
public class SenSDK {
    public static boolean isInitAd;

    /** The placement of a sen placement_id shaped "<appKey>_<placement>"; an id without "_" is the placement. */
    public static String getSenPlacementId(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return null;
        }
        // Without '_', indexOf gives -1 and substring(0) returns the whole id. "a_b_c" gives
        // "b_c".
        return adId.substring(adId.indexOf('_') + 1);
    }
}
