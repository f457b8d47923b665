/*
 * Configures the AdColony SDK once, using the app id and the comma-separated zone ids from
 * AdConfigService, with GDPR options taken from the plugin's policy flags.
 */
package com.ew.sdk.nads.ad.adcolony;

import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.common.utils.DLog;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdData;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.plugin.BaseAgent;

public class AdColonySDK {
    public static void initAd() {
        // The shared flag is set before configuring so that repeated calls return at once. It is
        // later replaced by configure's result.
        if (Constant.adColonyInited) {
            return;
        }
        Constant.adColonyInited = true;
        boolean gdpr = false;
        String consent;
        // Consent is "1" with GDPR required only when both policy flags are true; otherwise
        // consent is "0" and GDPR is not required.
        if (com.ew.sdk.plugin.Constant.agreePolicy && com.ew.sdk.plugin.Constant.confirm_gdpr) {
            consent = "1";
            gdpr = true;
        } else {
            consent = "0";
        }
        String adcolonyAppId = AdConfigService.getInstance().adcolonyAppId;
        String adcolonyZoneId = AdConfigService.getInstance().adcolonyZoneId;
        if (DLog.isDebug()) {
            DLog.d("AdColonySDK", "initAd", "adcolony", null, null, "adcolonyAppId = "
                    + adcolonyAppId + ", adcolonyZoneId = " + adcolonyZoneId);
        }
        // If either id is empty nothing is configured, yet the flag stays true, so later calls
        // still return early.
        if (!TextUtils.isEmpty(adcolonyAppId) && !TextUtils.isEmpty(adcolonyZoneId)) {
            // Example: "z1,z2" becomes ["z1", "z2"].
            String[] zoneIds = adcolonyZoneId.split(",");
            try {
                AdColonyAppOptions appOptions = new AdColonyAppOptions()
                        .setGDPRConsentString(consent)
                        .setGDPRRequired(gdpr);
                // configure's return value becomes the flag, so a false result lets the next call
                // try again.
                Constant.adColonyInited = AdColony.configure(BaseAgent.currentActivity, appOptions, adcolonyAppId, zoneIds);
            } catch (Exception e) {
                // A thrown exception also resets the flag and is reported under an "adcolony"
                // AdData through the AdManager listener.
                Constant.adColonyInited = false;
                AdManager.getInstance().adsListener.onAdError(new AdData("adcolony","app_id"),"adcolony sdk not found,if not use adcolony, please ignore!",e);
            }
        }
    }
}
