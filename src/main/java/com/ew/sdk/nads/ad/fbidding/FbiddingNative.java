/*
 * Runs a bid-then-load cycle for native ads through the Facebook bidding API and renders the
 * winning ad. loadAd checks impression and control limits, prunes timed-out bids and requests a
 * bid. Each successful response joins bidResponseList, which is sorted and cut to two entries
 * before AdManager's outside auction is triggered. When win is called for a bean, its payload is
 * loaded into a NativeAd, and AdListener adds the loaded bean to bidAdsList. isReady then picks
 * the first unexpired loaded bean as currentBid, and bindView shows it, reports the win and drops
 * it from both lists.
 */
package com.ew.sdk.nads.ad.fbidding;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.utils.DLog;
import com.ew.sdk.R;
import com.ew.sdk.ads.common.AdType;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.ad.BiddingAdapter;
import com.ew.sdk.nads.ad.NativeAdAdapter;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.model.BidResponseAdBean;
import com.ew.sdk.nads.model.BidResponseSort;
import com.ew.sdk.nads.service.AdCtrlManager;
import com.ew.sdk.nads.util.SparseArrayUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.bidding.FBAdBidFormat;
import com.facebook.bidding.FBAdBidRequest;
import com.facebook.bidding.FBAdBidResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The same BidResponseAdBean objects can sit in both pools at once, so each path that discards a
 * bid has to clear it from both lists where needed.
 */
public class FbiddingNative extends NativeAdAdapter implements BiddingAdapter {

    /**
     * Bid responses still in play; after each successful bid it is sorted and trimmed to its first
     * two entries, and beans also leave it on timeout, load error or show.
     */
    public ArrayList<BidResponseAdBean> bidResponseList = new ArrayList<>();
    /**
     * Beans whose NativeAd has loaded, added in AdListener.onAdLoaded; isReady chooses from here,
     * and checkBidTimeouts drops an entry only once both its response and its ad load have timed
     * out.
     */
    public ArrayList<BidResponseAdBean> bidAdsList = new ArrayList<>();
    /**
     * Comparator used for every sort of both lists; after sorting, index 0 is treated as the top
     * bid.
     */
    private BidResponseSort bidSorter = new BidResponseSort();

    /**
     * Rebuilt on each bindView that gets past the ad check, for the ad being shown.
     */
    private AdChoicesView adChoicesView;
    /**
     * Platform app id cut from adData.adId in loadAd and passed to the bid request.
     */
    private String appId;

    @Override
    public String getName() {
        return "fbidding";
    }

    /**
     * Shows currentBid's NativeAd in adLayout, then settles the bid. It relies on isReady having
     * set currentBid; the whole body is in one try, so a missing bid, view or ad ends as a logged
     * exception. After rendering it sends notifyWin, removes the bean from both pools, marks
     * native bidding closed in AdManager and stops random bidding.
     */
    @Override
    public void bindView(String page) {
        try {
            if (adData != null) {
                adData.page = page;
            }

            // The ad field is set only by AdListener.onAdLoaded, so only a loaded bean from
            // bidAdsList carries a NativeAd here.
            NativeAd nAd = (NativeAd) currentBid.ad;
            if (nAd == null) {
                DLog.d("FbiddingNativeFbiddingNative nativeAd == null -> return! ");
                return;
            }

            LayoutInflater inflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) {
                return;
            }
            ViewGroup mediaView = (ViewGroup) inflater.inflate(R.layout.ew_native_mediaview, null);
            // The inflated view gets RelativeLayout params of designWidth by designHeight, centred
            // in its parent.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(designWidth, designHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mediaView.setLayoutParams(params);
            // The AdChoicesView is made anew on every bind for the current NativeAd.
            adChoicesView = null;
            if (adChoicesView == null) {
                try {
                    adChoicesView = new AdChoicesView(AppStart.mApp, nAd, true);
                } catch (Exception e) {
                    adsListener.onAdError(adData, "FbiddingNative add adChoicesView error!", e);
                }
            }
            NativeAdLayout nativeAdLayout = mediaView.findViewById(R.id.ew_adLayout);
            LinearLayout adTagLayout = mediaView.findViewById(R.id.ew_adTagLayout);
            AdIconView nativeAdIcon = mediaView.findViewById(R.id.ew_nativeAdIcon);
            TextView nativeAdTitle = mediaView.findViewById(R.id.ew_nativeAdTitle);
            TextView nativeAdDesc = mediaView.findViewById(R.id.ew_nativeAdDesc);
            MediaView nativeAdMedia = mediaView.findViewById(R.id.ew_nativeAdMedia);
            TextView nativeAdCallToAction = mediaView.findViewById(R.id.ew_nativeAdCallToAction);
            // The call-to-action text goes to the button, the advertiser name fills the title view
            // and the body text fills the description.
            String title = nAd.getAdCallToAction();
            String name = nAd.getAdvertiserName();
            String desc = nAd.getAdBodyText();
            nativeAdCallToAction.setText(title);
            nativeAdTitle.setText(name);
            nativeAdDesc.setText(desc);
            // The ad label is built in code and placed in ew_adTagLayout ahead of the AdChoices
            // icon.
            TextView textView = new TextView(AppStart.mApp);
            textView.setTextSize(12);
            textView.setTextColor(Color.GRAY);
            textView.setText(R.string.ew_adTag);
            // Returning true consumes every touch on the label, so taps on it are not passed on.
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            adTagLayout.addView(textView);
            if (adChoicesView != null) {
                // A view can have only one parent and addView throws IllegalStateException if it
                // already has one, so any old parent is cleared first.
                if (adChoicesView.getParent() != null) {
                    ((ViewGroup) adChoicesView.getParent()).removeView(adChoicesView);
                }

                // Measuring with UNSPECIFIED specs gives the view's natural size before layout;
                // its measured height is then used as the width of its slot, with height wrapping
                // content.
                int wMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int hMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                adChoicesView.measure(wMeasureSpec, hMeasureSpec);
                RelativeLayout.LayoutParams choicesParams = new RelativeLayout.LayoutParams(adChoicesView.getMeasuredHeight(), ViewGroup.LayoutParams.WRAP_CONTENT);
                choicesParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adTagLayout.addView(adChoicesView, choicesParams);
            }

            // Five views are registered as click targets; the capacity of 1 is only a starting
            // size and the list grows as needed.
            List<View> clickableViews = new ArrayList<>(1);
            clickableViews.add(nativeAdDesc);
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdMedia);
            clickableViews.add(nativeAdCallToAction);
            clickableViews.add(nativeAdLayout);

            // Views are registered for clicks and impressions only once they sit inside adLayout;
            // with no adLayout nothing is shown or registered, yet the win is still reported
            // below.
            if (adLayout != null) {
                adLayout.removeAllViews();
                adLayout.addView(mediaView);
                nAd.registerViewForInteraction(
                        nativeAdLayout,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }
            if (adLayout != null) {
                adLayout.setBackgroundColor(Color.TRANSPARENT);
            }
            // Both flags are cleared once the ad is on screen; ready is set again only by
            // AdListener.onAdLoaded.
            loading = false;
            ready = false;

            if (currentBid == null) {
                //检测页面上回执是空
                DLog.d("FbiddingNative",
                        "FbiddingNative 检测请求回来的回执是null...",
                        "fbAdBidResponse", "native", null, "fbAdBidResponse is null -> 逻辑停止...返回！");
                return;
            }

            //走到这里一定是赢了
            DLog.d("FbiddingNative"
                    , "FbiddingNative bidding外竟价"
                    , "fbidding"
                    , "native"
                    , null
                    , "Ad score < fbidding price fbidding send win ");
            //上行竞价上报发送win并移除
            currentBid.bidResponse.notifyWin();
            // After the win notice the bean leaves both pools, so isReady cannot pick the same ad
            // again and later trims or timeouts never send it a loss.
            bidAdsList.remove(currentBid);
            bidResponseList.remove(currentBid);
            DLog.d("FbiddingNative", "FbiddingNative bidding缓存池中移除当前回执...", "fbidding", "native",
                    null, "移除当前回执的价格..." + currentBid.bidResponse.getPrice());
            DLog.d("FbiddingNativeFbiddingNative [show] remove response and ad");

            //设置可以参与竞价的状态变为false
            DLog.d("FbiddingNative", "FbiddingNative bidding展示广告", "fbidding", "native", null,
                    "canBid 置为 false");
            // The shared "native" flag stays false while this ad is up; requestFbBid sets it back
            // to true only when onShowMap holds no native ad.
            AdManager.canbidValueMap.put("native", false);

            //关闭随机拉取
            DLog.d("FbiddingNative", "FbiddingNative bidding", "fbidding", "native", null,
                    "关闭随机拉取...");
            // Random bid polling for native halts here; loss restarts it.
            AdManager.getInstance().stopRadomBidding("native");
        } catch (Exception e) {
            DLog.e("bindView error", e);
        }
    }

    /**
     * Sorts bidResponseList and returns its first bean, or null when the list is empty. When
     * adData is an AdsData, that bid's price is also copied into its score; e.g. if sorting puts a
     * 2.5 bid first, score becomes 2.5.
     */
    @Override
    public BidResponseAdBean getMaxBidResponseAdBean() {
        if (bidResponseList == null || bidResponseList.size() == 0) {
            return null;
        } else {
            Collections.sort(bidResponseList, bidSorter);
            BidResponseAdBean bidResponseAdBean = bidResponseList.get(0);
            if (adData != null && adData instanceof AdsData) {
                ((AdsData) adData).score = bidResponseAdBean.bidResponse.getPrice();
            }
            return bidResponseAdBean;
        }
    }

    BidResponseAdBean currentBid = null;

    /**
     * Returns false in every case.
     */
    @Override
    public boolean isFbidPriceSuccess() {
        return false;
    }

    /**
     * Sorts bidAdsList and walks it from the front: each bean whose ad load has timed out gets
     * notifyLoss and is queued for removal, and the first bean that has not timed out becomes
     * currentBid with its price written to the AdsData score. Returns true only when such a bean
     * is found; an empty list gives false. E.g. sorted [A timed out, B fresh, C timed out] drops
     * A, picks B and leaves C unchecked until the next call.
     */
    @Override
    public boolean isReady() {
        if (bidAdsList != null && bidAdsList.size() > 0) {
            Collections.sort(bidAdsList, bidSorter);
            BidResponseAdBean willShowBidAdBean = null;
            boolean adBeanReady = false;
            ArrayList<BidResponseAdBean> remove = null;
            ArrayList<BidResponseAdBean> removeBidAds = null;
            for (BidResponseAdBean bidAdBean : bidAdsList) {
                if (bidAdBean.isAdLoadedTimeOut()) {
                    if (bidAdBean.isAdLoadedTimeOut()) {
                        if (removeBidAds == null) {
                            removeBidAds = new ArrayList<>();
                        }
                        bidAdBean.bidResponse.notifyLoss();
                        removeBidAds.add(bidAdBean);
                        DLog.d("FbiddingNative [isReady] isAdLoadedTimeOut: " + bidAdBean.bidResponse.getPrice() + " _next will remove_notifyLoss");

                        // A timed-out loaded bean is dropped from bidResponseList too, but only if
                        // it is still there.
                        if (bidResponseList.contains(bidAdBean)) {
                            if (remove == null) {
                                remove = new ArrayList<>();
                            }
                            remove.add(bidAdBean);
                        }
                    }
                } else {
                    // The loop stops at the first fresh bean, so beans after it are not checked
                    // for timeout in this call.
                    willShowBidAdBean = bidAdBean;
                    currentBid = willShowBidAdBean;
                    ((AdsData) adData).score = currentBid.bidResponse.getPrice();
                    DLog.d("FbiddingNative [isReady] has willShowBidAdBean");
                    adBeanReady = true;
                    break;
                }
            }
            // Removal waits until after the loop because removing from bidAdsList while iterating
            // it with for-each would throw ConcurrentModificationException.
            if (remove != null) {
                bidResponseList.removeAll(remove);
            }
            if (removeBidAds != null) {
                bidAdsList.removeAll(removeBidAds);
            }
            return adBeanReady;
        } else {
            DLog.d(" FbiddingNative [isReady] bidAdsList is null");
            return false;
        }
    }

    /**
     * Starts one bid cycle: exits with loading false when adData is missing or shouldSkipLoad says
     * no; otherwise it stamps the start time, applies test device and child-directed settings,
     * derives appId, prunes timed-out bids and requests a new bid. Any exception is logged and the
     * cycle ends there.
     */
    @Override
    public void loadAd() {
        try {
            if (adData == null) {
                DLog.d("FbiddingNative_ adData is null");
                loading = false;
                return;
            }

            if (shouldSkipLoad()) {
                loading = false;
                return;
            }

            // Load timing fields are reset so timing for this attempt starts fresh.
            adData.adStartLoadTime = System.currentTimeMillis();
            adData.adLoadedTime = 0L;
            adData.lastLoadFailedTime = 0;
            loading = true;

            if (!TextUtils.isEmpty(Constant.fbTestId)) AdSettings.addTestDevice(Constant.fbTestId);
            if (Constant.childDirected) AdSettings.setIsChildDirected(true);

            //从广告id中截取 appId
            appId = adData.adId
                    .substring(0, adData.adId.indexOf("_"));

            //检查清除超时的回执和广告
            checkBidTimeouts();

            // appId is the adId text before the first underscore, e.g. "123_456" gives "123"; an
            // adId without "_" makes indexOf return -1, substring throws, and the catch logs it
            // with no request sent.
            requestFbBid(AppStart.mApp);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    /**
     * Reports a lost outside auction: clears loading, sends notifyLoss for the bean and restarts
     * random bidding for native. The bean is not removed from either pool here; a null bean only
     * logs.
     */
    @Override
    public void loss(BidResponseAdBean ad) {
        if (ad == null) {
            DLog.d("FbiddingNative","FbiddingNative 检测请求回来的回执是null...",
                    "fbAdBidResponse", "native", null, "fbAdBidResponse is null -> 逻辑停止...返回！");
            return;
        } else {
            loading = false;
            ad.bidResponse.notifyLoss();
            DLog.d("FbiddingNative _bidding广告...send.....loss: ");
            AdManager.getInstance().startRandomBidding("native");
        }
    }

    /**
     * Handles a won outside auction: stops bid checking, then loads the bid's ad unless that bean
     * already sits in bidAdsList. The load is posted to BaseAgent.HANDLER, where a NativeAd for
     * the bid's placement is created, given an AdListener bound to this bean and filled from the
     * bid payload; the result arrives in AdListener.
     */
    @Override
    public void win(BidResponseAdBean ad) {
        if (ad == null) {
            //检测页面上回执是空
            DLog.d("FbiddingNative",
                    "FbiddingNative 检测请求回来的回执是null...",
                    "fbAdBidResponse", "native", null, "fbAdBidResponse is null -> 逻辑停止...返回！");
            return;
        }

        DLog.d("FbiddingNative", "FbiddingNative 开始去拉取广告load bidAd...", "fbAdBidResponse", "native", null, "loadAdFromBid！");
        AdManager.getInstance().stopCheckBidding("native");
        loading = false;
        // A bean already in bidAdsList has a loaded ad, so it is not loaded again.
        if (bidAdsList.contains(ad)) {
            DLog.d("FbiddingNative has filled ad, " + ad.bidResponse.getPrice());
            return;
        }
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                NativeAd nativeAd = new NativeAd(AppStart.mApp, ad.bidResponse.getPlacementId());
                nativeAd.setAdListener(new AdListener(ad));
                adsListener.onAdStartLoad(adData);
                nativeAd.loadAdFromBid(ad.bidResponse.getPayload());
            }
        });
    }

    /**
     * Drops bids whose response has timed out from bidResponseList; such a bean leaves bidAdsList
     * only if its ad load has timed out too, so a loaded ad can outlive its expired response. No
     * loss is reported here, and entries are collected first and removed after the loop to avoid
     * ConcurrentModificationException.
     */
    private void checkBidTimeouts() {
        ArrayList<BidResponseAdBean> removeBidResponse = null;
        ArrayList<BidResponseAdBean> removeAds = null;

        for (BidResponseAdBean _response : bidResponseList) {
            // Null entries are skipped rather than removed.
            if (_response != null && _response.isResponseTimeOut()) {
                if (removeBidResponse == null) {
                    removeBidResponse = new ArrayList<>();
                }
                removeBidResponse.add(_response);
                DLog.d("FbiddingNativeFbiddingNative checkResponseTimeOut isResponseTimeOut: "
                        + _response.bidResponse.getPrice());
                if (bidAdsList.contains(_response)) {
                    if (_response.isAdLoadedTimeOut()) {
                        if (removeAds == null) {
                            removeAds = new ArrayList<>();
                        }
                        removeAds.add(_response);
                        DLog.d("FbiddingNativeFbiddingNative checkResponseTimeOut isAdLoadedTimeOut: "
                                + _response.bidResponse.getPrice());
                    }
                }
            }
        }

        if (removeBidResponse != null) {
            bidResponseList.removeAll(removeBidResponse);
        }

        if (removeAds != null) {
            bidAdsList.removeAll(removeAds);
        }
    }

    /**
     * Returns true when the ad should not load: the offer has reached its impression limit, or
     * AdCtrlManager denies init or load for it. It casts adData to AdsData, so it expects that
     * subclass. E.g. max_impressions 5 with had_impressions 5 returns true before the control
     * checks run.
     */
    private boolean shouldSkipLoad() {
        AdsData offer = (AdsData) adData;

        //判断当前推荐出来的是否满级
        boolean isMax = offer.current_impressions.max_impressions <= offer.current_impressions.had_impressions;
        if (isMax) {
            DLog.d("nativeFbiddingNative _Fbidding isMAX " + isMax + "bidding到了最大的展示数 ->return");
            return true;
        }

        //判断close_init接口时间控制
        boolean canInit = AdCtrlManager.getInstance().checkInit(offer.type, offer.name);
        //判断close_load接口时间控制
        boolean canLoad = AdCtrlManager.getInstance().checkLoad(offer.type, offer.name, offer.adId);
        DLog.d("nativeFbiddingNative ...检查初始化受close_init控制与否 : " + canInit + "  " + "检查加载受close_load控制与否 : " + canLoad);
        // Loading is allowed only when both checks pass.
        return !canInit || !canLoad;
    }

    /**
     * Asks the bidding API for a native bid, using appId as both app and platform id and
     * adData.adId as placement. The callback handles the response on the current activity's UI
     * thread: success adds the bean to the pool and trims it, and failure with an empty pool ends
     * there. In the other cases, when no native ad is on show, native bidding is enabled and
     * AdManager.checkFBidding runs.
     */
    private void requestFbBid(Context context) {
        // 广告Id 需要的参数 广告id appId 以及广告类型（广告类型默认为 Native）
        if (DLog.isDebug()) {
            DLog.d("FbiddingNative", "FbiddingNative 开始请求fbiddingNative回执..."
                    , adData.name, "native", adData.page, "fbiddingNative placementId = " + adId + " appId = " + appId);
        }
        FBAdBidRequest fbAdBidRequest = new FBAdBidRequest(context, appId, adData.adId, FBAdBidFormat.NATIVE)
                .withPlatformId(appId);
        if (DLog.isDebug()) {
            DLog.d("FbiddingNative", "FbiddingNative 开始拉取fbiddingNative回执..."
                    , adData.name, "native", adData.page, "fbiddingNative start getFBBid " + adId);
        }

        fbAdBidRequest.getFBBid(new FBAdBidRequest.BidResponseCallback() {
            @Override
            public void handleBidResponse(final FBAdBidResponse fbAdBidResponse) {
                // The response is handed to the UI thread via BaseAgent.currentActivity, so every
                // pool change it causes happens on that thread.
                BaseAgent.currentActivity.runOnUiThread(new Runnable() {public void run() {
                    loading = false;
                    //收到竞价回执
                    if (fbAdBidResponse.isSuccess()) {
                        long responseTime = System.currentTimeMillis();
                        // The receive time is stored with the response in the new bean.
                        BidResponseAdBean bidResponseAdBean = new BidResponseAdBean(adData, responseTime, fbAdBidResponse);
                        if (DLog.isDebug()) {
                            DLog.d("FbiddingNative", "FbiddingNative 新回执拉取成功!", adData.name, "native", adData.page, "Time: " + responseTime + " _Price: " + fbAdBidResponse.getPrice());
                        }
                        //让我们来决定是否处理这个价格
                        DLog.d("FbiddingNative", "FbiddingNative 开始bidding内部竞价...", adData.name, "native", adData.page, "fbiddingNative bidding");
                        bidResponseList.add(bidResponseAdBean);
                        // Sorting right after the add puts the top bid at index 0.
                        Collections.sort(bidResponseList, bidSorter);

                        //比较新回执是否为最高价
                        BidResponseAdBean maxBidResponseAdBean = bidResponseList.get(0);
                        // The new bid counts as top only if sorting put this very object first;
                        // the result is only logged.
                        if (maxBidResponseAdBean == bidResponseAdBean) {
                            DLog.d("FbiddingNativeFbiddingNative  新回执内竞成功!");
                        } else {
                            DLog.d("FbiddingNativeFbiddingNative 新回执内竞失败, maxPrice: " + maxBidResponseAdBean.bidResponse.getPrice());
                        }

                        // Only the top two bids are kept: entries from index 2 on get notifyLoss
                        // and are dropped from both pools. E.g. a third response that sorts last
                        // is reported lost and removed at once.
                        if (bidResponseList.size() > 2) {
                            List<BidResponseAdBean> remove = bidResponseList.subList(2, bidResponseList.size());
                            for (BidResponseAdBean bidResponseRemove : remove) {
                                //给比较低价的发fail回执上报
                                bidResponseRemove.bidResponse.notifyLoss();
                                if (bidAdsList.contains(bidResponseRemove)) {
                                    bidAdsList.remove(bidResponseRemove);
                                }
                                DLog.d("FbiddingNative 扔掉超出的低价回执: " + bidResponseRemove.bidResponse.getPrice() + "_notifyLoss");
                            }
                            bidResponseList.removeAll(remove);
                        }
                        // Bid checking starts only after a successful response.
                        AdManager.getInstance().startCheckBidding("native");
                    } else {
                        //拉取回执失败
                        if (DLog.isDebug()) {
                            DLog.d("FbiddingNative", "FbiddingNative bidNative", adData.name, "native", adData.page, "fbidding isSuccess ErrorMessage:" + fbAdBidResponse.getErrorMessage() + " HttpStatusCode:" + fbAdBidResponse.getHttpStatusCode());
                        }
                        //看看缓存池里是否有竞价回执值   直接拿最高价回执去比较
                        if (bidResponseList == null || bidResponseList.size() == 0) {
                            // A failed request with an empty pool stops here; with pooled bids the
                            // code goes on to the outside auction using them.
                            DLog.d("FbiddingNativeFbiddingNative...bid请求失败判断缓存池集合内没有值直接 ->return");
                            return;
                        } else {
                            //去外竟
                            DLog.d("FbiddingNativeFbiddingNative bid回执拉取失败...缓存池集合内有值取值集合最高价去外竞开始外竞...");
                        }
                    }

                    //当前有广告正在展示时逻辑停止
                    if (SparseArrayUtils.containsKey(AdManager.getInstance().onShowMap, AdType.TYPE_NATIVE_HASH)) {
                        DLog.d("FbiddingNative"
                                , "FbiddingNative 判断当前是否有广告正在展示..."
                                , "checkFBidding", "native", null
                                , "正在展示广告,逻辑停止...  -> 返回return");
                    } else {
                        // The outside auction runs only when onShowMap has no native entry;
                        // otherwise the bids stay pooled.
                        AdManager.getInstance().canbidValueMap.put("native", true);
                        //收到竞价回执后查看缓存池是否有值，没值直接跳过，有值继续，如果当前有广告正在展示，继续逻辑停止
                        AdManager.getInstance().checkFBidding("native");
                        DLog.d("FbiddingNative"
                                , "FbiddingNative 判断当前是否有广告正在展示..."
                                , "checkFBidding", "native", null
                                , "当前无广告正在展示，可以进行外竞->canBid状态修改为true");
                    }

                }});
            }
        });
    }

    /**
     * Listener bound to one bid bean, so load results and errors update that exact bean in the
     * pools.
     */
    class AdListener implements NativeAdListener {
        BidResponseAdBean bidAd;

        public AdListener(BidResponseAdBean bidAd) {
            this.bidAd = bidAd;
        }

        @Override
        public void onAdClicked(Ad ad) {
            adsListener.onAdClicked(adData);
        }

        /**
         * Stores the loaded ad and its load time on the bean and adds it to bidAdsList, which
         * isReady and checkBidTimeouts read, then reports the load and sets ready.
         */
        @Override
        public void onAdLoaded(Ad ad) {
            loading = false;
            bidAd.ad = ad;
            bidAd.adLoadedTime = System.currentTimeMillis();
            bidAdsList.add(bidAd);
            adsListener.onAdLoadSucceeded(adData);
            ready = true;
        }

        /**
         * On load failure it reports the error, sends notifyLoss and removes the bean from both
         * pools, so it leaves the auction.
         */
        @Override
        public void onError(Ad ad, AdError adError) {
            loading = false;
            adsListener.onAdError(adData, adError.getErrorCode() + " Message: " + "->" + adError.getErrorMessage(), null);

            //移除当前回执  上报当前回执loss
            bidAd.bidResponse.notifyLoss();
            bidAdsList.remove(bidAd);      //隐含条件 bidResponse变成了加载ad所用的 bidResponse
            bidResponseList.remove(bidAd);

            if (DLog.isDebug()) {
                DLog.d("FbiddingNative _bidding广告...send.....loss: ");
                DLog.d("FbiddingNative _bidding广告缓存失败移除该集合的回执...  ");
            }
        }

        /**
         * SDK impression callbacks are reported as a show.
         */
        @Override
        public void onLoggingImpression(Ad ad) {
            adsListener.onAdShow(adData);
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
            if (DLog.isDebug()) {
                DLog.d("FbiddingNative FacebookNativeBidding ad finished downloading all assets.");
            }
        }
    }

}
