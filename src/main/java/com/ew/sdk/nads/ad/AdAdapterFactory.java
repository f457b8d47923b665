package com.ew.sdk.nads.ad;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.chartboost.ChartBoostInterstitial;
import com.ew.sdk.nads.ad.chartboost.ChartBoostVideo;
import com.ew.sdk.nads.ad.facebook.FacebookBanner;
import com.ew.sdk.nads.ad.facebook.FacebookInterstitial;
import com.ew.sdk.nads.ad.facebook.FacebookVideo;
import com.ew.sdk.nads.ad.ironsource.IronSourceInterstitial;
import com.ew.sdk.nads.ad.ironsource.IronSourceVideo;
import com.ew.sdk.nads.ad.self.SelfBanner;
import com.ew.sdk.nads.ad.self.SelfInterstitial;
import com.ew.sdk.nads.ad.self.SelfNative;
import com.ew.sdk.nads.ad.vungle.VungleNative;
import com.ew.sdk.nads.ad.vungle.VungleVideo;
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
            case "facebook_banner":
                return new FacebookBanner();
            case "facebook_interstitial":
                return new FacebookInterstitial();
            case "facebook_video":
                return new FacebookVideo();
            case "ironsrc_interstitial":
                return new IronSourceInterstitial();
            case "ironsrc_video":
                return new IronSourceVideo();
            case "chartboost_interstitial":
                return ChartBoostInterstitial.getInstance();
            case "chartboost_video":
                return ChartBoostVideo.getInstance();
            case "vungle_video":
                return new VungleVideo();
            case "vungle_native":
            case "nvungle_native":
                return new VungleNative();
            default:
                return null;
        }
    }

    /** Whether an adapter exists for the ad's network and type. */
    public static boolean hasThisPlatform(AdBase ad) {
        return ad != null && createAdAdapter(new AdsData(ad.name, ad.type)) != null;
    }
}
