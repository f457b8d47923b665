package com.ew.sdk.nads.ad;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.self.SelfBanner;
import com.ew.sdk.nads.ad.self.SelfInterstitial;
import com.ew.sdk.nads.ad.self.SelfNative;
import com.ew.sdk.nads.model.AdsData;

/** Creates the adapter of a configured source: its network name (the adapter's getName()) and type. */
public class AdAdapterFactory {
    public static AdAdapter createAdAdapter(AdsData data) {
        if (data == null) {
            return null;
        }
        switch (data.name + "_" + data.type) {
            case "fineadboost_banner":
                return SelfBanner.getInstance();
            case "fineadboost_interstitial":
                return SelfInterstitial.getInstance();
            case "fineadboost_native":
                return SelfNative.getInstance();
            default:
                return null;
        }
    }

    /** Whether an adapter exists for the ad's network and type. */
    public static boolean hasThisPlatform(AdBase ad) {
        return ad != null && createAdAdapter(new AdsData(ad.name, ad.type)) != null;
    }
}
