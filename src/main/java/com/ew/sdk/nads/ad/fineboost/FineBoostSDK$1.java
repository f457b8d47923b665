package com.ew.sdk.nads.ad.fineboost;

import com.fineboost.ads.AdError;
import com.fineboost.ads.AdInitResultListener;
import com.fineboost.ads.FineSdk;
import com.fineboost.utils.DLog;

final class FineBoostSDK$1 implements AdInitResultListener {
    public void onFailure(AdError error) {
        DLog.d("FineBoostSDK is init onFailure: " + error.errCode + " " + error.errMsg);
        FineBoostSDK.initLoading = false;
    }

    /**
     * initLoading turns true only here. On success an ad load starts at once, with a null
     * argument.
     */
    public void onSuccess() {
        FineBoostSDK.initLoading = true;
        FineSdk.getInstance().loadAd(null);
    }
}
