/*
 * Starts FineSdk on the application. initLoading records whether that init succeeded, and the
 * FineBoost adapters check it before each load.
 */
package com.ew.sdk.nads.ad.fineboost;

import com.common.utils.DLog;
import com.ew.sdk.plugin.AppStart;
import com.fineboost.ads.AdError;
import com.fineboost.ads.AdInitResultListener;
import com.fineboost.ads.FineSdk;

/** Starts the maker's optional FineBoost ad library when it is bundled. */
public class FineBoostSDK {
    /**
     * Only the success callback sets it, and a failure clears it, so the adapters keep calling
     * initAd until one init succeeds.
     */
    public static boolean initLoading;

    public static void initAd() {
        try {
            FineSdk.getInstance().init(AppStart.mApp, new AdInitResultListener() {
                public void onFailure(AdError error) {
                    DLog.d("FineBoostSDK is init onFailure: " + error.errCode + " " + error.errMsg);
                    FineBoostSDK.initLoading = false;
                }

                public void onSuccess() {
                    FineBoostSDK.initLoading = true;
                    FineSdk.getInstance().loadAd(null);
                }
            });
        } catch (Exception e) {
            // An exception from init itself is only logged and leaves initLoading as it was.
            DLog.e("FineBoostSDK init error", e);
        }
    }
}
