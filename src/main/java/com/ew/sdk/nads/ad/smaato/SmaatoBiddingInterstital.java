/*
 * Loads and shows a Smaato interstitial in two steps. loadAd initializes the SDK if needed and
 * asks UnifiedBidding for a prebid. prebidListener receives the bid and requests the real ad
 * through Interstitial.loadAd with eventListener. Both listeners update the shared ready and
 * loading flags, loadedAd and adsListener, so isReady reflects the last callback received. After a
 * bid arrives, the listener writes the bid price into the score of each configured interstitial
 * entry named "smaato" and walks the configured interstitial list against the failed and loading
 * sets.
 */
package com.ew.sdk.nads.ad.smaato;

import android.util.SparseArray;

import com.ew.sdk.ads.common.AdType;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.service.AdCacheManager;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.nads.util.SparseArrayUtils;
import com.ew.sdk.plugin.BaseAgent;
import com.common.utils.DLog;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.ub.UBBid;
import com.smaato.sdk.ub.UBBidRequestError;
import com.smaato.sdk.ub.UnifiedBidding;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmaatoBiddingInterstital extends InterstitialAdAdapter {
    /**
     * Ad unit taken from the second underscore-separated segment of the configured ad id. It is
     * assigned in loadAd and read later by prebidListener when it issues the real load, so it must
     * be set before the prebid callback fires.
     */
    String adUnitId;

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        // SmaatoSDK.init returns without setting the flag when no publisher id is found, so this
        // check can run init again on every load.
        if (!SmaatoSDK.isInitSmatto) {
            SmaatoSDK.init();
        }
        AdManager.getInstance().smaatoSetAge();
        // For an adId such as "xx_123_yy" this yields "123". An id with no underscore yields null,
        // and that null is passed to the prebid request.
        adUnitId = SmaatoSDK.extractAdUnit(((AdBase) adData).adId);
        try {
            // The prebid result arrives asynchronously on prebidListener. onAdStartLoad is
            // reported only if this call does not throw. A thrown exception is only logged, with
            // no error callback and no change to the flags.
            UnifiedBidding.prebidInterstitial(adUnitId, prebidListener);
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public void show(String page) {
        try {
            // show does nothing when no ad has loaded. The page is recorded on the ad data only
            // when an ad is actually shown.
            if (loadedAd != null) {
                ((AdBase) adData).page = page;
                loadedAd.showAd(BaseAgent.currentActivity);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public String getName() {
        return "smaato";
    }

    /**
     * Set by onAdLoaded and never cleared in this class, so a second show call reuses the same ad
     * object.
     */
    InterstitialAd loadedAd;
    private UnifiedBidding.PrebidListener prebidListener = new UnifiedBidding.PrebidListener() {
        @Override
        public void onPrebidResult(UBBid ubBid, UBBidRequestError ubBidRequestError) {

            // A non-null bid triggers the real interstitial load. A null bid with an error ends
            // the load as a failure. If both are null, nothing happens and loading stays as it
            // was.
            if (ubBid != null) {
                double bidPrice = ubBid.bidPrice;
                if (DLog.isDebug()) {
                    DLog.d("SmaatoBiddingInterstital_ubBid: " + bidPrice);
                }
                Interstitial.loadAd(adUnitId, eventListener);

                //------------bidding
                ArrayList<AdsData> allAds = AdConfigService.getInstance().allAdDatas.get(AdType.TYPE_INTERSTITIAL_HASH);
                // chooseAds below fills these three lists for the interstitial type. The loading
                // list is used to skip entries and the ready list only for logging.
                ArrayList<AdBase> removeAdDatas = new ArrayList<>(4);
                ArrayList<AdBase> loadingAdDatas = new ArrayList<>(4);
                ArrayList<AdBase> readyAdDatas = new ArrayList<>(4);
                CopyOnWriteArrayList<AdBase> errorAdDatas = null;

                int adHash = AdType.TYPE_INTERSTITIAL_HASH;
                SparseArray<CopyOnWriteArrayList<AdBase>> failMap = AdManager.getInstance().failMap;
                // errorAdDatas stays null when the fail map has no interstitial entry, and the
                // loop treats that as no failed networks.
                if (SparseArrayUtils.containsKey(failMap, adHash)) {
                    errorAdDatas = failMap.get(adHash);
                }
                AdCacheManager.getInstance().chooseAds("interstitial", allAds, loadingAdDatas, readyAdDatas, removeAdDatas);
                // 根据竞价，筛选 可以播放的广告
                ArrayList<AdsData> checkFBiddingAdDatas = new ArrayList<>();
                // Entries that failed before or are still loading are skipped. Any other entry
                // goes into checkFBiddingAdDatas if it scores above the bid, or if it has a zero
                // score and a higher current_priority than this adapter's entry. For a bid of 1.5,
                // a network scored 2.0 is kept and one scored 1.0 is not. Smaato entries, whose
                // score was just set to the bid, cannot pass the strict score comparison.
                for (AdsData adData : allAds) {
                    //赋值score
                    if (adData.name.equals("smaato")) {
                        // Every configured entry named smaato gets this bid, not only this
                        // adapter's own entry.
                        adData.score = bidPrice;
                    }
                    if (errorAdDatas != null && errorAdDatas.contains(adData)) {
                        DLog.d(SmaatoBiddingInterstital.class.getSimpleName(), "排除中", adData.name, "interstitial", null, "排除广告加载失败的平台....  score:" + adData.score + "  优先级为：" + adData.current_priority);
                        continue;
                    }
                    if (loadingAdDatas.contains(adData)) {
                        DLog.d(SmaatoBiddingInterstital.class.getSimpleName(), "排除中", adData.name, "interstitial", null, "排除正在loding的....  score:" + adData.score + "  优先级为：" + adData.current_priority);
                        continue;
                    }
                    if (bidPrice < adData.score) {
                        checkFBiddingAdDatas.add(adData);
                    }
                    // The cast requires this adapter's adData to be an AdsData, since its
                    // current_priority is compared below.
                    AdsData currtenAdData = (AdsData) SmaatoBiddingInterstital.this.adData;
                    // A zero score is ranked by priority instead of by bid.
                    if (adData.score == 0) {
                        if (adData.current_priority > currtenAdData.current_priority) {
                            checkFBiddingAdDatas.add(adData);
                        }
                    }
                    if (readyAdDatas.contains(adData))
                        DLog.d(SmaatoBiddingInterstital.class.getSimpleName(), "checkFBidding", adData.name, "interstitial", null, "缓存成功的广告平台" + "....  score:" + adData.score + "  优先级为：" + adData.current_priority);

                }
            } else if (ubBidRequestError != null) {
                // Flags are cleared before reporting, so code reacting to onAdError already reads
                // isReady as false.
                ready = false;
                loading = false;
                adsListener.onAdError(adData, ubBidRequestError.error.toString(), null);
            }

        }
    };

    EventListener eventListener = new EventListener() {
        @Override
        public void onAdClosed(InterstitialAd interstitialAd) {
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            // loadedAd is stored before ready is set, so a show call that sees ready true has an
            // ad to display.
            loadedAd = interstitialAd;
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onAdFailedToLoad(InterstitialRequestError interstitialRequestError) {
            // Clears ready and loading before the error is reported.
            DLog.d("SmaatoBiddingInterstital is onAdFailedToLoad...");
            ready = false;
            loading = false;
            adsListener.onAdError(adData, String.valueOf(interstitialRequestError), null);
        }

        @Override
        public void onAdError(InterstitialAd interstitialAd, InterstitialError interstitialError) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData, interstitialError.toString(), null);
        }

        @Override
        public void onAdImpression(InterstitialAd interstitialAd) {
            DLog.d("SmaatoBiddingInterstital is onAdImpression...");
        }

        @Override
        public void onAdClicked(InterstitialAd interstitialAd) {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdTTLExpired(InterstitialAd interstitialAd) {
            // Expiry of the cached creative is reported as a load error, and the adapter drops
            // back to not ready.
            ready = false;
            loading = false;
            adsListener.onAdError(adData, "onAdTTLExpired is A Creative resource‘ s TTL expired.", null);
        }

        @Override
        public void onAdOpened(InterstitialAd interstitialAd) {
            // Ready is cleared as soon as the ad opens, so isReady is false while it is on screen
            // and until a new load succeeds.
            ready = false;
            loading = false;
            adsListener.onAdShow(adData);
        }
    };
}
