/*
 * Decides which configured ads of one type should start loading next. getAbleAds reads the type's
 * AdsData list from AdConfigService. chooseAds then sorts each ad into loading, ready and
 * timed-out lists, using AdManager's adapters and AdCtrlManager's readiness checks, and the
 * loading and ready counts are subtracted from the type's fill target. collectCacheableAds picks
 * candidates that are in none of the three lists and whose platform has nothing loading.
 * getAbleAds keeps one candidate per platform and returns up to the missing count; when the target
 * is already met, it returns the first candidate that outscores every ready ad. The caller passes
 * in the timed-out list and keeps it between calls, while the other two lists are rebuilt on each
 * call.
 */
package com.ew.sdk.nads.service;

import android.text.TextUtils;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.ad.AdAdapter;
import com.ew.sdk.nads.ad.BiddingAdapter;
import com.ew.sdk.nads.ad.vungle.VungleSDK;
import com.ew.sdk.nads.model.AdMaxImpressions;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.model.AdsSort;
import com.ew.sdk.nads.model.BidResponseAdBean;
import com.ew.sdk.nads.util.SparseArrayUtils;
import com.ew.sdk.utils.ConditionUtils;
import com.common.utils.DLog;
import com.vungle.warren.Vungle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 广告层调度
 */
public class AdCacheManager {
    public AdsSort adsSort = new AdsSort();

    /**
     * Holder idiom: the instance is built when SingletonHolder is first loaded, which happens on
     * the first getInstance call, and JVM class initialization makes that happen once.
     */
    private static class SingletonHolder {
        private static final AdCacheManager INSTANCE = new AdCacheManager();
    }

    public static AdCacheManager getInstance() {
        return AdCacheManager.SingletonHolder.INSTANCE;
    }

    private AdCacheManager() {
    }

    /**
     * 获取的广告，可以进行缓存的
     */
    private ArrayList<AdsData> collectCacheableAds(String adType, ArrayList<AdsData> ads, ArrayList<AdBase> onLoadingAds,
                                                   ArrayList<AdBase> readyAds, List<AdBase> timeoutAds) {
        // Walks ads in list order, so the result keeps config order. getAbleAds relies on that
        // when it keeps the first entry per platform and takes a prefix.
        ArrayList<AdsData> canCacheAds = new ArrayList<AdsData>(2);
        AdsData data;
        AdBase tempData;
        for (int i = 0, size = ads.size(); i < size; i++) {
            data = ads.get(i);

            // A Vungle ad whose SDK is not yet initialized is skipped this round after
            // checkVungleInitialized starts the SDK. fbidding ads never become candidates here.
            if (!checkVungleInitialized(data) || isFbiddingAd(data)) {
                continue;
            }
            boolean hasInit = AdCtrlManager.getInstance().checkInit(data.type, data.name);
            boolean hasLoad = AdCtrlManager.getInstance().checkLoad(data.type, data.name, data.adId);
            AdMaxImpressions tmpLoad = data.current_impressions;
            int maxImpressions = tmpLoad.max_impressions;
            int shows = tmpLoad.had_impressions;
            // Needs both AdCtrlManager checks, a condition that applies to this ad type, and
            // remaining impressions. With max_impressions 3 and had_impressions 3 the ad is
            // excluded.
            if (hasInit && hasLoad && ConditionUtils.appByAdType(data.condition, adType) && maxImpressions > shows) {
                boolean isLoading = hasThis(onLoadingAds, data);
                boolean isSuccess = hasThis(readyAds, data);
                boolean isFailed = hasThis(timeoutAds, data);

                /** 1. 如果，在加载中等状态，就不能加入缓存队列了*/
                if (!isLoading && !isSuccess && !isFailed) {
                    boolean canCache = true;
                    // Unlike hasThis, this loop matches by name alone and ignores type and adId.
                    // Any ad of a platform that is already loading blocks the candidate, even one
                    // with another adId.
                    for (int idx = 0, onLoadSize = onLoadingAds.size(); idx < onLoadSize; idx++) {
                        tempData = onLoadingAds.get(idx);
                        if (!data.name.equals(tempData.name)) {
                            continue;
                        }

                        canCache = false;
                        break;
                    }
                    // 同一平台已有广告在加载中时不再加入缓存
                    if (canCache) {
                        canCacheAds.add(data);
                    }
                }

            }
        }
        return canCacheAds;
    }

    /**
     * 更新广告状态
     */
    public void chooseAds(String type, List<AdsData> ads, List<AdBase> onLoadingAds, List<AdBase> readyAds, List<AdBase> timeoutAds) {
        // Both early returns happen before any list is touched, so the caller's lists keep
        // whatever they held when passed in.
        if (ads == null || ads.isEmpty()) {
            return;
        }

        if (SparseArrayUtils.isEmpty(AdManager.getInstance().allAdApters.get(type.hashCode()))) {
            return;
        }
        // Only the loading and ready lists are cleared. timeoutAds keeps entries from earlier
        // calls, and the 60-second check at the end is the only place that drops them.
        onLoadingAds.clear();
        readyAds.clear();

        AdsData config;
        AdAdapter adapter;
        for (int j = 0, size = ads.size(); j < size; j++) {
            config = ads.get(j);
            adapter = AdManager.getInstance().getCreatedAdAdapter(config);
            if (adapter == null) {
                continue;
            }

            // unityads、ironsrc 视频和 vungle 不校验广告数据是否一致
            boolean skipSameOneCheck = "unityads".equals(config.name);
            // && binds tighter than ||, so only ironsrc ads of type video are added here. Other
            // ironsrc types must still pass isSameOne.
            skipSameOneCheck = skipSameOneCheck || "video".equals(config.type) && "ironsrc".equals(config.name);
            skipSameOneCheck = skipSameOneCheck || "vungle".equals(config.name);

            // Every other platform's adapter must currently hold this very config according to
            // isSameOne. If it does not, the config is ignored this round and goes into no list.
            if (!skipSameOneCheck && !config.isSameOne(adapter.getAdData())) {
                continue;
            }
            boolean hasAds = false;
            // fbidding adapters are never treated as available, so they cannot reach the ready
            // list. They only enter the loading list through the bid check or step 2.
            boolean hasAdAvailable = !"fbidding".equals(adapter.getName()) && AdCtrlManager.getInstance().isReady(config, adapter, type);
            AdMaxImpressions tmpShows = config.current_impressions;
            // 可展示的次数
            boolean canShows = tmpShows.had_impressions < tmpShows.max_impressions;
            // hasAds 就表示 ：adapter.getAdData() ！= null 表示在调用中
            hasAds = adapter.getAdData() != null;

            /************************* 1.如果是 fbidding ****************************************/
            if ("fbidding".equals(adapter.getName()) && !hasThis(onLoadingAds, config)) {
                BiddingAdapter bidding = (BiddingAdapter) adapter;
                BidResponseAdBean responseAdBean = bidding.getMaxBidResponseAdBean();
                // A bid response whose ad is still null counts as loading. A null response, or one
                // that has an ad, falls through to the checks below.
                if (responseAdBean != null && responseAdBean.ad == null) {
                    onLoadingAds.add(config);
                    continue;
                }
            }

            /************************* 2.在 loading 就不需要进行下一步了 ****************************************/
            if (adapter.loading && !hasAdAvailable) {
                // fbidding is exempt from the 30_000 loading limit and stays in the loading list.
                // Other adapters past that limit move to timeoutAds instead.
                if (!"fbidding".equals(adapter.getName()) && adapter.isLoadingTimeOut(config.adId, 30_000)) {
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_AdCacheManager_isLoadingTimeOut: " + config.type + "_" + config.name + "_" + config.adId);
                    }
                    timeoutAds.add(config);
                } else if (!hasThis(onLoadingAds, config)) {
                    onLoadingAds.add(config);
                }
                continue;
            }

            /************************* 3.分类到成功列表中 ****************************************/
            if (hasAds && hasAdAvailable) {
                // 拥有广告数据 && 广告可用
                if (canShows && !hasThis(readyAds, config)) {
                    // A ready ad with no impressions left goes into no list, so it does not count
                    // toward the fill target. collectCacheableAds rejects it for the same
                    // impression check.
                    readyAds.add(config);
                }
            }

        }

        /************************* 检查失败超时的广告 ****************************************/
        long currTime = System.currentTimeMillis();
        // Times come from System.currentTimeMillis, so an entry leaves timeoutAds once more than
        // 60 s have passed since lastLoadFailedTime. An entry whose lastLoadFailedTime is 0 is
        // removed in the same call that added it.
        long failedTime = 60_000;
        List<AdBase> timeoutFailed = null;
        for (int i = 0; i < timeoutAds.size(); i++) {
            AdBase timeoutAd = timeoutAds.get(i);
            AdManager.getInstance().getCreatedAdAdapter(timeoutAd);
            if (currTime - timeoutAd.lastLoadFailedTime > failedTime) {
                if (timeoutFailed == null) {
                    timeoutFailed = new ArrayList<>();
                }
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdCacheManager_isFailedTimeOut: " + timeoutAd.type + "_" + timeoutAd.name + "_" + timeoutAd.adId + "_lastLoadFailedTime: " + timeoutAd.lastLoadFailedTime);
                }
                timeoutAd.lastLoadFailedTime = 0;
                timeoutFailed.add(timeoutAd);
            }
        }
        // Removal waits until after the loop so the list is not changed while it is being indexed.
        if (timeoutFailed != null) {
            timeoutAds.removeAll(timeoutFailed);
        }

    }

    /**
     * 获取可以加载执行广告列表
     *
     * @param adType 广告类型
     * @return 可执行广告
     */
    public List<AdsData> getAbleAds(String adType, List<AdBase> timeoutAds) {

        // adType 判空
        if (TextUtils.isEmpty(adType)) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdCacheManager_ableAds_allAdDatas adType is empty!!!");
            }
            return null;
            // adType 包含判空
        }
        // Configs are stored under adType.hashCode(), the same key that chooseAds and
        // getMaxFillNum use.
        int byType = adType.hashCode();
        if (AdConfigService.getInstance().allAdDatas == null || !SparseArrayUtils.containsKey(AdConfigService.getInstance().allAdDatas, byType)) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdCacheManager_ableAds_allAdDatas is null or has not " + adType);
            }
            return null;
        }
        // byType 广告对象判空
        ArrayList<AdsData> ads = AdConfigService.getInstance().allAdDatas.get(byType);
        if (ads == null || ads.isEmpty()) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdCacheManager_ableAds_" + adType + " ads are null!");
            }
            return null;
        }

        // 可缓存的广告对象
        ArrayList<AdsData> canCacheAds;
        // 加载中列表
        ArrayList<AdBase> onLoadingAds = new ArrayList(4);
        // 加载成功列表
        ArrayList<AdBase> readyAds = new ArrayList(4);
        // 加载失败列表
        timeoutAds = timeoutAds == null ? new ArrayList<AdBase>(4) : timeoutAds;

        /************************* 1. 更新三个列表  onLoadingAds、readyAds、timeoutAds ********************************************/
        chooseAds(adType, ads, onLoadingAds, readyAds, timeoutAds);
        // chooseAds updates a caller-supplied timeoutAds in place, so timeouts carry into later
        // calls. When the caller passes null, a new list is used and its contents are lost when
        // this method returns.
        List<AdBase> willRemoveAds = null;
        // fbidding entries are removed from the loading list, and below from the ready list, so
        // they do not count toward the fill target. They are gathered first and removed afterwards
        // so neither list changes during iteration.
        for (Iterator iterator = onLoadingAds.iterator(); iterator.hasNext(); ) {
            AdBase next = (AdBase) iterator.next();
            if (isFbiddingAd(next)) {
                if (willRemoveAds == null) {
                    willRemoveAds = new ArrayList<>(1);
                }
                willRemoveAds.add(next);
            }
        }
        if (willRemoveAds != null) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdCacheManager_getAbleAds_remove all fbid ads from onLoadingAds");
            }
            onLoadingAds.removeAll(willRemoveAds);
            willRemoveAds = null;
        }
        for (Iterator iterator = readyAds.iterator(); iterator.hasNext(); ) {
            AdBase next = (AdBase) iterator.next();
            if (isFbiddingAd(next)) {
                if (willRemoveAds == null) {
                    willRemoveAds = new ArrayList<>(1);
                }
                willRemoveAds.add(next);
            }
        }
        if (willRemoveAds != null) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdCacheManager_getAbleAds_remove all fbid ads from successAds");
            }
            readyAds.removeAll(willRemoveAds);
        }
        /************************* 2. 缓存填充，计算应该执行几个广告；ALL 填充 > 加载+成功 ****************************************/
        int maxFillNum = getMaxFillNum(adType);
        int allSize = ads.size();
        int cacheSize = onLoadingAds.size() + readyAds.size();
        int successSize = readyAds.size();
        int failSize = timeoutAds.size();
        // Example: a fill target of 2 with one ad loading and one ready gives 0, and with nothing
        // active it gives 2. A negative result, when more ads are active than the target, is
        // logged and then clamped to 0.
        int needCacheNum = maxFillNum - cacheSize;
        if (DLog.isDebug()) {
            DLog.d("NGAds_AdCacheManager_ableAds_Max_Filled：" + maxFillNum + "_needCacheNum: " + needCacheNum + "_type: " + adType + "_allSize: " + allSize + "_cacheSize: " + cacheSize + "_successSize: " + successSize + "_failSize: " + failSize);
        }
        needCacheNum = needCacheNum <= 0 ? 0 : needCacheNum;

        /************************* 3. 得到可缓存的广告，同一平台只保留一个 ****************************************/
        int size;
        canCacheAds = collectCacheableAds(adType, ads, onLoadingAds, readyAds, timeoutAds);
        if ((size = canCacheAds.size()) < 1) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdCacheManager_getAbleAds_adType: " + adType + "_canCacheSize: " + size);
            }
            return null;
        } else if (size > 1) {
            // For each entry, every later entry with the same name is marked. Only the first ad
            // per platform, in config order, survives removeAll.
            willRemoveAds = new ArrayList<>(3);

            AdsData data;
            AdsData tmp;
            for (int i = 0; i < size; i++) {
                data = canCacheAds.get(i);
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdCacheManager_getAbleAds_canCacheAds_sort -> " + data.name + "_" + data.type + "_" + data.adId + "_current_priority: " + data.current_priority + "; hashcode: " + data.hashCode());
                }
                for (int j = i + 1; j < size; j++) {
                    tmp = canCacheAds.get(j);

                    if (data.name.equals(tmp.name)) {
                        willRemoveAds.add(tmp);
                    }
                }
            }
            canCacheAds.removeAll(willRemoveAds);
        }

        /************************* 4. 若 needCacheNum = 0，加入分数最高的广告 ****************************************/
        if (needCacheNum == 0) {
            // 取成功列表中的最高分
            double maxSuccessScore = 0.0;
            // Priority is weighted by 10000, so it decides unless two ads share it: priority 2
            // with score 50 gives 20050 and beats priority 1 with score 9000 (19000). The entries
            // are the AdsData objects chooseAds added, so the cast holds. Starting from 0.0 means
            // that with no ready ads only positive scores can win.
            size = successSize;
            AdsData tmp;
            for (int i = 0; i < size; i++) {
                tmp = (AdsData) readyAds.get(i);
                double currScore = tmp.current_priority * 10000 + tmp.score;
                if (currScore > maxSuccessScore) {
                    maxSuccessScore = currScore;
                }
            }

            AdsData data;
            double currScore;
            willRemoveAds = new ArrayList<>(3);
            for (int i = 0, size2 = canCacheAds.size(); i < size2; i++) {
                data = canCacheAds.get(i);
                currScore = data.current_priority * 10000 + data.score;
                // Ties count against the candidate, so only scores strictly above the best ready
                // score stay.
                if (maxSuccessScore >= currScore) {
                    willRemoveAds.add(data);
                }
            }
            canCacheAds.removeAll(willRemoveAds);
            if (canCacheAds.size() > 0) {
                // The one-element subList is a view of canCacheAds that holds its earliest
                // surviving candidate.
                List<AdsData> subList = canCacheAds.subList(0, 1);
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdCacheManager_getAbleAds_hasLarger score than the succsee maxscore: " + maxSuccessScore + "_" + subList.get(0).name + "_" + subList.get(0).adId + "_" + subList.get(0).type);
                }
                return subList;
            } else {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdCacheManager_getAbleAds_has not larger score than the succsee maxscore: " + maxSuccessScore);
                }
                return null;
            }
        }
        // Returns the first needCacheNum candidates as a view of canCacheAds, or the whole list
        // when there are no more candidates than needed.
        if (needCacheNum > 0 && canCacheAds.size() > needCacheNum) {
            List<AdsData> subList = canCacheAds.subList(0, needCacheNum);
            return subList;
        } else if (needCacheNum > 0 && canCacheAds.size() <= needCacheNum) {
            return canCacheAds;
        }

        return null;
    }

    /**
     * Matches by identity or by equal type, name and adId, so a different object for the same slot
     * counts as present. A null list or null data gives false, and null entries are skipped.
     */
    public boolean hasThis(List<AdBase> onLoadingAds, AdBase data) {
        if (onLoadingAds == null || data == null) {
            return false;
        }
        int size = onLoadingAds.size();
        for (int i = 0; i < size && i < size; i++) {
            AdBase tmp = onLoadingAds.get(i);
            if (tmp == data || tmp != null && data.type.equals(tmp.type) && data.name.equals(tmp.name) && data.adId.equals(tmp.adId)) {
                return true;
            }
        }
        return false;
    }


    /**
     * When the Vungle SDK is not initialized, this starts it, passes the ad to AdManager.getAd and
     * returns false, so the ad is not a candidate in the current pass.
     */
    private boolean checkVungleInitialized(AdsData data) {

        if ("vungle".equals(data.name) && !Vungle.isInitialized()) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdCacheManager_getCanCacheAds: Vungle is not Initialized!!!");
            }
            VungleSDK.initAd();
            AdManager.getInstance().getAd(data);
            return false;
        }
        return true;
    }

    // 获取填充位数
    private int getMaxFillNum(String adType) {
        // Falls back to a fill target of 1 for an empty type, or when adMaxFillMap has no entry
        // under the type's hash.
        if (TextUtils.isEmpty(adType)) {
            return 1;
        }
        int typeByHash = adType.hashCode();
        return AdConfigService.getInstance().adMaxFillMap.indexOfKey(typeByHash) > -1 ?
                AdConfigService.getInstance().adMaxFillMap.get(typeByHash) : 1;
    }

    private boolean isFbiddingAd(AdBase data) {
        return "fbidding".equals(data.name);
    }

}
