package com.ew.sdk.nads.util;

import com.ew.sdk.ads.model.AdBase;
import com.common.utils.DLog;

/** Debug log line of an ad: message, then network, type, placement and page. */
public class NGLog {
    public static void d(String msg, AdBase ad) {
        if (ad == null) {
            DLog.d(msg + "null");
        } else {
            // Fields are joined with "_", and a null field prints as "null".
            DLog.d(msg + ad.name + "_" + ad.type + "_" + ad.adId + "_" + ad.page);
        }
    }
}
