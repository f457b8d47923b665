/*
 * Judges whether a loaded ad is still usable from the seconds elapsed since its adLoadedTime,
 * compared with AdConfigService.ad_timeout. isAdEffective combines that age limit with the
 * adapter's own isReady answer and backs AdCtrlManager.isReady. isAdLoadedTimeOut checks the age
 * alone.
 */
package com.ew.sdk.nads.service;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.AdAdapter;
import com.common.utils.DLog;

/**
 * 广告时效检查
 */
public class AdTimeOutHelper {


    public static AdTimeOutHelper getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final AdTimeOutHelper instance = new AdTimeOutHelper();
    }

    private AdTimeOutHelper() {
    }

    /**
     * 判断广告是否有效
     */
    public boolean isAdEffective(AdBase ad, AdAdapter adAdapter, String placement) {
        boolean isReady;
        long mInterval;
        //如果广告过期，则此次获取无效, 给出false
        if (adAdapter == null || ad == null) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdTimeOutHelper_isAdEffective " + placement + " Ad is invalid because object is null");
            }
            return false;
        } else {
            long adLoadedTime = ad.adLoadedTime;
            // Age in whole seconds; an ad with no recorded load time counts as age 0, and ironsrc,
            // chartboost and unityads data are set to age 0 as well, so they never expire here.
            mInterval = adLoadedTime == 0 ? 0 : (System.currentTimeMillis() - adLoadedTime) / 1000;

            // 不限制ironsrc时效性
            if ("ironsrc".equals(ad.name)) {
                mInterval = 0;
            }
            if ("chartboost".equals(ad.name)) {
                mInterval = 0;
            }
            // 不限制unityADS时效性
            if ("unityads".equals(ad.name)) {
                mInterval = 0;
            }
            int ad_timeout = AdConfigService.ad_timeout;
            // The adapter's readiness is queried before the age test, but an expired ad returns
            // false whatever the adapter answered.
            isReady = adAdapter.isReady(ad.adId);
            // The age limit is inclusive here and skipped for the fineadboost adapter: with
            // ad_timeout 2, an ad 2 s old is rejected.
            if (!"fineadboost".equals(adAdapter.getName()) && mInterval >= ad_timeout) {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdTimeOutHelper", "isAdEffective", adAdapter.getName() + "_" + ad.adId, placement, null, " is invalid because ad is timeout! intervals = " + mInterval + " and ad_timeout = " + ad_timeout);
                }
                return false;
            }
            if (!"fineadboost".equals(adAdapter.getName())) {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdTimeOutHelper", "isAdEffective", adAdapter.getName() + "_" + ad.adId, placement, null, " intervals = " + mInterval + " and ad_timeout = " + ad_timeout + " isReady: " + isReady);
                }
            }

        }
        return isReady;
    }


    /**
     * 广告加载后是否已超时
     *
     * [isAdLoadedTimeOut]: adLoadedTime==0，return:false
     * [isAdLoadedTimeOut]: adLoadedTime>0, adTimeOutConfig:2(s), intervals: 2(s),return: false
     * [isAdLoadedTimeOut]: adLoadedTime>0, adTimeOutConfig:2(s), intervals: 3(s),return: true
     */
    public boolean isAdLoadedTimeOut(String placement, long adLoadedTime) {
        int adTimeOutConfig = AdConfigService.ad_timeout;
        if (adLoadedTime <= 0) {
            if(DLog.isDebug()){
                DLog.d("NGAds_AdTimeOutHelper_[isAdLoadedTimeOut]: " + placement + "_adLoadedTime<= 0_return: false");
            }
            return false;
        }
        // Strict comparison, unlike isAdEffective: with ad_timeout 2, an age of 2 s is not yet
        // timed out and 3 s is.
        long intervals = (System.currentTimeMillis() - adLoadedTime) / 1000;
        if(DLog.isDebug()){
            DLog.d("NGAds_AdTimeOutHelper_[isAdLoadedTimeOut]: " + placement + "_adTimeOutConfig: " + adTimeOutConfig + "_intervals: " + intervals + "_return:" + (intervals > adTimeOutConfig));
        }
        return intervals > adTimeOutConfig;

    }
}
