package com.ew.sdk.nads.ad.inmobi;

import android.text.TextUtils;

import com.common.utils.DLog;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.plugin.AppStart;
import com.inmobi.sdk.InMobiSdk;

import org.json.JSONObject;

/**
 * Starts InMobi with the account id from the ad config (the part before "_" of an inmobi
 * placement_id). init turns true only when the SDK reports success, so the adapters retry.
 */
public class InMoBiAdSdk {
    public static boolean init;

    public static void initAd() {
        String accountId = AdConfigService.getInstance().inmboiAppCountId;
        // With no account id there is no init and init stays false, so each call checks again.
        if (init || TextUtils.isEmpty(accountId)) return;
        try {
            // The consent is sent as an empty JSONObject.
            InMobiSdk.init(AppStart.mApp, accountId, new JSONObject(), error -> {
                init = error == null;
                if (DLog.isDebug()) DLog.d("NGAds_InMoBiAdSdk init: " + (error == null ? "success" : error.getMessage()));
            });
        } catch (Exception e) {
            // A throw leaves init false, so the next call retries.
            DLog.e("InMoBiAdSdk init error", e);
        }
    }
}
