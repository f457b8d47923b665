/*
 * Starts Audience Network through its init-settings builder and then starts BiddingKit on the
 * application context. The init is asynchronous: when its listener gets a failed result, it starts
 * both again with the plain calls. Errors are logged, not thrown.
 */
package com.ew.sdk.nads.ad.fbidding;

import com.common.utils.DLog;
import com.ew.sdk.plugin.AppStart;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.biddingkit.bridge.BiddingKit;

/** Starts Audience Network and BiddingKit for the Facebook bidding adapters. */
public class FbiddingSDK {
    public static void initAd() {
        try {
            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                AudienceNetworkAds.buildInitSettings(AppStart.mApp)
                        .withInitListener(new AudienceNetworkAds.InitListener() {
                            @Override
                            public void onInitialized(AudienceNetworkAds.InitResult initResult) {
                                // On a failed result it retries with the plain initialize call and
                                // starts BiddingKit again; on success it only logs the message.
                                if (!initResult.isSuccess()) {
                                    AudienceNetworkAds.initialize(AppStart.mApp);
                                    BiddingKit.init(AppStart.mApp.getApplicationContext());
                                }
                                if (DLog.isDebug())
                                    DLog.d("FacebookSDK onInitialized initResult: " + initResult.getMessage());
                            }
                        })
                        .initialize();
            }
            // Runs whether or not Audience Network was already initialized, and does not wait for
            // the listener.
            BiddingKit.init(AppStart.mApp.getApplicationContext());
        } catch (Exception e) {
            DLog.e("FbiddingSDK init error", e);
        }
    }
}
