package com.ew.sdk.nads.ad.fbidding;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.biddingkit.bridge.BiddingKit;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

final class FbiddingSDK$1 implements AudienceNetworkAds.InitListener {
        FbiddingSDK$1() {
        }

        @Override
        public void onInitialized(AudienceNetworkAds.InitResult initResult) {
            // Only on a failed init are both the ad SDK and BiddingKit initialized again, this
            // time without a listener.
            if(!initResult.isSuccess()){
                AudienceNetworkAds.initialize(AppStart.mApp);
                BiddingKit.init(AppStart.mApp.getApplicationContext());
            }
            if (DLog.isDebug())
                DLog.d("FacebookSDK onInitialized initResult: " + initResult.getMessage());
        }
    }
