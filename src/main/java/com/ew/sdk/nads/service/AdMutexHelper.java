/*
 * Decides whether a banner or native ad may appear while another ad type is on screen.
 * AdManager.onShowMap tells which types are showing, and AdConfigService.adMutexConditionList
 * holds the rules that let a pair appear together. checkAdMutex picks the pair string for the
 * requested type and asks unMutex whether a configured rule allows it.
 */
package com.ew.sdk.nads.service;

import com.ew.sdk.ads.common.AdType;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.model.AdCondition;
import com.ew.sdk.utils.ConditionUtils;

/**
 * 广告互斥处理类
 */
public class AdMutexHelper {

    public static final String BANNER_INTERSTITIAL = "banner:interstitial";
    public static final String BANNER_NATIVE = "banner:native";
    public static final String NATIVE_INTERSTITIAL = "native:interstitial";

    public static AdMutexHelper getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final AdMutexHelper instance = new AdMutexHelper();
    }

    private AdMutexHelper() {
    }

    public boolean checkAdMutex(String adType, String placement) {
        boolean result = true;
        //没有广告展示，不存在互斥
        if (AdManager.getInstance().onShowMap == null || AdManager.getInstance().onShowMap.size() == 0) {
            return result;
        }
        //banner加载时，查询interstitial和native是否正在展示
        if ("banner".equals(adType)) {
            // For a banner, a showing interstitial takes precedence, and the native pair is
            // checked only when no interstitial is showing; types other than banner and native
            // always pass.
            if (AdManager.getInstance().onShowMap.indexOfKey(AdType.TYPE_INTERSTITIAL_HASH) > -1) {
                result = unMutex(BANNER_INTERSTITIAL, adType, placement);
            } else if (AdManager.getInstance().onShowMap.indexOfKey(AdType.TYPE_NATIVE_HASH) > -1) {
                result = unMutex(BANNER_NATIVE, adType, placement);
            }
        }
        if ("native".equals(adType)) {
            if (AdManager.getInstance().onShowMap.indexOfKey(AdType.TYPE_INTERSTITIAL_HASH) > -1) {
                result = unMutex(NATIVE_INTERSTITIAL, adType, placement);
            }
        }
        return result;
    }

    public boolean unMutex(String mutexString, String adType, String placement) {
        boolean mutex = false;
        if (AdConfigService.getInstance().adMutexConditionList != null && AdConfigService.getInstance().adMutexConditionList.size() != 0) {
            int size = AdConfigService.getInstance().adMutexConditionList.size();
            for (int i = 0; i < size; i++) {
                AdCondition adMutexCondition = AdConfigService.getInstance().adMutexConditionList.get(i);
                String[] split = mutexString.split(":");
                // A rule matches the pair in either order, so banner:interstitial also matches
                // interstitial:banner; the first matching rule whose expression passes
                // ConditionUtils.app allows the pair, and with no such rule it stays blocked.
                if (mutexString.equals(adMutexCondition.value) || (split[1] + ":" + split[0]).equals(adMutexCondition.value)) {
                    if (ConditionUtils.app(adMutexCondition.expression, adType, placement, null)) {
                        return true;
                    }
                }
            }
        }
        return mutex;
    }
}
