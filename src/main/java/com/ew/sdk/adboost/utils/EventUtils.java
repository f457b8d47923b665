package com.ew.sdk.adboost.utils;

import com.common.utils.AppUtils;
import com.ew.sdk.adboost.model.SelfAdData;
import com.ew.sdk.data.DataAgent;
import com.ew.sdk.plugin.AppStart;

/** Sends the self-ad events (show, click, install, close) to the SDK's self-ad log. */
public final class EventUtils {
    private EventUtils() {
    }

    public static void event(String adtype, String page, String etype, SelfAdData data) {
        String pkg = data == null ? null : data.pkgname;
        String pubid = data == null ? null : data.ad_pubid;
        DataAgent.trackSelfEvent(adtype, page, etype, null, pkg, pubid,
                String.valueOf(AppUtils.getVersionCode(AppStart.mApp)));
    }

    /** type 1: the app's own push was shown. */
    public static void eventPush(int type) {
        // Any type other than 1 is counted as a click.
        event("push", null, type == 1 ? "show" : "click", null);
    }
}
