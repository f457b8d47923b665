/*
 * Runs the rewarded-video bidding flow: it requests a bid, keeps each bid in a price-sorted pool,
 * and loads and shows the ad for whichever bid wins. loadAd checks the impression and control
 * limits, takes the app id from the placement id, drops expired bids and requests a bid on a new
 * thread. Each bid response is added to bidResponseList, the pool is cut to its two best entries,
 * and AdManager is asked to run the outside auction through checkFBidding. win loads a
 * RewardedVideoAd for the bid, and its AdListener moves the bean into bidAdsList. isReady picks
 * the best unexpired loaded ad and show plays it; the two lists, bidLocked and the inherited
 * loading and ready flags are shared by all of these paths.
 */
package com.ew.sdk.nads.ad.fbidding;

import android.content.Context;
import android.text.TextUtils;

import com.ew.sdk.ads.common.AdType;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.ad.BiddingAdapter;
import com.ew.sdk.nads.ad.VideoAdAdapter;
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
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.biddingkit.bidders.BidResponseCallback;
import com.facebook.biddingkit.bidders.BidderWithNotifier;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.ew.sdk.plugin.AppStart;
import com.common.utils.DLog;

import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

public class FbiddingVideo extends VideoAdAdapter implements BiddingAdapter {

    /**
     * Set in loadAd to the part of adId before the first underscore, so "123_456" gives "123";
     * requestBid uses it as both the app id and the platform id.
     */
    private String appId;
    //为false时表示新回执刚加入,尚未清理多余回执
    boolean bidLocked = true;
    /**
     * The same bean object can sit in this list and in bidAdsList at once; removals elsewhere take
     * it out of one list or both.
     */
    public CopyOnWriteArrayList<BidResponseAdBean> bidResponseList = new CopyOnWriteArrayList<>();//bid 回执返回成功集合
    public CopyOnWriteArrayList<BidResponseAdBean> bidAdsList = new CopyOnWriteArrayList<>();//BidAd loaded 返回加载成功集合
    BidResponseSort bidSorter = new BidResponseSort();//排序对象
    /**
     * Set by isReady and read by show, so isReady must run first; show does not clear it.
     */
    BidResponseAdBean showBidAdBean = null;

    @Override
    public BidResponseAdBean getMaxBidResponseAdBean() {
        // While a new bid has been added but the pool is not yet trimmed, no price is given out,
        // so a caller cannot pick a bid that the trim is about to discard.
        if(bidLocked == false){
            DLog.d("FbiddingVideo"+"getMaxBidResponseAdBean + isLock = false -> return");
            return null;
        }
        if (bidResponseList == null)
            return null;
        try {
            // An empty pool gives null rather than an exception from get(0).
            if (!bidResponseList.iterator().hasNext())
                return null;
            // After sorting, index 0 is treated as the best bid, and its price is copied into
            // adData.score for the outside comparison.
            Collections.sort(bidResponseList,bidSorter);
            BidResponseAdBean bidResponseAdBean = bidResponseList.get(0);
            if(adData != null && (adData instanceof AdsData)){
                ((AdsData) adData).score = bidResponseAdBean.getPrice();
            }
            return bidResponseAdBean;
        }catch (Exception e){
            e.printStackTrace();
            DLog.e("FbiddingVideo "+"getMaxBidResponseAdBean is error: " + e.getMessage());
            return null;
        }
    }

    @Override
    public boolean isReady(){
        boolean canShow = false;
        // Walks the loaded ads in sorted order and stops at the first whose load has not timed
        // out; each timed-out ad before it gets notifyLoss and is dropped from both lists, while
        // ads after the chosen one are not checked.
        if (bidAdsList != null && bidAdsList.size() > 0) {
            Collections.sort(bidAdsList,bidSorter);
            CopyOnWriteArrayList<BidResponseAdBean> removeList = null;//移除集合
            CopyOnWriteArrayList<BidResponseAdBean> notifyLossList = null;//移除集合
            for (BidResponseAdBean bidAd : bidAdsList){
                if(bidAd.isAdLoadedTimeOut() == false)
                {
                    showBidAdBean = bidAd;
                    ((AdsData) adData).score = showBidAdBean.getPrice();
                    DLog.d("FbiddingVideo"+"[isReady] has willShowBidAdBean");
                    canShow = true;
                    break;
                }else{
                    if(bidAd.isAdLoadedTimeOut()){
                        if(notifyLossList == null)
                            notifyLossList = new CopyOnWriteArrayList<BidResponseAdBean>();
                        bidAd.bidResponse.notifyLoss();
                        notifyLossList.add(bidAd);
                        DLog.d("FbiddingVideo"+"[isReady] isAdLoadedTimeOut: " + bidAd.getPrice() +" _next will remove_notifyLoss");
                        if(bidResponseList.contains(bidAd)){
                            if(removeList == null)
                                removeList = new CopyOnWriteArrayList<BidResponseAdBean>();
                            removeList.add(bidAd);
                        }
                    }
                }
            }
            // Expired entries are gathered during the loop and removed in bulk afterwards.
            if(removeList != null)bidResponseList.removeAll(removeList);
            if(notifyLossList != null)bidAdsList.removeAll(notifyLossList);

        }else{
            DLog.d("FbiddingVideo"+"[isReady] bidAdsList is null");
        }
        return canShow;
    }
    @Override
    public void loadAd() {
        try {
            // Each early return resets loading so that a later loadAd call is not seen as still in
            // progress.
            if (adData == null) {
                DLog.d("FbiddingVideo adData is null");
                loading = false;
                return;
            }
            if (isLoadBlocked()) {
                loading = false;
                return;
            }
            // Resets the load timestamps before a new attempt starts.
            adData.adStartLoadTime = System.currentTimeMillis();
            adData.adLoadedTime = 0;
            adData.lastLoadFailedTime = 0;
            loading = true;
            if(!TextUtils.isEmpty(Constant.fbTestId)){
                AdSettings.addTestDevice(Constant.fbTestId);
            }
            // If the SDK is not ready, only its initialization is started and no bid is requested;
            // a later loadAd call has to make the request.
            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                loading = false;
                FbiddingSDK.initAd();
                DLog.d("FbiddingVideo_Not initialized return!");
                return;
            }

            if (Constant.childDirected) {
                AdSettings.setMixedAudience(true);
            }
            // A placement id without an underscore makes indexOf return -1, substring throws, and
            // the catch below resets loading.
            appId = adData.adId.substring(0,adData.adId.indexOf("_"));
            // Expired bids are pruned before the request so they do not compete with the new one.
            removeTimedOutBids();

            // The bid request, including fetching the bidder token, runs on its own thread instead
            // of the calling thread.
            Thread bidThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    requestBid(AppStart.mApp);
                }
            });
            bidThread.start();
        }catch (Exception e){
            loading = false;
            e.printStackTrace();
            DLog.e("FbiddingVideo"+"loadAd error", e);
        }

    }

    @Override
    public void loss(BidResponseAdBean bean) {
        if (bean == null) {
            //检测请求回来的回执是null
            DLog.d("FbiddingVideo", "loss", null, "video", null, "检测请求回来的回执是null-> 逻辑停止...返回！" );
            return;
        }

        // Reports the loss to the bidder, then hands video filling to AdManager's random bidding.
        loading = false;
        bean.bidResponse.notifyLoss();
        DLog.d("FbiddingVideo _bidding广告...send.....loss: ");
        //外竞失败后 启动轮询逻辑
        AdManager.getInstance().startRandomBidding("video");

    }

    @Override
    public void show(String page) {
        try {
            if (showBidAdBean == null) {
                //检测请求回来的回执是null
                DLog.d("FbiddingVideo", "show", null, "video", null, "检测请求回来的回执是null -> 逻辑停止...返回！" );
                return;
            }

            ready = false;
            ((AdBase) adData).page = page;

            DLog.d("FbiddingVideo", " show", "fbidding", "video", null, "Ad score < fbidding price ");
            // The ad object was stored on the bean by AdListener.onAdLoaded, so only a bean taken
            // from bidAdsList has one.
            RewardedVideoAd rva = (RewardedVideoAd) showBidAdBean.ad;
            rva.show();

            //从2个集合中remove
            bidAdsList.remove(showBidAdBean);
            bidResponseList.remove(showBidAdBean);
            DLog.d("FbiddingVideo "+"FbiddingVideo "+ "[show] remove response and ad");

            DLog.d("FbiddingVideo", "show", "fbidding", "video", null, "canBid 置为 false");
            // Blocks further outside bidding for video until the next bid response sets this back
            // to true.
            AdManager.canbidValueMap.put("video", false);

            DLog.d("FbiddingVideo", "show", "fbidding", "video", null, "关闭随机拉取...");
            AdManager.getInstance().stopRadomBidding("video");
        }catch (Exception e){
            e.printStackTrace();
            DLog.e("FbiddingVideo"+"show error", e);
        }
    }

    @Override
    public void win(final BidResponseAdBean bean) {
        if (bean == null) {
            //检测请求回来的回执是null
            DLog.d("FbiddingVideo", "win", "fbidding", "video", null, "检测请求回来的回执是null-> 逻辑停止...返回！" );
            return;
        }

        loading = false;
        DLog.d("FbiddingVideo", "win", "fbidding", "video", null, "开始去拉取广告load bidAd...loadAdFromBid！" );
        // The outside auction for video stops once a winner is known.
        AdManager.getInstance().stopCheckBidding("video");
        // A bean that already has a loaded ad is not notified or loaded again.
        if(bidAdsList.contains(bean)) {
            DLog.d("FbiddingVideo "+"has filled ad, " +  bean.getPrice());
            return;
        }
        // The win is reported before the ad is loaded; the bean enters bidAdsList only when
        // AdListener.onAdLoaded fires.
        bean.bidResponse.notifyWin();
        if (DLog.isDebug())DLog.d("FbiddingVideo _bidding广告...send.....Win ");
        // The placement id and payload from the bid response make the load serve exactly the ad
        // that won.
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(AppStart.mApp, bean.bidResponse.getPlacementId());
        RewardedVideoAd.RewardedVideoLoadAdConfig config = rewardedVideoAd.buildLoadAdConfig()
                .withAdListener(new AdListener(bean))
                .withBid(bean.bidResponse.getPayload())
                .build();
        adsListener.onAdStartLoad(adData);
        rewardedVideoAd.loadAd(config);

    }

    private void removeTimedOutBids() {
        CopyOnWriteArrayList<BidResponseAdBean> removeList = null;
        CopyOnWriteArrayList<BidResponseAdBean> filledList = null;
        // A bid whose response has expired leaves the pool, but it leaves bidAdsList only if its
        // loaded ad has also expired, so a still-valid loaded ad stays showable; no loss notice is
        // sent here.
        for (BidResponseAdBean bidResponse : bidResponseList){
            if(bidResponse != null && bidResponse.isResponseTimeOut()){
                if (removeList == null) {
                    removeList = new CopyOnWriteArrayList<BidResponseAdBean>();
                }
                removeList.add(bidResponse);
                DLog.d("FbiddingVideo"+"checkResponseTimeOut isResponseTimeOut: " + bidResponse.getPrice());
                if(bidAdsList.contains(bidResponse) && bidResponse.isAdLoadedTimeOut()){
                    if (filledList == null) {
                        filledList = new CopyOnWriteArrayList<BidResponseAdBean>();
                    }
                    filledList.add(bidResponse);
                    DLog.d("FbiddingVideo"+"checkResponseTimeOut isAdLoadedTimeOut: " + bidResponse.getPrice());
                }
            }
        }
        // 从responses循环中 批量移除
        if(removeList != null)bidResponseList.removeAll(removeList);
        if(filledList != null)bidAdsList.removeAll(filledList);
    }



    private boolean isLoadBlocked(){

        AdsData adData = (AdsData) this.adData;
        // Blocked once shown impressions reach the limit; with max 5 and had 5 the check is true
        // and loading stops.
        boolean isMax = adData.current_impressions.max_impressions <= adData.current_impressions.had_impressions;
        if (isMax) {
            DLog.d("video"+"  FbiddingVideo isMAX " + isMax +"bidding到了最大的展示数 ->return");
            return true;
        }
        boolean isCanInit = AdCtrlManager.getInstance().checkInit(adData.type, adData.name);
        boolean isCanLoad = AdCtrlManager.getInstance().checkLoad(adData.type, adData.name, adData.adId);
        DLog.d("video"+" FbiddingVideo ...检查初始化受close_init控制与否 : " +isCanInit+"  检查加载受close_load控制与否 : "+ isCanLoad);
        // Loading is blocked if either the init control or the load control rejects this network.
        return !isCanInit||!isCanLoad;


    }
    final void requestBid(final Context context) {
        if (DLog.isDebug()) DLog.d("FbiddingVideo", "bidVideo", adData.name, "video", adData.page, "开始请求fbiddingVideo回执..."+"fbiddingVideo placementId = " +  adData.adId + " appId = "+appId);
        // Builds a rewarded-video bidder with the placement from adId and test mode turned off.
        BidderWithNotifier bidder = new FacebookBidder.Builder(appId,
                adData.adId,
                FacebookAdBidFormat.REWARDED_VIDEO,
                BidderTokenProvider.getBidderToken(context))
                .setPlatformId(appId)
                .setTestMode(false)
                .buildWithNotifier();

        if (DLog.isDebug()) DLog.d("FbiddingVideo", "bidVideo", adData.name, "video", adData.page, "开始拉取fbiddingVideo回执,fbiddingVideo start getFBBid "+adData.adId);
        bidder.retrieveBidWithNotificationCompleted(new BidResponseCallback() {
            @Override
            public void handleBidResponse(BidWithNotification bidWithNotification) {
                try{
                    loading = false;
                    ready = true;
                    // Unlocks the pool while the new bid is inserted and trimmed, which makes
                    // getMaxBidResponseAdBean return null until bidLocked is set again below.
                    bidLocked = false;
                    long nowTime = System.currentTimeMillis();//当前时间
                    BidResponseAdBean bidResponseAdBean = new BidResponseAdBean(adData,nowTime,bidWithNotification);
                    if (DLog.isDebug()) DLog.d("FbiddingVideo", "bidVideo", adData.name, "video", ((AdBase) adData).page, "新回执拉取成功! Time: "+nowTime+" _Price: "+ bidResponseAdBean.getPrice());
                    DLog.d("FbiddingVideo", "bidVideo", adData.name, "video", ((AdBase) adData).page, " 开始bidding内部竞价...fbiddingVideo "+" bidding");

                    //加入集合中排序
                    bidResponseList.add(bidResponseAdBean);
                    // Re-sorts with the new bid in place; the reference check after it only logs
                    // whether the new bid is now on top.
                    Collections.sort(bidResponseList, bidSorter);
                    BidResponseAdBean maxPriceBidBean = bidResponseList.get(0);
                    if(maxPriceBidBean == bidResponseAdBean){
                        DLog.d("FbiddingVideo "+"新回执内竞成功");
                    }else{
                        DLog.d("FbiddingVideo "+"新回执内竞失败, maxPrice: "+maxPriceBidBean.getPrice());
                    }
                    if(!bidLocked){

                        //批量清理集合中多于2个以外的元素
                        CopyOnWriteArrayList<BidResponseAdBean> removeList = new CopyOnWriteArrayList<BidResponseAdBean>();
                        // Keeps indices 0 and 1; with sorted prices 5, 3 and 1, the bid at 1 is
                        // sent notifyLoss and removed from both lists.
                        for(int i = 0 ; i < bidResponseList.size() ; i++){
                            if(i >= 2 ){
                                BidResponseAdBean bidResponseAd = bidResponseList.get(i);
                                bidResponseAd.bidResponse.notifyLoss();
                                bidAdsList.remove(bidResponseAd);
                                removeList.add(bidResponseAd);
                                DLog.d("FbiddingVideo "+"扔掉超出的低价回执: " + bidResponseAd.getPrice()+"_notifyLoss");
                            }
                        }
                        bidResponseList.removeAll(removeList);
                        // Re-locks so the pool's best price can be read again.
                        bidLocked = true;
                    }
                    // Starts AdManager's outside-bid check before the showing check, so it runs
                    // even when no outside auction is started below.
                    AdManager.getInstance().startCheckBidding("video");//开启检测外竞逻辑
                    //如果当前集合里面已经开始展示某广告了
                    if(SparseArrayUtils.containsKey(AdManager.getInstance().onShowMap,AdType.TYPE_VIDEO_HASH)){
                        DLog.d("FbiddingVideo", "bidVideo", "fbidding", "video", null, "判断当前正在展示广告,逻辑停止...  -> 返回return");
                        return;
                    }
                    DLog.d("FbiddingVideo", "bidVideo", "fbidding", "video", null, "当前无广告正在展示,可以进行外竞->canBid状态修改为true");
                    AdManager.getInstance();
                    // Allows outside bidding for video, then asks AdManager to run it.
                    AdManager.canbidValueMap.put("video", true);
                    AdManager.getInstance().checkFBidding("video");
                }catch (Exception e){
                    // Only loading is reset here; ready and bidLocked keep the values set above,
                    // so an exception during the trim leaves bidLocked false.
                    loading = false;
                    e.printStackTrace();
                    DLog.e("FbiddingVideo "+"handleBidResponse is error " + e);
                }

            }

            @Override
            public void handleBidResponseFailure(String s) {
                // A failed request adds nothing and marks the adapter not ready.
                loading = false;
                ready = false;
                if (DLog.isDebug()) DLog.d("FbiddingVideo", "bidVideo", adData.name, "video", adData.page, "新回执拉取失败! ErrorMessage:" + s);
                //拉取回执报错失败
                if(bidResponseList == null || bidResponseList.size()==0){
                    //  bid拉取失败 判断当前池集合内是否有值,没有不要外竞了...
                    DLog.d("FbiddingVideo"+"...bid请求失败判断缓存池集合内没有值直接 ->return");
                }else{
                    //  bid拉取失败 判断当前池集合内是否有值,有值直接 取最高价进行外竞
                    DLog.d("FbiddingVideo"+"...bid回执拉取失败...缓存池集合内有值取值集合最高价去外竞开始外竞...");
                    // When bids from earlier responses remain, the outside auction still runs on
                    // the best of them unless a video ad is showing.
                    if(SparseArrayUtils.containsKey(AdManager.getInstance().onShowMap,AdType.TYPE_VIDEO_HASH)){
                        DLog.d("FbiddingVideo", "bidVideo", "fbidding", "video", null, "判断当前正在展示广告,逻辑停止...  -> 返回return");
                        return;
                    }
                    DLog.d("FbiddingVideo", "bidVideo", "fbidding", "video", null, "当前无广告正在展示,可以进行外竞->canBid状态修改为true");
                    AdManager.getInstance();
                    AdManager.canbidValueMap.put("video", true);
                    AdManager.getInstance().checkFBidding("video");
                }


            }
        });
    }

    @Override
    public boolean isFbidPriceSuccess() {
        // Always returns false for this adapter.
        return false;
    }

    @Override
    public String getName() {
        return "fbidding";
    }

    /**
     * Each win creates a listener bound to one bean, so callbacks update that bid only.
     */
    class AdListener implements RewardedVideoAdListener {

        BidResponseAdBean bean;

        public AdListener(BidResponseAdBean bean) {
            this.bean = bean;
        }

        @Override
        public void onAdClicked(Ad ad) {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            //广告加载成功
            loading = false;
            // Stores the ad and its load time on the bean before adding it to bidAdsList, which
            // isReady reads.
            bean.ad = ad;
            bean.adLoadedTime = System.currentTimeMillis();
            bidAdsList.add(bean);
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // 广告加载失败或显示失败
            ready = false;
            loading = false;
            // This callback covers both load and show failures; the bid is reported as a loss and
            // removed from both lists, so it is not retried.
            adsListener.onAdError(adData, adError.getErrorCode()+" Message: ->" + adError.getErrorMessage(), null);
            bean.bidResponse.notifyLoss(); // 通知竞价方本次回执未被使用

            bidAdsList.remove(bean);
            bidResponseList.remove(bean);
            if (DLog.isDebug()){
                DLog.d("FbiddingVideo _bidding广告...send.....loss: ");
                DLog.d("FbiddingVideo _bidding广告缓存失败移除该集合的回执...  ");
            }

        }

        @Override
        public void onLoggingImpression(Ad ad) {
            //  FaceBook 将此方法用于进行广告印象记录
            adsListener.onAdShow(adData);
        }

        @Override
        public void onRewardedVideoClosed() {
            // 视频广告已关闭
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onRewardedVideoCompleted() {
            //视频广告已播放完毕，用户应该获得奖励。
            adsListener.onAdViewEnd(adData);
            // Reports the end of the video first, then the reward.
            adsListener.onRewarded(adData);
        }
    }
}
