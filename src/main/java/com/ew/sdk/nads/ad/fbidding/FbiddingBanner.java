/*
 * Supplies a banner whose content is chosen through Facebook Audience Network bidding rather than
 * a plain ad request. loadAd checks impression and control limits, drops stale cached bids and
 * requests a new bid. The bid callback keeps a small pool of responses, takes the highest price as
 * currentBidResponse, writes it to the ad's score and offers the banner to AdManager's external
 * bidding. AdManager then calls win, which loads the AdView from that bid's payload, or loss,
 * which reports the loss and resumes random bidding. getBannerView reports the win on display,
 * removes that bid from the pool and holds off bidding until a later bid callback reopens it.
 */
package com.ew.sdk.nads.ad.fbidding;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.common.utils.DLog;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.nads.ad.BiddingAdapter;
import com.ew.sdk.nads.model.AdMaxImpressions;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.model.BidResponseAdBean;
import com.ew.sdk.nads.service.AdCtrlManager;
import com.ew.sdk.nads.util.SparseArrayUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.bidding.FBAdBidFormat;
import com.facebook.bidding.FBAdBidRequest;
import com.facebook.bidding.FBAdBidResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements BiddingAdapter so AdManager can drive win and loss; its fields are read and written
 * from runOnUiThread callbacks and BaseAgent.HANDLER posts.
 */
public class FbiddingBanner extends BannerAdAdapter implements BiddingAdapter {

    /**
     * Counts each loadAd() call that gets past the needLoad check, whether or not a bid request
     * follows.
     */
    public int loadNum = 0;
    /**
     * Cleared when an ad loads, so later loadAd() calls do nothing; loadAdBanner sets it again to
     * start a new round.
     */
    private boolean needLoad = true;

    private String placementId;
    /**
     * Prefix of placementId before its first underscore, e.g. "123_456" gives "123"; used as both
     * app id and platform id in the bid request.
     */
    private String appId;
    /**
     * Pool of successful bid responses still in play: each success adds one, a third entry makes
     * the lowest lose, and display or 30-minute expiry removes entries.
     */
    public ArrayList<FBAdBidResponse> fbAdBidResponseArrayList = new ArrayList<>();
    /**
     * Arrival time in milliseconds of each pooled response, keyed by the hash of its toString();
     * loadAd uses it to expire old entries.
     */
    public HashMap<String, Long> loadTimeMap = new HashMap<>();

    private AdView adView;
    /**
     * Highest-priced pooled response, the one offered to external bidding; cleared when the banner
     * is shown.
     */
    public FBAdBidResponse currentBidResponse;

    public boolean isStartRandomBidding=false;
    /**
     * Seconds since the epoch of the last successful bid; in this class it is only logged.
     */
    public long loadTime;
    /**
     * True once win has started loading this bid; reset when a different response becomes current,
     * so each new best bid can win once.
     */
    public boolean winNum;
    /**
     * Keeps loss from reporting twice; cleared just before the banner is offered to external
     * bidding again.
     */
    public boolean loss = false;

    @Override
    public String getName() {
        return "fbidding";
    }

    @Override
    public View getBannerView() {

        // Showing the banner settles the current bid: Facebook is told it won, and it leaves the
        // pool so it is not offered again.
        if (currentBidResponse != null) {
            DLog.d("FbiddingBanner","bidding外竞价", "fbidding", "banner", null, "Ad score < fbidding price fbidding send win ");
            currentBidResponse.notifyWin();
            DLog.d("FbiddingBanner","bidding缓存池中移除当前回执...", "fbidding", "banner", null, "移除当前回执的价格..." + currentBidResponse.getPrice());
            fbAdBidResponseArrayList.remove(currentBidResponse);
        }
        // With no current bid and canbid false for banner, bidding is held off; in this class only
        // the bid callback sets the flag back to true.
        currentBidResponse = null;
        DLog.d("FbiddingBanner","bidding展示广告", "fbidding", "banner", null, "canBid 置为 false");
        AdManager.canbidValueMap.put("banner", false);
        DLog.d("FbiddingBanner","bidding", "fbidding", "banner", null, "关闭随机拉取...");
        AdManager.getInstance().stopRadomBidding("banner");

        // Null if win never built an AdView.
        return adView;
    }


    @Override
    public boolean isFbidPriceSuccess() {
        return currentBidResponse != null && currentBidResponse.isSuccess();
    }

    @Override
    public BidResponseAdBean getMaxBidResponseAdBean() {
        return null;
    }


    @Override
    public void loadAd(AdBase adData) {
        // A null argument keeps the previously stored adData.
        if (adData != null) {
            this.adData = adData;
        }
        // While a round is loading, a second call only swaps adData and starts nothing.
        if (!loading && adData != null) {
            String placementId = adData.adId;

            // A missing ad id returns before any state changes, leaving loading false.
            if (placementId == null || TextUtils.isEmpty(placementId)) {
                return;
            }
            // Resets the load timestamps so this round's timing starts now.
            this.adData.adLoadedTime = 0;
            this.adData.adStartLoadTime = System.currentTimeMillis();
            this.adData.lastLoadFailedTime = 0;

            loading = true;
            loadAd();
        }
    }

    public void loadAdBanner() {
        // onAdLoaded clears needLoad, so it must be set again or loadAd() would return at once.
        needLoad = true;
        loadAd();
    }

    @Override
    public boolean isReady() {
        return ready;
    }


    @Override
    public void win(BidResponseAdBean bidResponseAdBean) {
        // Each chosen bid is loaded at most once; winNum is cleared only when a different response
        // becomes current.
        if (winNum) {
            DLog.d("FbiddingBanner","已经竞价成功...", "fbAdBidResponse", "banner", null, "逻辑停止...返回！");
            return;
        }
        if (currentBidResponse == null) {
            DLog.d("FbiddingBanner","检测请求回来的回执是null...", "fbAdBidResponse", "banner", null, "fbAdBidResponse is null -> 逻辑停止...返回！");
            return;
        }
        DLog.d("FbiddingBanner","开始去拉取广告load bidAd...", "fbAdBidResponse", "banner", null, "loadAdFromBid！");
        winNum = true;
        AdManager.getInstance().stopCheckBidding("banner");

        // The view is built in a BaseAgent.HANDLER post, so currentBidResponse is checked again
        // there, since getBannerView may clear it before the post runs.
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (currentBidResponse == null) {
                    DLog.d("FbiddingBanner","检测请求回来的回执是null...", "fbAdBidResponse", "Banner", null, "fbAdBidResponse is null -> 逻辑停止...返回！");
                    return;
                }
                adView = new AdView(AppStart.mApp, currentBidResponse.getPlacementId(), AdSize.BANNER_HEIGHT_50);
                adView.setGravity(Gravity.BOTTOM);// 下部显示
                adView.setAdListener(createAdListener());
                adsListener.onAdStartLoad(adData);
                // Loads the creative from the winning bid's payload instead of a normal request;
                // the result arrives on the listener from createAdListener.
                adView.loadAdFromBid(currentBidResponse.getPayload());
            }
        });
    }

    @Override
    public void loss(BidResponseAdBean bidResponseAdBean) {
        // Reports at most one loss per offer; the flag is cleared in the bid callback before the
        // next offer.
        if (loss) return;
        if (currentBidResponse == null) {
            DLog.d("FbiddingBanner","检测请求回来的回执是null...", "fbAdBidResponse", "banner", null, "fbAdBidResponse is null -> 逻辑停止...返回！");
            return;
        }
        //发送内竞loss
        currentBidResponse.notifyLoss();

        loss = true;

        AdManager.getInstance().startRandomBidding("banner");
    }





    private AdListener createAdListener() {
        return new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load leaves the adapter not ready and needLoad as it was.
                ready = false;
                adsListener.onAdError(adData, adError.getErrorCode() + " Message: ->" + adError.getErrorMessage(), null);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                ready = true;
                // Blocks further loadAd() rounds until loadAdBanner sets needLoad again.
                needLoad = false;

                adsListener.onAdLoadSucceeded(adData);
            }


            @Override
            public void onAdClicked(Ad ad) {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
    }


    private boolean checkAdAvailable() {
        // Requires adData to be an AdsData; any other type throws, and loadAd's catch logs it.
        // Example: max_impressions 5 with had_impressions 5 counts as full and stops the load.
        boolean isMAX = ((AdsData) adData).current_impressions.max_impressions <= ((AdsData) adData).current_impressions.had_impressions;
        if (isMAX) {
            DLog.d("native _Fbidding isMAX " + isMAX + "bidding到了最大的展示数 ->return");
            return false;
        }

        // Both AdCtrlManager checks must pass for this type, name and id, or no bid is requested.
        boolean checkInit = AdCtrlManager.getInstance().checkInit(adData.type, adData.name);
        boolean checkLoad = AdCtrlManager.getInstance().checkLoad(adData.type, adData.name, adData.adId);

        if (!checkInit || !checkLoad) {
            DLog.d("native _Fbidding ...检查初始化受close_init控制与否 : " + checkInit + "  检查加载受close_load控制与否 : " + checkLoad + " -> returen");
            return false;
        }
        return true;
    }


    @Override
    public void loadAd() {
        // Does nothing after a successful ad load until loadAdBanner resets needLoad.
        if (!needLoad || adData == null) {
            return;
        }
        loadNum++;
        try {

            //测试ID
            if (!TextUtils.isEmpty(Constant.fbTestId)) {
                AdSettings.addTestDevice(Constant.fbTestId);
            }
            if (Constant.childDirected) {
                AdSettings.setIsChildDirected(true);
            }

            //广告单元ID
            placementId = ((AdBase) adData).adId;
            // With no underscore, indexOf gives -1 and substring throws; the catch below logs it
            // and no bid is requested.
            int index = placementId.indexOf("_");
            appId = placementId.substring(0, index);

            if (!checkAdAvailable()) return;

            // Drops pooled responses older than 30 minutes. i only advances when nothing is
            // removed, because remove(i) shifts the next element into slot i. Example: a response
            // stored 1801 s ago goes and one stored 1800 s ago stays. Responses with no recorded
            // time are kept.
            for (int i = 0; i < fbAdBidResponseArrayList.size(); ) {
                FBAdBidResponse fbAdBidResponse = fbAdBidResponseArrayList.get(i);
                String key = String.valueOf(fbAdBidResponse.toString().hashCode());

                if (loadTimeMap.containsKey(key)) {
                    long current = System.currentTimeMillis();
                    long lastLoadTime = loadTimeMap.get(key);
                    long loadTime = (current - lastLoadTime) / 1000;

                    if (loadTime > 1800) {
                        fbAdBidResponseArrayList.remove(i);
                        loadTimeMap.remove(key);
                        DLog.d("FbiddingBanner ...后台超时30分钟过滤已经超时的response 从集合移除该bid回执价格 ");
                    } else {
                        i++;
                    }
                } else {
                    i++;
                }
            }

            // Marks a bid request in flight; the callback clears it.
            loading = true;
            requestBid(AppStart.mApp);

        } catch (Exception e) {
            DLog.e("loadAd error",e);
        }
    }

    /**
     * Requests one height-50 banner bid from Facebook; the callback ranks it against the pool and
     * then offers the best one to AdManager.
     */
    private void requestBid(Context context) {
        // 创建BidRequest对象
        if (DLog.isDebug()) {
            DLog.d("FbiddingBanner","开始请求fbiddingBanner回执...", adData.name, "banner", adData.page, "fbiddingBanner placementId = " + placementId + " appId = " + appId);
        }
        FBAdBidRequest bidYourOwn = new FBAdBidRequest(
                context, appId, placementId, FBAdBidFormat.BANNER_HEIGHT_50).withPlatformId(appId);

        if (DLog.isDebug()) {
            DLog.d("FbiddingBanner","开始拉取fbiddingBanner回执...", adData.name, "banner", adData.page, "fbiddingBanner start getFBBid " + placementId);
        }
        // Get an ad bid from FAN
        bidYourOwn.getFBBid(new FBAdBidRequest.BidResponseCallback() {
            @Override
            public void handleBidResponse(final FBAdBidResponse fbAdBidResponse) {
                // Runs on BaseAgent.currentActivity's UI thread, so the pool and flags are updated
                // there.
                BaseAgent.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        if (fbAdBidResponse.isSuccess()) {
                            loadTime = System.currentTimeMillis() / 1000;

                            DLog.d("fbiddingBanner bidding成功拉取回执时间... " + loadTime);

                            // Keys the arrival time by toString().hashCode(), the same key
                            // loadAd() uses to expire it.
                            String key = String.valueOf(fbAdBidResponse.toString().hashCode());
                            loadTimeMap.put(key, System.currentTimeMillis());

                            if (DLog.isDebug()) {
                                DLog.d("FbiddingBanner","fbiddingBanner回执拉取成功!", adData.name, "banner", ((AdBase) adData).page, "fbiddingBanner fbAdBidResponse: " + fbAdBidResponse.isSuccess());
                            }
                            //获取价格后添加到集合中
                            fbAdBidResponseArrayList.add(fbAdBidResponse);

                            //获取当前的最新回执
                            FBAdBidResponse maxFbAdBidResponse = fbAdBidResponse;
                            DLog.d("FbiddingBanner","获取当前最新的回执价格...", adData.name, "banner", null, "最新内竞价格为: " + maxFbAdBidResponse.getPrice()+ " 已添加到集合中...");

                            // maxFbAdBidResponse starts as the new response and switches to any
                            // pooled one with a strictly higher price, so ties keep the new one.
                            // Example: pool 2.0 and 3.5 plus a new 1.0 ends with max 3.5 and
                            // isSuccess false.
                            DLog.d("FbiddingBanner","开始bidding内部竞价...", adData.name, "banner", ((AdBase) adData).page, "fbiddingBanner  bidding");

                            //当前竞价成功
                            boolean isSuccess = true;
                            //集合大小为2时打印集合内的价格
                            if (fbAdBidResponseArrayList.size() == 2) {
                                for (FBAdBidResponse bidResponse : fbAdBidResponseArrayList) {
                                    DLog.d("FbiddingBanner","内竞...", adData.name, "banner", ((AdBase) adData).page, "该集合大小为2，集合的Price为: " + bidResponse.getPrice());
                                }
                            }

                            //与集合内每个回执比价，取最高价
                            for (FBAdBidResponse bidResponse : fbAdBidResponseArrayList) {
                                //循环竞价 只要集合内有哪一个回执价格高于现在的最新回执就掀掉当前回执
                                if (maxFbAdBidResponse.getPrice() < bidResponse.getPrice()) {
                                    DLog.d("FbiddingBanner","内竞..", adData.name, "banner", ((AdBase) adData).page, "获取的新回执价格低于集合里最高价格  新回执价格: " + maxFbAdBidResponse.getPrice() + " 集合最高价格 : " + bidResponse.getPrice());
                                    isSuccess = false;
                                    //把集合里面的价格高的给到当前的回执地址 （竞价成功者的对象）
                                    maxFbAdBidResponse = bidResponse;
                                }
                            }

                            //集合里面如果有三个value值按照这个逻辑内部竞价 只要内竞过多余的三个就掀掉最低信息
                            if (fbAdBidResponseArrayList.size() == 3) {
                                // A third entry evicts the lowest price with notifyLoss, bringing
                                // the pool back to two; in the example the 1.0 bid goes. Among
                                // equal prices the earliest pooled entry is removed.
                                FBAdBidResponse minBidResponse = null;

                                for (FBAdBidResponse bidResponse : fbAdBidResponseArrayList) {
                                    DLog.d("FbiddingBanner","bidding集合里的价格为...", adData.name, "banner", ((AdBase) adData).page, "Price: " + bidResponse.getPrice() + " ");
                                    if (minBidResponse == null) {
                                        minBidResponse = bidResponse;
                                    }

                                    if (minBidResponse.getPrice() > bidResponse.getPrice()) {
                                        minBidResponse = bidResponse;
                                    }
                                }

                                DLog.d("FbiddingBanner","集合大小为3，bidding内竞价...", adData.name, "banner", ((AdBase) adData).page, "移除最低价: " + minBidResponse.getPrice() + "，发送loss....");
                                //发送内竞loss
                                minBidResponse.notifyLoss();
                                fbAdBidResponseArrayList.remove(minBidResponse);

                            }

                            //掀掉所有最低的将最高的给到缓存对象
                            if (!isSuccess) {
                                DLog.d("FbiddingBanner","获取当前最新的回执价格...", adData.name, "banner", null, " 内竞失败 ");
                            }

                            // Only a change of best response resets winNum, copies its price into
                            // score and restarts AdManager's bidding check; a repeated best keeps
                            // its earlier win state.
                            if (maxFbAdBidResponse != currentBidResponse) {
                                currentBidResponse = maxFbAdBidResponse;
                                winNum = false;

                                if (adData != null && adData instanceof AdsData) {
                                    ((AdsData) adData).score = currentBidResponse.getPrice();
                                }

                                AdManager.getInstance().startCheckBidding("banner");
                            }
                        } else {
                            //bid失败的回执
                            if (DLog.isDebug()) {
                                DLog.d("FbiddingBanner","bidBanner", adData.name, "banner", ((AdBase) adData).page, "fbidding isSuccess ErrorMessage:" + fbAdBidResponse.getErrorMessage() + " HttpStatusCode:" + fbAdBidResponse.getHttpStatusCode());
                            }
                            // A failed request with an empty pool ends the round without offering
                            // anything or reopening bidding.
                            if (fbAdBidResponseArrayList.isEmpty()) {
                                DLog.d("FbiddingBanner...bid请求失败判断缓存池集合内没有值直接 ->return");
                                return;
                            }
                            // A failed fetch with a non-empty pool reuses the current best price
                            // as the score. If no response is current, it stops here.
                            if (currentBidResponse == null) {
                                return;
                            }
                            if (adData != null && adData instanceof AdsData) {
                                ((AdsData) adData).score = currentBidResponse.getPrice();
                            }

                            DLog.d("FbiddingBannerbid请求失败...缓存池集合内有值取值集合最高价去外竞开始外竞... 价格为：" + currentBidResponse.getPrice());
                        }

                        // While a banner is on screen, nothing is offered and canbid is left
                        // unchanged.
                        if (SparseArrayUtils.containsKey(AdManager.getInstance().onShowMap, "banner".hashCode())) {
                            DLog.d("FbiddingBanner","判断当前是否有广告正在展示...","checkFBidding", "banner",null, "正在展示广告,逻辑停止...  -> 返回" + "return");
                            return;
                        }

                        DLog.d("FbiddingBanner","判断当前是否有广告正在展示...","checkFBidding", "banner",null,"当前无广告正在展示，可以进行外竞->canBid状态修改为true");
                        // Resets loss so the next offer can be lost and reported again, then sets
                        // canbid and starts external bidding through checkFBidding.
                        loss = false;
                        AdManager.getInstance().canbidValueMap.put("banner", true);

                        AdManager.getInstance().checkFBidding("banner");
                    }
                });
            }
        });
    }
}
