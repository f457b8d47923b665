/*
 * Runs header bidding for interstitial ads through the Audience Network bidding kit, keeping bid
 * responses in a price-sorted pool. loadAd checks caps, then asks for a bid on a background
 * thread. Each response is added to bidResponseList, which is trimmed to the two best prices, and
 * the outside comparison is then triggered through AdManager. win loads the ad for a chosen
 * response; once loaded it enters bidAdsList. isReady picks the first unexpired loaded ad as
 * showBean, and show displays it and drops it from both lists.
 */
package com.ew.sdk.nads.ad.fbidding;

import android.content.Context;
import android.text.TextUtils;

import com.ew.sdk.ads.common.AdType;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.ad.BiddingAdapter;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.model.BidResponseAdBean;
import com.ew.sdk.nads.model.BidResponseSort;
import com.ew.sdk.nads.service.AdCtrlManager;
import com.ew.sdk.nads.util.SparseArrayUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.biddingkit.bidders.BidResponseCallback;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.ew.sdk.plugin.AppStart;
import com.common.utils.DLog;

import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The same BidResponseAdBean object can sit in both lists at once. For that reason every removal
 * path takes it out of each list separately.
 */
public class FbiddingInterstitial extends InterstitialAdAdapter implements BiddingAdapter {

    /**
     * Holds the text of adId before its first underscore. It is set in loadAd and read later on
     * the bidding thread.
     */
    private String appId;

    //加锁管理
    boolean isLock = true;

    /**
     * Holds every bid response still in play, loaded or not. The response callback keeps it at
     * most two entries after trimming.
     */
    public CopyOnWriteArrayList<BidResponseAdBean> bidResponseList = new CopyOnWriteArrayList<>();

    /**
     * Holds only the responses whose ad finished loading, added by AdListener.onAdLoaded. isReady
     * and show read from this list.
     */
    public CopyOnWriteArrayList<BidResponseAdBean> bidAdsList = new CopyOnWriteArrayList<>();

    /**
     * Ordering used for both lists. The existing comments treat index 0 after a sort as the
     * highest price.
     */
    BidResponseSort sort = new BidResponseSort();

    @Override
    public String getName() {
        return "fbidding";
    }

    /**
     * Chosen by isReady and consumed by show. show does nothing while this is null.
     */
    BidResponseAdBean showBean = null;

    /**
     * Always reports false for this adapter.
     */
    @Override
    public boolean isFbidPriceSuccess() {
        return false;
    }

    /**
     * Returns the top-priced response and copies its price into adsData.score, so the score
     * follows the best pending bid.
     */
    @Override
    public BidResponseAdBean getMaxBidResponseAdBean() {
        // isLock is false only while handleBidResponse is between adding a response and trimming
        // the list. Calls in that window get null rather than a half-trimmed pool.
        if (!isLock) {
            DLog.d("FbiddingInterstitial" + "getMaxBidResponseAdBean + isLock = false -> return");
            return null;
        }
        if (bidResponseList == null) return null;

        try {
            if (bidResponseList.iterator().hasNext()) {
                //价格降序：首位为最高价格；
                Collections.sort(bidResponseList, sort);
                // After the sort, index 0 is the highest bid. With prices 3 and 7 pooled, 7 is
                // returned and becomes the score.
                BidResponseAdBean responseAdBean = bidResponseList.get(0);
                if (adData != null && adData instanceof AdsData) {
                    AdsData adsData = ((AdsData) adData);
                    adsData.score = responseAdBean.getPrice();
                }
                return responseAdBean;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            DLog.e("FbiddingInterstitial getMaxBidResponseAdBean is error: " + ex.getMessage());
        }
        return null;
    }

    /**
     * Walks loaded ads from highest price down and stops at the first one whose load has not timed
     * out. Expired ones met before it get notifyLoss and leave both lists. With prices 5 (expired)
     * and 3 (fresh), 5 is dropped and 3 becomes showBean with score 3.
     */
    @Override
    public boolean isReady() {
        boolean isReady = false;
        try {
            if (bidAdsList != null && bidAdsList.size() > 0) {

                Collections.sort(bidAdsList, sort);

                CopyOnWriteArrayList<BidResponseAdBean> removeAdArray = null;

                CopyOnWriteArrayList<BidResponseAdBean> removeResponseArray = null;

                // Removals are only collected during the walk and applied after the loop ends.
                for (BidResponseAdBean responseAdBean : bidAdsList) {

                    boolean timeOut = responseAdBean.isAdLoadedTimeOut();

                    if (timeOut) {
                        if (responseAdBean.isAdLoadedTimeOut()) {
                            if (removeAdArray == null) removeAdArray = new CopyOnWriteArrayList<>();
                            responseAdBean.bidResponse.notifyLoss();
                            removeAdArray.add(responseAdBean);
                            DLog.d("FbiddingInterstitial [isReady] isAdLoadedTimeOut: " + responseAdBean.getPrice() + " _next will remove_notifyLoss");

                            if (bidResponseList.contains(responseAdBean)) {
                                if (removeResponseArray == null)
                                    removeResponseArray = new CopyOnWriteArrayList<>();
                                removeResponseArray.add(responseAdBean);
                            }

                            continue;
                        } else continue;
                    }

                    // Entries below the chosen one are not checked here; they stay until a later
                    // call reaches them.
                    showBean = responseAdBean;
                    AdsData data = ((AdsData) adData);
                    data.score = showBean.getPrice();
                    isReady = true;
                    DLog.d("FbiddingInterstitial [isReady] has willShowBidAdBean");
                    break;
                }

                if (removeResponseArray != null) bidResponseList.removeAll(removeResponseArray);
                if (removeAdArray != null) bidAdsList.removeAll(removeAdArray);
            } else {
                DLog.d("FbiddingInterstitial [isReady] bidAdsList is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here, including a failed cast of adData, is logged and isReady reports
            // false.
            DLog.e("FbiddingInterstitial" + " is isReady error " + e);
        }
        return isReady;
    }


    /**
     * Every early return resets loading to false, so the adapter is never left marked as loading
     * when no bid was started.
     */
    @Override
    public void loadAd() {
        try {
            if (adData == null) {
                DLog.d("FbiddingInterstitial adData is null");
                loading = false;
                return;
            }
            if (isLoadBlocked()) {
                loading = false;
                return;
            }
            // These timestamps are reset before any further check can abort the load.
            adData.adStartLoadTime = System.currentTimeMillis();
            adData.adLoadedTime = 0;
            adData.lastLoadFailedTime = 0;

            loading = true;
            if (!TextUtils.isEmpty(Constant.fbTestId))
                AdSettings.addTestDevice(Constant.fbTestId);

            // If the SDK is not initialized yet, this call only starts initialization and bids
            // nothing; a later loadAd has to run the bid.
            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                loading = false;
                FbiddingSDK.initAd();
                DLog.d("FbiddingInterstitial_Not initialized return!");
                return;
            }
            if (Constant.childDirected) AdSettings.setMixedAudience(true);

            // For an adId of "123_456", appId becomes "123". With no underscore, substring throws,
            // and the catch below resets loading.
            appId = ((AdBase) adData).adId.substring(0, ((AdBase) adData).adId.indexOf("_"));

            //清理过期的bid response
            checkResponseTimeOut();

            // The bid runs off the calling thread. Its callbacks change both lists, which are
            // CopyOnWriteArrayList, so concurrent iteration does not fail.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    bidInterstitial(AppStart.mApp);
                }
            }).start();
        } catch (Exception e) {
            loading = false;
            e.printStackTrace();
            DLog.e("FbiddingInterstitialloadAd error", e);
        }
    }

    /**
     * Needs isReady to have set showBean first. The shown ad is removed from both pools so it
     * cannot be shown twice.
     */
    @Override
    public void show(String page) {
        try {
            if (showBean == null) {
                DLog.d("FbiddingInterstitial" , "show" , "fbidding" , "interstitial", null , "检测请求回来的回执是null -> 逻辑停止...返回！" );
                return;
            }
            ready = false;
            ((AdBase) adData).page = page;
            DLog.d("FbiddingInterstitial" , "show" , "fbidding" , "interstitial", null , "bidding外竞价 Ad score < fbidding price ");
            ((InterstitialAd) showBean.ad).show();

            bidAdsList.remove(showBean);
            bidResponseList.remove(showBean);
            DLog.d("FbiddingInterstitial [show] remove response and ad");

            DLog.d("FbiddingInterstitial" , "show" , "fbidding" , "interstitial", null , "canBid 置为 false");
            // Marks the interstitial slot as not open to the outside comparison and stops random
            // bidding while this ad is on screen.
            AdManager.canbidValueMap.put("interstitial", false);

            DLog.d("FbiddingInterstitial" , "show" , "fbidding" , "interstitial", null , "关闭随机拉取...");
            AdManager.getInstance().stopRadomBidding("interstitial");

        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("show error", e);
        }
    }

    /**
     * Handles a response that won the outside comparison. It reports the win to the bidder, then
     * loads the ad with that bid's payload; the load result comes back through AdListener.
     */
    @Override
    public void win(BidResponseAdBean responseAdBean) {
        if (responseAdBean == null){
            DLog.d("FbiddingInterstitial" , "win" , "fbidding" , "interstitial", null , "检测请求回来的回执是null -> 逻辑停止...返回！" );
            return;
        }
        try {
            loading = false;

            DLog.d("FbiddingInterstitial" , "win" , "fbidding" , "interstitial", null , "外竞成功开始去拉取广告load bidAd...loadAdFromBid！" );

            // Bid checking stops before the duplicate test, so even an already loaded response
            // ends the checking.
            AdManager.getInstance().stopCheckBidding("interstitial");

            // A response whose ad is already loaded is not notified or loaded again.
            if (bidAdsList.contains(responseAdBean)) {
                DLog.d("FbiddingInterstitial has filled ad, " + ((responseAdBean).getPrice()));
                return;
            }
            responseAdBean.bidResponse.notifyWin();
            if (DLog.isDebug()) DLog.d("FbiddingInterstitial _bidding广告...send.....Win ");
            // Each load gets its own listener bound to this response, so its callbacks update the
            // right entry.
            AdListener listener = new AdListener(responseAdBean);
            InterstitialAd ad = new InterstitialAd(AppStart.mApp,
                    responseAdBean.bidResponse.getPlacementId());

            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = ad.buildLoadAdConfig()
                    .withAdListener(listener)
                    .withBid(responseAdBean.bidResponse.getPayload()).build();

            // The start of the load is reported before loadAd, so listeners see it before any
            // callback from the SDK.
            adsListener.onAdStartLoad(adData);
            ad.loadAd(loadAdConfig);

        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(" " + e);
        }
    }

    /**
     * Reports the loss to the bidder and restarts random bidding. The response stays in both lists
     * until it is trimmed or expires.
     */
    @Override
    public void loss(BidResponseAdBean responseAdBean) {
        try {
            if (responseAdBean == null){
                DLog.d("FbiddingInterstitial" , "loss" , "fbidding" , "interstitial", null , "检测请求回来的回执是null -> 逻辑停止...返回！" );
                return;
            }
            loading = false;
            responseAdBean.bidResponse.notifyLoss();
            if (DLog.isDebug()) DLog.d("FbiddingInterstitial _bidding广告...send.....loss: ");
            AdManager.getInstance().startRandomBidding("interstitial");
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("loss is error " + e);
        }
    }


    /**
     * Returns true when the impression cap is reached or the ad control manager disallows init or
     * load. With max 5 and had 5, loading is blocked. If the check itself throws, the load is
     * allowed.
     */
    private boolean isLoadBlocked() {
        try {
            AdsData adsData = (AdsData) adData;
            boolean isMAX = (adsData.current_impressions.max_impressions <= adsData.current_impressions.had_impressions);
            if (isMAX) {
                DLog.d("interstitial _Fbidding isMAX " + isMAX + "bidding到了最大的展示数 ->return");
                return true;
            }

            boolean isInitCtrl = AdCtrlManager.getInstance().checkInit(adsData.type, adsData.name);
            boolean isLoaded = AdCtrlManager.getInstance().checkLoad(adsData.type, adsData.name, adsData.adId);

            DLog.d("interstitial _Fbidding ...检查初始化受close_init控制与否 : " + isInitCtrl + "  检查加载受close_load控制与否 : " + isLoaded);
            if (!isInitCtrl || !isLoaded) return true;

        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("FbiddingInterstitial maxAndInitLoadCtrl" +e);
        }
        return false;
    }

    /**
     * Drops responses whose bid has timed out from bidResponseList. They leave bidAdsList only if
     * their loaded ad has also timed out. No loss notice is sent here, unlike isReady.
     */
    private void checkResponseTimeOut() {
        try {
            //bid response 超时
            CopyOnWriteArrayList<BidResponseAdBean> removeArray = null;
            CopyOnWriteArrayList<BidResponseAdBean> removeBidAdArray = null;

            for (BidResponseAdBean responseAdBean : bidResponseList) {
                if (responseAdBean == null) continue;

                //回执超时
                if (responseAdBean.isResponseTimeOut()) {
                    if (removeArray == null) removeArray = new CopyOnWriteArrayList<>();
                    removeArray.add(responseAdBean);
                    DLog.d("FbiddingInterstitial checkResponseTimeOut isResponseTimeOut: " + responseAdBean.getPrice());

                    //对应加载成功的，拉取显示的超时
                    if (bidAdsList.contains(responseAdBean) && responseAdBean.isAdLoadedTimeOut()) {

                        if (removeBidAdArray == null)
                            removeBidAdArray = new CopyOnWriteArrayList<>();
                        removeBidAdArray.add(responseAdBean);
                        DLog.d("FbiddingInterstitial checkResponseTimeOut isAdLoadedTimeOut: " + responseAdBean.getPrice());
                    }
                }
            }

            if (removeArray != null) bidResponseList.removeAll(removeArray);
            if (removeBidAdArray != null) bidAdsList.removeAll(removeBidAdArray);

        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("FbiddingInterstitialcheckResponseTimeOut is error " + e);
        }
    }

    /**
     * Builds a bidder that uses appId both as the app id and as the platform id, with adId as the
     * placement and a fresh bidder token. It then requests one bid with win/loss notification.
     */
    final void bidInterstitial(final Context context) {

        if (DLog.isDebug()) DLog.d("FbiddingInterstitial" , "bidInterstitial" , adData.name , "interstitial", ((AdBase) adData).page , "开始请求以及拉取fbiddingInterstitial" +
                 "回执...fbiddingInterstitial placementId = " + ((AdBase) adData).adId + " appId = " + appId );
        FacebookAdBidFormat adBidFormat = FacebookAdBidFormat.INTERSTITIAL;
        FacebookBidder facebookBidder =
                new FacebookBidder.Builder(
                        appId,
                        ((AdBase) adData).adId,
                        adBidFormat,
                        BidderTokenProvider.getBidderToken(context))
                        .setPlatformId(appId) // Optional: set custom platform ID
                        .setTestMode(false) // bidding test mode off
                        .buildWithNotifier();

        facebookBidder.retrieveBidWithNotificationCompleted(
                new BidResponseCallback() {
                    @Override
                    public void handleBidResponse(final BidWithNotification bidWithNotification) {
                        // A new response clears loading and sets ready even before any ad is
                        // loaded for it.
                        try {
                            loading = false;
                            ready = true;

                            isLock = false;

                            long time = System.currentTimeMillis();

                            // The current time is stored with the response, which gives the point
                            // from which response expiry is judged.
                            BidResponseAdBean responseAdBean = new BidResponseAdBean(adData, time, bidWithNotification);
                            if (DLog.isDebug())
                                DLog.d("FbiddingInterstitial" , "bidInterstitial!" , adData.name , "interstitial", ((AdBase) adData).page,  "新回执拉取成功! Time: " + time + " _Price: " + responseAdBean.getPrice());

                            DLog.d("FbiddingInterstitial" , "bidInterstitial" , adData.name , "interstitial", ((AdBase) adData).page,  "开始bidding内部竞价...");
                            // The new response is pooled and sorted first; the log lines below
                            // only say whether it came out on top.
                            bidResponseList.add(responseAdBean);
                            Collections.sort(bidResponseList, sort);

                            BidResponseAdBean maxAdBeanBef = bidResponseList.get(0);
                            if (maxAdBeanBef == responseAdBean)
                                DLog.d("FbiddingInterstitial 新回执内竞成功");
                            else DLog.d("FbiddingInterstitial 新回执内竞失败" + ", maxPrice: " + maxAdBeanBef.getPrice());

                            // isLock was just set false above, so this trim runs for every
                            // response. It ends with isLock back to true, which reopens
                            // getMaxBidResponseAdBean.
                            if (!isLock) {
                                for (int i = bidResponseList.size() - 1; i >= 0; i--) {
                                    // Responses are sorted by price, highest first, so indexes 0
                                    // and 1 are kept. Every lower-priced response gets notifyLoss
                                    // and leaves both lists. With prices 5, 3, 2, 1, only 2 and 1
                                    // are dropped.
                                    if (i >= 2) {
                                        BidResponseAdBean responseAdp = bidResponseList.get(i);
                                        responseAdp.bidResponse.notifyLoss();

                                        bidResponseList.remove(i);
                                        bidAdsList.remove(responseAdp);
                                        DLog.d("FbiddingInterstitial 扔掉超出的低价回执: " + (responseAdp).getPrice() + "_" + "notifyLoss");
                                    }
                                }
                                isLock = true;
                            }

                            // Bid checking starts for every successful response, even when the
                            // slot is showing an ad and the method returns below.
                            AdManager.getInstance().startCheckBidding("interstitial");
                            //如果有广告在展示中不会触发外竞
                            if (SparseArrayUtils.containsKey(AdManager.getInstance().onShowMap, AdType.TYPE_INTERSTITIAL_HASH)) {
                                // While an interstitial is on show, the slot stays closed to the
                                // outside comparison.
                                DLog.d("FbiddingInterstitial" , "bidInterstitial" , null , "interstitial", null , "判断当前正在展示广告,逻辑停止...  -> 返回return" );
                                return;
                            } else {
                                DLog.d("FbiddingInterstitial" , "bidInterstitial" , null , "interstitial", null , "当前无广告正在展示,可以进行外竞->canBid状态修改为true" );

                                AdManager.getInstance();
                                // Opens the slot to the outside comparison and runs it at once
                                // with the pooled responses.
                                AdManager.canbidValueMap.put("interstitial", true);


                                AdManager.getInstance().checkFBidding("interstitial");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DLog.e("FbiddingInterstitial handleBidResponse is error  " + e);
                        }
                    }

                    // A failed bid still runs the outside comparison if earlier responses remain
                    // pooled. With an empty pool it only clears loading and ready.
                    @Override
                    public void handleBidResponseFailure(String bidRequestError) {
                        loading = false;
                        ready = false;
                        if (DLog.isDebug())
                            DLog.d("FbiddingInterstitial" , "bidInterstitial" , adData.name , "interstitial", ((AdBase) adData).page,  "新回执拉取失败! ErrorMessage:" + bidRequestError);

                        CopyOnWriteArrayList<BidResponseAdBean> responseAdBeans = bidResponseList;
                        if (responseAdBeans == null || responseAdBeans.size() == 0) {
                            DLog.d("FbiddingInterstitial...bid请求失败判断缓存池集合内没有值直接 ->return");
                            return;
                        }
                        DLog.d("FbiddingInterstitialbid回执拉取失败...缓存池集合内有值取值集合最高价去外竞开始外竞...");

                        try {
                            if (SparseArrayUtils.containsKey(AdManager.getInstance().onShowMap, AdType.TYPE_INTERSTITIAL_HASH)) {
                                DLog.d("FbiddingInterstitial" , "bidInterstitial" , null , "interstitial", null , "判断当前正在展示广告,逻辑停止...  -> 返回return" );
                                return;
                            } else {
                                DLog.d("FbiddingInterstitial" , "bidInterstitial" , null , "interstitial", null , "当前无广告正在展示,可以进行外竞->canBid状态修改为true" );

                                AdManager.getInstance();
                                AdManager.canbidValueMap.put("interstitial", true);


                                AdManager.getInstance().checkFBidding("interstitial");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            DLog.e("FbiddingInterstitialhandleBidResponseFailure is error " + e);
                        }
                    }
                });
    }

    /**
     * Forwards ad events to adsListener for the one response it was built with.
     */
    class AdListener implements InterstitialAdListener {

        BidResponseAdBean bean;

        public AdListener(BidResponseAdBean bean) {
            this.bean = bean;
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Closing is the only display event forwarded here. Impressions are reported through
            // onLoggingImpression.
            adsListener.onAdClosed(adData);
        }


        /**
         * A failed load counts as a lost bid: the bidder is told, and the response leaves both
         * pools so it is not picked again.
         */
        @Override
        public void onError(Ad ad, AdError adError) {
            adsListener.onAdError(adData, adError.getErrorCode() + " Message: ->" + adError.getErrorMessage(), null);
            bean.bidResponse.notifyLoss();
            bidAdsList.remove(bean);
            bidResponseList.remove(bean);
            if (DLog.isDebug()) {
                DLog.d("FbiddingInterstitial _bidding广告...send.....loss: ");
                DLog.d("FbiddingInterstitial _bidding广告缓存失败移除该集合的回执...  ");
            }
        }

        /**
         * Stores the loaded ad and its load time on the response before adding it to bidAdsList.
         * isReady and show need the ad to be set by then.
         */
        @Override
        public void onAdLoaded(Ad ad) {
            bean.ad = ad;
            bean.adLoadedTime = System.currentTimeMillis();
            //将展示广告存入缓存集合
            bidAdsList.add(bean);
            adsListener.onAdLoadSucceeded(adData);

        }

        @Override
        public void onAdClicked(Ad ad) {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // The SDK's impression logging is what is reported as the ad being shown.
            adsListener.onAdShow(adData);
        }
    }
}
