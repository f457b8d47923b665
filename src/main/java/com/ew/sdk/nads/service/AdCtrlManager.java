/*
 * Decides which ad adapter, if any, may be shown for an ad type and placement, and passes init,
 * load, mutex and frequency checks on to the helper singletons. getAdAdapter first applies the
 * ConditionUtils control rule and then the mutex check, which native ads skip. It then calls
 * checkAdAdapter, which tries platform ads through getPlatformAdAdapter and the self-run adapter
 * stored under AdPlatform.NAME_ADBOOST_HASH. Every candidate ends in isReady, which rejects a
 * missing adapter or missing data and otherwise defers to AdTimeOutHelper. Ad data and adapters
 * are looked up by adType.hashCode() in AdConfigService.allAdDatas and AdManager.allAdApters.
 */
package com.ew.sdk.nads.service;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.AdPlatform;
import com.ew.sdk.nads.ad.AdAdapter;
import com.ew.sdk.nads.model.AdMaxImpressions;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.model.FrequencyCondition;
import com.ew.sdk.nads.util.SparseArrayUtils;
import com.ew.sdk.utils.ConditionUtils;
import com.common.utils.DLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 广告策略管理中心。
 * <p>
 * 包括：广告展现时机控制、在数据满足的情况下选择合适的广告、该广告是否有效的检查等。
 */
public class AdCtrlManager {

    /**
     * @param adType    广告类型
     * @param placement 广告位
     * @return 最优的广告适配对象。
     */
    private AdAdapter getPlatformAdAdapter(String adType, String placement) {
        // A null weight array, or a first weight below 1, means platform ads are off for this type
        // and placement.
        int[] adWeights = AdConfigService.getInstance().getAdWeightArray(adType, placement);
        if (null == adWeights || adWeights[0] < 1) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdCtrlManager_selectPlatformAd_Platform Ad is closed " + adType);
            }
            return null;
        }

        int key = adType.hashCode();
        // Both the configured ad data and the adapters must be registered under the type's hash,
        // or there is nothing to pick from.
        if (!SparseArrayUtils.containsKey(AdConfigService.getInstance().allAdDatas, key) || !SparseArrayUtils.containsKey(AdManager.getInstance().allAdApters, key)) {
            return null;
        }
        SparseArray<AdAdapter> adAdapters = AdManager.getInstance().allAdApters.get(key);
        // sort ads
        List<AdsData> adList = new ArrayList<>(7);
        // Sorting a copy leaves the list stored in allAdDatas unchanged; both loops below walk the
        // copy in adsSort order, so the first acceptable entry wins.
        adList.addAll(AdConfigService.getInstance().allAdDatas.get(key));
        Collections.sort(adList, AdCacheManager.getInstance().adsSort);
        int adsSize = adList.size();

        //先匹配fb bidding
        for (int i = 0; i < adsSize; i++) {
            // First pass considers only entries named fbidding, so a ready bidding ad is returned
            // ahead of every other entry regardless of its place in the sort.
            AdsData adsData = adList.get(i);
            AdMaxImpressions maxImpressions = adsData.current_impressions;
            if (!"fbidding".equals(adsData.name)) {
                continue;
            }
            // An entry whose had_impressions has reached max_impressions is skipped; with max 5, 5
            // already had is skipped, while 4 stays a candidate.
            if (maxImpressions.max_impressions <= maxImpressions.had_impressions) {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdCtrlManager_getAdAdapter_isMaxShow: true" + "_name: " + adsData.name + "_type: " + adsData.type);
                }
                continue;
            }
            if (!AdShowHelper.getInstance().checkShow(adType, placement, adsData.name)) {
                continue;
            }
            // No null check is needed here because isReady returns false for a null adapter.
            AdAdapter adAdapter = adAdapters.get(AdManager.getInstance().getAdapterSparseArrayKey(adsData));
            if (!isReady(adsData, adAdapter, adType)) {
                continue;
            }
            adAdapter.setAdData(adsData);
            return adAdapter;
        }

        // Second pass over all entries in sort order, fbidding included, applying the same
        // impression limit and show rule.
        for (int i = 0; i < adsSize; i++) {
            AdsData adsData = adList.get(i);
            AdMaxImpressions maxImpressions = adsData.current_impressions;
            if (maxImpressions.max_impressions <= maxImpressions.had_impressions) {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdCtrlManager_getAdAdapter_isMaxShow: true" + "_name: " + adsData.name + "_type: " + adsData.type);
                }
                continue;
            }
            if (!AdShowHelper.getInstance().checkShow(adType, placement, adsData.name))
                continue;
            AdAdapter adAdapter = adAdapters.get(AdManager.getInstance().getAdapterSparseArrayKey(adsData));
            if (adAdapter == null) {
                // 处理该广告类型没有 cls 类的情况
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdCtrlManager_getAdAdapter_adAdapter is null: _name: " + adsData.name + "_type: " + adsData.type + "_adid: " + adsData.adId);
                }
                continue;
            }
            // Entries named unityads or vungle, or ironsrc with type video, are accepted without
            // the adapter's current data matching them; any other entry is skipped unless
            // isSameOne holds against the adapter's own data.
            Boolean isBidAd = "unityads".equals(adsData.name) || ("video".equals(adsData.type) && "ironsrc".equals(adsData.name)) || "vungle".equals(adsData.name);
            //非竞价广告，适配对象中的广告数据须与当前广告为同一个，否则跳过。
            if (!isBidAd && !adsData.isSameOne(adAdapter.getAdData()))
                continue;

            if (!isReady(adsData, adAdapter, adType))
                continue;
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdCtrlManager_getAdAdapter_Platform Ad: " + adType + "_" + adsData.name + " is ready !!!!");
            }
            // The chosen entry is bound to the adapter before returning, so the caller gets the
            // data that passed the checks.
            adAdapter.setAdData(adsData);
            return adAdapter;
        }
        return null;
    }

    public static AdCtrlManager getInstance() {
        return AdCtrlManager.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final AdCtrlManager instance = new AdCtrlManager();
    }

    private AdCtrlManager() {
    }

    /**
     * 获取是否有可用的广告对象。
     * <p>
     * 流程：
     * <p>
     * 1.如果平台广告打开且有缓存且缓存存在的话，返回对应的平台广告
     * 2.如果平台广告打开但是不能返回，继续下一步；如果自建广告开关打开且有缓存且缓存存在的话，返回；
     * 3.如果自建广告返回不了（自建广告关闭、没有缓存或超时），那么再返回平台广告
     *
     * 只有恰好 “平台广告不能返回”（关闭或无缓存),并且 “有自建广告可以返回” 的情况下，返回自建广告。
     *
     * @param adType    广告类型
     * @param placement 广告位
     * @return 可用并通过了自定义条件的广告适配对象，并确定它和广告数据对应好了。
     */
    public AdAdapter getAdAdapter(String adType, String placement) {
        // A true result from the ad control rule blocks this type and placement outright, before
        // any mutex or readiness check.
        if (ConditionUtils.adCtrl(adType, placement, null)) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdCtrlManager_getAdAdapter_AdCtrl:" + adType);
            }
            return null;
        }

        //原生广告不纳入互斥参数里
        if ("native".equals(adType) || AdMutexHelper.getInstance().checkAdMutex(adType, placement)) {
            // Native ads bypass the mutex check; other types reach here only when checkAdMutex
            // reports no blocking ad on screen.
            return checkAdAdapter(adType, placement);
        } else {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdCtrlManager_getAdAdapter_AdMutex:" + adType);
            }
            return null;
        }
    }

    /**
     * Cases: platform on and ready wins; platform on but empty falls to the self ad, then null;
     * platform off with the self ad allowed but not ready still tries platform selection; platform
     * off and self ad not allowed gives null.
     */
    public AdAdapter checkAdAdapter(String adType, String placement) {
        int key = adType.hashCode();
        AdAdapter adAdapter;

        final boolean showPlatformAd = AdConfigService.getInstance().isShowAd(adType, placement);

        //先获取平台广告
        if (showPlatformAd) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdCtrlManager_getAdAdapter_Platform Ad:" + adType);
            }
            adAdapter = getPlatformAdAdapter(adType, placement);
            if (null != adAdapter)
                return adAdapter;
        }

        //非展开广告 需要判断是否展示自建广告
        if (AdConfigService.getInstance().canShowSelfAd(adType, placement)) {

            //先取出自建广告的适配对象。
            SparseArray<AdAdapter> adapters = AdManager.getInstance().allAdApters.get(key);
            if (null != adapters) {
                // The self-run adapter sits under the fixed NAME_ADBOOST_HASH key in the type's
                // adapter map and is checked against its own current data.
                adAdapter = adapters.get(AdPlatform.NAME_ADBOOST_HASH);
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdCtrlManager_getAdAdapter_Self Ad:" + adType);
                }
                if (null != adAdapter && isReady(adAdapter.getAdData(), adAdapter, adType)) {
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_AdCtrlManager_getAdAdapter_Self Ad: is ready!!!!" + adType);
                    }
                    return adAdapter;
                }
            }

            //如果“平台广告不能返回”（关闭或超时），提早返回结果。
            if (!showPlatformAd) {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdCtrlManager_getAdAdapter_Self Ad is not filled, do paltform ads: " + adType);
                }
                // getPlatformAdAdapter still applies its own weight check, so this returns null
                // when platform weights are off.
                return getPlatformAdAdapter(adType, placement);
            }
        }
        if (DLog.isDebug()) {
            DLog.d("NGAds_AdCtrlManager_getAdAdapter_no able ad!!!!" + adType);
        }
        return null;
    }

    /**
     * 广告是否在可显示时机
     *
     * @param adAdapter 可能已经准备好的广告。
     * @param placement 广告类型
     * @return false 表示广告过期/无效 不可以直接使用
     */
    public boolean isReady(AdBase ad, AdAdapter adAdapter, String placement) {
        // The third argument is only passed on to AdTimeOutHelper, and every caller here passes
        // the ad type.
        if (adAdapter == null || adAdapter.getAdData() == null) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdCtrlManager_isReady false! adAdapter is null or ad data is null");
            }
            return false;
        }
        return AdTimeOutHelper.getInstance().isAdEffective(ad, adAdapter, placement);
    }

    //--------------------------------------- 初始化控制 -----------------------------------//

    /**
     * 广告位是否允许初始化
     *
     * @param adType    广告类型
     * @param placement 广告位
     * @return true：可以初始化
     */
    public boolean checkInit(String adType, String placement) {
        return AdInitHelper.getInstance().checkInit(adType, placement);
    }

    //--------------------------------------- 加载控制 -----------------------------------//

    /**
     * 控制广告加载规则
     * 规则：[广告位+_+平台] | [广告位] | [平台]
     *
     * @param adType    广告类型
     * @param placement 广告位
     * @param name      平台名称
     * @return false: 不加载广告
     */
    public boolean checkLoad(String adType, String placement, String name) {
        return AdLoadHelper.getInstance().checkLoad(adType, placement, name);
    }

    //--------------------------------------- 广告互斥 -----------------------------------//

    /**
     * 广告是否互斥
     *
     * @param adType    互斥类型，如 banner:interstitial
     * @param placement 广告类型
     * @param name      广告位
     * @return true: 互斥
     */
    public boolean adsIsMutex(String adType, String placement, String name) {
        // The first argument goes to unMutex as the pair string, such as banner:interstitial; the
        // result is inverted, so true means no configured rule allowed the pair.
        return !AdMutexHelper.getInstance().unMutex(adType, placement, name);
    }

    /**
     * 展示频次控制
     *
     * @param adType      广告类型
     * @param placement   广告位
     * @param needGapCtrl 间隔时间控制
     * @return 频次与间隔时间都满足时返回true
     */
    public boolean check(String adType, String placement, boolean isVideoComplete, boolean needGapCtrl) {
        // ConditionUtils.ad gives the index of a matching frequency condition or -1, and with no
        // match the ad is refused.
        int positon = ConditionUtils.ad((List) AdConfigService.getInstance().frequencyConditionList, adType, placement, null);
        if (positon == -1) {
            return false;
        }
        FrequencyCondition frequencyCondition = AdConfigService.getInstance().frequencyConditionList.get(positon);

        // An expression mentioning page_in registers the type_placement key, so AdFrequencyHelper
        // counts this placement apart from the type-wide counter.
        if (!TextUtils.isEmpty(frequencyCondition.expression) && frequencyCondition.expression.contains("page_in")) {
            AdFrequencyHelper.getInstance().frequencyList.add(adType + "_" + placement);
        }

        //频率控制
        boolean successFrequency = AdFrequencyHelper.getInstance().checkFrequency(frequencyCondition.value, adType, placement, isVideoComplete);
        //间隔时间控制
        boolean successGap = true;
        // The gap rule applies only on request; otherwise successGap stays true and the frequency
        // result alone decides.
        if (needGapCtrl) {
            successGap = AdFrequencyHelper.getInstance().checkGap(frequencyCondition.ad_gap, adType);
        }
        if (DLog.isDebug()) {
            DLog.d("NGAds_AdManager_showInterstitial_needGapCtl: " + needGapCtrl + "_GapCtrl: " + successGap + "_FrequencyCtrl:" + successFrequency);
        }

        return successFrequency && successGap;
    }

    public void resetShowFrequency(String type, String placement) {
        // Zeroes the frequency counter only; the start counter in showStartMap keeps its value.
        AdFrequencyHelper.getInstance().resetShowFrequency(type, placement);
    }
}
