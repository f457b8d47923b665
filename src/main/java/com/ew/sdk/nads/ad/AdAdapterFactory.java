/*
 * Maps a configured source to an adapter by joining its name and type with '_' and matching the
 * result. A new network therefore needs a case whose name part matches what the adapter's source
 * is configured with. Self-ad and Chartboost sources come from getInstance, while every other case
 * builds a new adapter on each call. An unknown pair gives null, which hasThisPlatform turns into
 * a support check.
 */
package com.ew.sdk.nads.ad;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.adcolony.AdColonyBanner;
import com.ew.sdk.nads.ad.adcolony.AdColonyInterstitial;
import com.ew.sdk.nads.ad.adcolony.AdColonyNative;
import com.ew.sdk.nads.ad.adcolony.AdColonyVideo;
import com.ew.sdk.nads.ad.admob.AdNative;
import com.ew.sdk.nads.ad.admob.AdNativeBanner;
import com.ew.sdk.nads.ad.admob.AdNativeInterstitial;
import com.ew.sdk.nads.ad.appnext.ANBanner;
import com.ew.sdk.nads.ad.appnext.ANInterstitial;
import com.ew.sdk.nads.ad.appnext.AppnextInterstitial;
import com.ew.sdk.nads.ad.appnext.AppnextNative;
import com.ew.sdk.nads.ad.appnext.AppnextVideo;
import com.ew.sdk.nads.ad.chartboost.ChartBoostInterstitial;
import com.ew.sdk.nads.ad.chartboost.ChartBoostVideo;
import com.ew.sdk.nads.ad.facebook.FBBanner;
import com.ew.sdk.nads.ad.facebook.FBInterstitial;
import com.ew.sdk.nads.ad.facebook.FacebookBanner;
import com.ew.sdk.nads.ad.facebook.FacebookInterstitial;
import com.ew.sdk.nads.ad.facebook.FacebookNative;
import com.ew.sdk.nads.ad.facebook.FacebookVideo;
import com.ew.sdk.nads.ad.fbidding.FbiddingBanner;
import com.ew.sdk.nads.ad.fbidding.FbiddingInterstitial;
import com.ew.sdk.nads.ad.fbidding.FbiddingNative;
import com.ew.sdk.nads.ad.fbidding.FbiddingVideo;
import com.ew.sdk.nads.ad.fineboost.FineBoostInterstital;
import com.ew.sdk.nads.ad.fineboost.FineBoostVideo;
import com.ew.sdk.nads.ad.inmobi.InMoBiAdBanner;
import com.ew.sdk.nads.ad.inmobi.InMoBiAdInterstitial;
import com.ew.sdk.nads.ad.inmobi.InMoBiAdNative;
import com.ew.sdk.nads.ad.inmobi.InMoBiAdVideo;
import com.ew.sdk.nads.ad.ironsource.IronSourceInterstitial;
import com.ew.sdk.nads.ad.ironsource.IronSourceVideo;
import com.ew.sdk.nads.ad.mobvista.MobvistaBanner;
import com.ew.sdk.nads.ad.mobvista.MobvistaInterstitial;
import com.ew.sdk.nads.ad.mobvista.MobvistaVideo;
import com.ew.sdk.nads.ad.self.SelfBanner;
import com.ew.sdk.nads.ad.self.SelfInterstitial;
import com.ew.sdk.nads.ad.self.SelfNative;
import com.ew.sdk.nads.ad.sen.SenPlayIcon;
import com.ew.sdk.nads.ad.sen.SenVideo;
import com.ew.sdk.nads.ad.smaato.SmaatoBiddingBanner;
import com.ew.sdk.nads.ad.smaato.SmaatoBiddingInterstital;
import com.ew.sdk.nads.ad.tapjoy.TapjoyInterstitial;
import com.ew.sdk.nads.ad.tapjoy.TapjoyOfferWall;
import com.ew.sdk.nads.ad.tapjoy.TapjoyVideo;
import com.ew.sdk.nads.ad.toutiao.TouTiaoBanner;
import com.ew.sdk.nads.ad.toutiao.TouTiaoInterstitial;
import com.ew.sdk.nads.ad.toutiao.TouTiaoVideo;
import com.ew.sdk.nads.ad.vungle.VungleNative;
import com.ew.sdk.nads.ad.vungle.VungleVideo;
import com.ew.sdk.nads.model.AdsData;

/** Creates the adapter of a configured source: its network name (the adapter's getName()) and type. */
public class AdAdapterFactory {
    public static AdAdapter createAdAdapter(AdsData data) {
        // A null source gives null, the same as an unknown pair.
        if (data == null) {
            return null;
        }
        // For example, name "facebook" and type "video" give "facebook_video". A null name or type
        // becomes the text "null" and falls to the default case.
        switch (data.name + "_" + data.type) {
            case "fineadboost_banner":
                // These three use getInstance instead of new. If that returns a shared object, its
                // adData and its loading and ready flags are shared by all fineadboost sources of
                // that type.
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
            case "facebook_native":
                return new FacebookNative();
            // fbnative is a separate name from facebook, with only banner and interstitial types.
            case "fbnative_banner":
                return new FBBanner();
            case "fbnative_interstitial":
                return new FBInterstitial();
            case "adnative_banner":
                return new AdNativeBanner();
            case "adnative_interstitial":
                return new AdNativeInterstitial();
            case "adnative_native":
                return new AdNative();
            // fbidding covers all four types: banner, interstitial, native and video.
            case "fbidding_banner":
                return new FbiddingBanner();
            case "fbidding_interstitial":
                return new FbiddingInterstitial();
            case "fbidding_native":
                return new FbiddingNative();
            case "fbidding_video":
                return new FbiddingVideo();
            case "inmobi_banner":
                return new InMoBiAdBanner();
            case "inmobi_interstitial":
                return new InMoBiAdInterstitial();
            case "inmobi_native":
                return new InMoBiAdNative();
            case "inmobi_video":
                return new InMoBiAdVideo();
            // Both smaato types map to the SmaatoBidding classes, and only banner and interstitial
            // exist.
            case "smaato_banner":
                return new SmaatoBiddingBanner();
            case "smaato_interstitial":
                return new SmaatoBiddingInterstital();
            case "toutiao_banner":
                return new TouTiaoBanner();
            case "toutiao_interstitial":
                return new TouTiaoInterstitial();
            case "toutiao_video":
                return new TouTiaoVideo();
            case "fineboost_interstitial":
                return new FineBoostInterstital();
            case "fineboost_video":
                return new FineBoostVideo();
            // This source is matched by the name "ironsrc", not the full spelling.
            case "ironsrc_interstitial":
                return new IronSourceInterstitial();
            case "ironsrc_video":
                return new IronSourceVideo();
            case "chartboost_interstitial":
                // Like the self ads, Chartboost comes from getInstance, not a new object.
                return ChartBoostInterstitial.getInstance();
            case "chartboost_video":
                return ChartBoostVideo.getInstance();
            case "vungle_video":
                return new VungleVideo();
            case "vungle_native":
            // The "vungle" and "nvungle" native sources both map to VungleNative, each with its
            // own instance.
            case "nvungle_native":
                return new VungleNative();
            case "adcolony_banner":
                return new AdColonyBanner();
            case "adcolony_interstitial":
                return new AdColonyInterstitial();
            case "adcolony_native":
                return new AdColonyNative();
            case "adcolony_video":
                return new AdColonyVideo();
            // annative is a name of its own, separate from appnext, and yields the AN banner and
            // interstitial.
            case "annative_banner":
                return new ANBanner();
            case "annative_interstitial":
                return new ANInterstitial();
            case "appnext_interstitial":
                return new AppnextInterstitial();
            case "appnext_native":
                return new AppnextNative();
            case "appnext_video":
                return new AppnextVideo();
            case "mobvista_banner":
                return new MobvistaBanner();
            case "mobvista_interstitial":
                return new MobvistaInterstitial();
            case "mobvista_video":
                return new MobvistaVideo();
            case "tapjoy_interstitial":
                return new TapjoyInterstitial();
            case "tapjoy_video":
                return new TapjoyVideo();
            // tapjoy is the only network here with an offerwall type.
            case "tapjoy_offerwall":
                return new TapjoyOfferWall();
            case "sen_video":
                return new SenVideo();
            // The playicon type exists only for sen.
            case "sen_playicon":
                return new SenPlayIcon();
            default:
                // Unlisted pairs, such as facebook_offerwall, have no adapter.
                return null;
        }
    }

    /** Whether an adapter exists for the ad's network and type. */
    public static boolean hasThisPlatform(AdBase ad) {
        // An adapter is built only to test the pair, so each check may create and discard one
        // adapter object.
        return ad != null && createAdAdapter(new AdsData(ad.name, ad.type)) != null;
    }
}
