/*
 * Banner adapter for Smaato unified bidding. loadAd makes sure the SDK is initialised and the age
 * is set, then, if loadable allows it, load builds a BannerView sized from banner_style and AdSize
 * and requests a prebid. When a bid arrives, prebidListener loads the banner with the token and
 * attaches eventListener. It then writes the bid price into the smaato config entries and checks
 * every banner entry against the fail and loading lists. getBannerView hands out the view, blocks
 * new loads and destroys it 45 seconds later.
 */
package com.ew.sdk.nads.ad.smaato;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.common.AdType;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.service.AdCacheManager;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.nads.util.SparseArrayUtils;
import com.ew.sdk.plugin.BaseAgent;
import com.common.utils.DLog;
import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.ub.UBBannerSize;
import com.smaato.sdk.ub.UBBid;
import com.smaato.sdk.ub.UBBidRequestError;
import com.smaato.sdk.ub.UnifiedBidding;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmaatoBiddingBanner extends BannerAdAdapter {

    /**
     * Recreated by every load; the prebid callback, getBannerView and onDestroy act on whichever
     * instance is current.
     */
    BannerView bannerView;
    /**
     * Ad unit extracted from adData.adId in load; used for both the prebid request and the banner
     * load.
     */
    String bidToken;
    /**
     * Gate checked by loadAd: false from getBannerView until the delayed destroy runs, and reset
     * to true on bid error, load failure or TTL expiry so a new load can start.
     */
    boolean loadable = true;

    public SmaatoBiddingBanner() {
    }
    private UnifiedBidding.PrebidListener prebidListener = new UnifiedBidding.PrebidListener() {
        @Override
        public void onPrebidResult(UBBid ubBid, UBBidRequestError ubBidRequestError) {
            if (ubBid != null){
                double bidPrice = ubBid.bidPrice;
                if (DLog.isDebug())
                DLog.d("SmaatoBiddingBanner_ubBid: "+bidPrice);
                // The banner load starts only after a bid arrives, always at the 320x50 size
                // whatever layout params load chose.
                bannerView.loadAd(bidToken, BannerAdSize.XX_LARGE_320x50);

                // Auto reload is off, so the view only changes through this adapter's loadAd and
                // getBannerView cycle.
                bannerView.setAutoReloadInterval(AutoReloadInterval.DISABLED);
                bannerView.setEventListener(eventListener);
                ArrayList<AdsData> allBannersList = AdConfigService.getInstance().allAdDatas.get(AdType.TYPE_BANNER_HASH);

                // chooseAds fills these lists from allBannersList; note the call passes the
                // loading list first, then the cached list, then the rest.
                ArrayList<AdBase> checkCacheList_b = new ArrayList<>(4);  //缓存成功的
                ArrayList<AdBase> checkCacheNoloadList_b = new ArrayList<>(4);  //loading的
                ArrayList<AdBase> checkCacheNoList_b = new ArrayList<>(4);
                CopyOnWriteArrayList<AdBase> checkFailList_b = null;
                // The fail list is used only when failMap has a banner key; otherwise it stays
                // null and the fail check is skipped.
                if (SparseArrayUtils.containsKey(AdManager.getInstance().failMap, AdType.TYPE_BANNER_HASH))
                    checkFailList_b = AdManager.getInstance().failMap.get(AdType.TYPE_BANNER_HASH);
                AdCacheManager.getInstance().chooseAds("banner", allBannersList,
                        checkCacheNoloadList_b, checkCacheList_b, checkCacheNoList_b);

                ArrayList<AdsData> checkBannerList = new ArrayList<>();

                for (AdsData adData : allBannersList) {

                    if (adData.name.equals("smaato")) {
                        // Example: with bidPrice 0.8, a smaato entry's score becomes 0.8, so the
                        // check below fails for it; an entry with score 1.2 is added, while one
                        // with 0.5 is not.
                        adData.score = bidPrice;
                    }
                    if (checkFailList_b != null && checkFailList_b.contains(adData)) {
                        DLog.d("SmaatoBiddingBanner", "排除中", adData.name, "banner", null, "排除广告加载失败的平台....  score:" + adData.score + "  优先级为：" + adData.current_priority);
                        continue;
                    }
                    //排除正在loading中的
                    if (checkCacheNoloadList_b.contains(adData)) {
                        DLog.d("SmaatoBiddingBanner", "排除中", adData.name, "banner", null, "排除正在loding的....  score:" + adData.score + "  优先级为：" + adData.current_priority);
                        continue;
                    }

                    if (bidPrice < adData.score) {
                        checkBannerList.add(adData);
                    }

                    //分数为0的，按优先级加入待加载列表
                    final AdsData adsData = (AdsData) SmaatoBiddingBanner.this.adData;
                    // Zero-score entries are added when their current_priority is above this
                    // adapter's own.
                    if (adData.score == 0 && adData.current_priority > adsData.current_priority) {
                        checkBannerList.add(adData);
                    }
                    //缓存成功的
                    if (checkCacheList_b.contains(adData)) {
                        DLog.d("SmaatoBiddingBanner", "checkFBidding", adData.name, "banner", null, "缓存成功的广告平台....  score:" + adData.score + "  优先级为：" + adData.current_priority);
                    }
                }
            }else if (ubBidRequestError != null){

                // All three flags reset so the next loadAd can retry; the error text comes from
                // the request error.
                ready = false;
                loading = false;
                loadable =true;

                adsListener.onAdError(adData, ubBidRequestError.error.toString(), null);
            }
        }
    };

    BannerView.EventListener eventListener = new BannerView.EventListener() {
        @Override
        public void onAdLoaded(final BannerView bannerView) {
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onAdFailedToLoad(final BannerView bannerView, final BannerError bannerError) {
            ready = false;
            loading = false;
            // A failed load reopens the loadable gate, as a bid error does.
            loadable = true;
            adsListener.onAdError(adData, bannerError.toString(), null);
        }

        @Override
        public void onAdImpression(final BannerView bannerView) {
            if (DLog.isDebug())
            DLog.d("SmaatoBanner is  onAdImpression...");
        }

        @Override
        public void onAdClicked(final BannerView bannerView) {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdTTLExpired(final BannerView bannerView) {
            // TTL expiry is handled like a failure and reported with a fixed message.
            ready = false;
            loading = false;
            loadable = true;
            adsListener.onAdError(adData, "SmaatoBanner is  onAdTTLExpired", null);
        }
    };

    @Override
    public View getBannerView() {
        // Handing out the view consumes it: flags are cleared and loads are blocked until the
        // delayed task runs.
        ready = false;
        loading = false;
        loadable = false;
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; after 45000 ms the view is destroyed and loads are allowed again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bannerView.destroy();
                loadable = true;
            }
        },45000);
        return bannerView;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "smaato";
    }

    public  void  load(){

        bidToken = SmaatoSDK.extractAdUnit(((AdBase)adData).adId);

        try {
            bannerView = new BannerView(BaseAgent.currentActivity);

            ViewGroup.LayoutParams layoutParams;
            // banner_style 0 gives 320x50 dp scaled by density, for example 640x100 px at density
            // 2.0; otherwise the 728 unit gets full width (-1 is MATCH_PARENT) by 90 dp, and any
            // other unit gets 320x55 dp.
            if (AdConfigService.banner_style == 0) {
                layoutParams = new ViewGroup.LayoutParams((int) (320 * AdSize.density), (int) (50 * AdSize.density));

            }else{
                switch (AdSize.adSize){
                    case ADSIZE_UNIT_728:
                        layoutParams = new ViewGroup.LayoutParams(-1, (int) (90 * AdSize.density));
                        break;
                    default:
                        layoutParams = new ViewGroup.LayoutParams((int) (320 * AdSize.density), (int) (55 * AdSize.density));
                        break;

                }
            }

            bannerView.setLayoutParams(layoutParams);

            // The result comes back asynchronously in prebidListener.
            UnifiedBidding.prebidBanner(bidToken,UBBannerSize.XX_LARGE_320x50, prebidListener);

            // Reported only when the view and prebid request were set up without an exception.
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e(e + " SmaatoBiddingBanner loadAd is Exception.");
        }

    }

    @Override
    public void loadAd() {
        // Init and the age setting run on every call, even when the loadable gate then returns
        // early.
        if (!SmaatoSDK.isInitSmatto) SmaatoSDK.init();
        AdManager.getInstance().smaatoSetAge();

        if (!loadable) return;
        load();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is released here in case the delayed destroy has not run yet.
        if (bannerView != null) bannerView.destroy();

    }
}
