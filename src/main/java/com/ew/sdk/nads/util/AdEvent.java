package com.ew.sdk.nads.util;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.data.statistics.adeffect.AdEffectLog;

/** Reports an ad event (click, close, failed, init, fetched, show, load) to the ad effect log. */
public class AdEvent {
    public static void event(AdBase ad, String event) {
        // ad must be non-null; type, page and name are sent as the ad holds them.
        AdEffectLog.getInstance().send(ad.type, event, ad.page, ad.name);
    }
}
