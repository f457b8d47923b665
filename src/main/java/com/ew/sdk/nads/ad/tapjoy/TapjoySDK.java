package com.ew.sdk.nads.ad.tapjoy;

import android.text.TextUtils;

import com.common.utils.DLog;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.plugin.AppStart;
import com.tapjoy.Tapjoy;

/**
 * Connects Tapjoy with the SDK key of the ad config: the part before "||" of a tapjoy
 * placement_id ("<sdkKey>||<placementName>", as the adapters read it).
 */
public class TapjoySDK {
    public static void initAd() {
        // Only the first tapjoy source with a non-empty id connects; any later ones are skipped.
        for (AdsData data : AdConfigService.getInstance().getAdPlatformList()) {
            if ("tapjoy".equals(data.name) && !TextUtils.isEmpty(data.adId)) {
                // An id without "||" connects with the whole id as the key.
                boolean connected = Tapjoy.connect(AppStart.mApp, data.adId.split("\\|\\|")[0]);
                if (DLog.isDebug()) DLog.d("NGAds_TapjoySDK connect: " + connected);
                return;
            }
        }
    }
}
