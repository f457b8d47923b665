/*
 * Saves and restores how many times each ad slot has been shown today, in AppStart.cache. The key
 * holds the ad's type, name, id and the current day, so a new day reads as a fresh count. save
 * writes data.current_impressions.had_impressions, and setHadImpressions reads it back into that
 * same field. Both do nothing while AppStart.cache is null.
 */
package com.ew.sdk.nads.util;

import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.plugin.AppStart;
import com.common.utils.DLog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 不同渠道的广告位的展示量保存工具类
 */
public class AdImpressionsUtil {

    /**
     * The day-level pattern is what makes counts restart once the default-timezone date changes.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * 不同渠道的广告位的展示量Cache key值
     * {[ad_type]_[ad_name]_[ad_id]_[日期(yyyyMMdd)]: 展示量}
     */
    private static String makeCacheKey(AdsData data) {
        // For example, type "banner", name "admob" and adId "7" give "banner_admob_7_" followed by
        // today's eight-digit date.
        return data.type + "_" + data.name + "_" + data.adId + "_" + dateFormat.format(new Date());
    }

    /**
     * 保存当前广告位的已展示量
     */
    public static void save(AdsData data) {
        if (AppStart.cache != null) {
            String key = makeCacheKey(data);
            AppStart.cache.putInt(key, data.current_impressions.had_impressions);
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdImpressionsUtil_save_" + key + "___" + data.current_impressions.had_impressions);
            }
        }
    }

    /**
     * 设置 [AdsData.current_impressions.had_impressions] = 当天已缓存的展示量
     */
    public static void setHadImpressions(AdsData data) {
        if (AppStart.cache != null) {
            String key = makeCacheKey(data);
            // A missing key yields 0, so the first lookup of a day starts the count at zero.
            data.current_impressions.had_impressions = AppStart.cache.getInt(key, 0);
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdImpressionsUtil_setHadImpressions_" + key + "____" + data.current_impressions.had_impressions);
            }
        }
    }
}
