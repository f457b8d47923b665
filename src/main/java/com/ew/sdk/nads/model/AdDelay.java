/*
 * Holds per-ad-type delay and position-weight settings as string maps and turns them into a delay
 * value and a before/after decision. Both lookups use the ad type's own entry when present and
 * fall back to the "default" key. getDelayTime parses a fixed number or a "min-max" range.
 * hasBefore first uses up a countdown kept on the AdConfigService singleton, then draws against
 * "yes|no" weights. Missing or malformed settings give a delay of 0 and a true answer.
 */
package com.ew.sdk.nads.model;

import android.text.TextUtils;

import com.ew.sdk.nads.service.AdConfigService;
import com.common.utils.DLog;
import com.common.utils.LocalUtils;

import java.util.HashMap;
import java.util.Random;

public class AdDelay {
   // 广告延迟类型
    public HashMap<String, String> delaytypeMap;
    // 广告延迟时间
    public HashMap<String, String> delaytimeMap;
    // 平台加载前出广告权重
    public HashMap<String, String> posweightMap;

    public AdDelay() {
    }

    public int getDelayTime(String adType) {
        int delayTime = 0;
        if (delaytimeMap != null && !delaytimeMap.isEmpty()) {
            // containsKey alone picks the source, so a type mapped to null or "" does not fall
            // back to "default"; it reaches the empty check below and yields 0.
            String delayTimeStr = delaytimeMap.containsKey(adType) ? delaytimeMap.get(adType) : delaytimeMap.get("default");
            if (TextUtils.isEmpty(delayTimeStr)) {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdDelay_getDelayTime_delayTime String is empty!!! DelayTime = " + delayTime);
                }
                return delayTime;
            }
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdDelay_getDelayTime_delayTime: " + delayTimeStr);
            }
            // 获取随机延迟时间
            String[] splitTime = delayTimeStr.split("-");
            // A string like "-5" splits into "" and "5", so parseInt throws and the delay stays 0.
            // Three or more parts match neither branch and also give 0.
            if (splitTime.length == 2) {
                try {
                    int min = Integer.parseInt(splitTime[0]);
                    int max = Integer.parseInt(splitTime[1]);
                    // For "3-5" the span is 3, so the result is 3 plus the random value modulo 3.
                    // That gives 3 to 5 when the random value is non-negative.
                    delayTime = LocalUtils.getRandomNumber(max) % (max - min + 1) + min;
                } catch (NumberFormatException e) {
                    DLog.e(e);
                }
            } else if (splitTime.length == 1) {
                try {
                    delayTime = Integer.valueOf(splitTime[0]);
                } catch (NumberFormatException e) {
                    DLog.e(e);
                }
            }

            return delayTime;
        }
        if (DLog.isDebug()) {
            DLog.d("NGAds_AdDelay_getDelayTime_delaytimeMap is empty!!! DelayTime = " + delayTime);
        }
        return delayTime;
    }

    // 根据权重配置判断，是否有before
    public boolean hasBefore(String adType) {
        // While the shared startpos counter is positive, each call uses one of its turns and
        // returns the fixed isBefore flag without reading the weights.
        if (AdConfigService.getInstance().startpos > 0) {
            AdConfigService.getInstance().startpos--;
            return AdConfigService.getInstance().isBefore;
        }
        if (posweightMap == null || posweightMap.isEmpty()) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdDelay_hasBefore_posweightMap is empty!!! default before out");
            }
            return true;
        }
        String weight = posweightMap.containsKey(adType) ? posweightMap.get(adType) : posweightMap.get("default");
        if (TextUtils.isEmpty(weight)) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdDelay_hasBefore_weight String is empty!!! default before out");
            }
            return true;
        }
        if (DLog.isDebug()) {
            DLog.d("NGAds_AdDelay_hasBefore_weight: " + weight);
        }

        // 权重格式: 有before权重|无before权重
        String[] before = weight.split("\\|");
        // With "3|1" the total is 4 and nextInt gives 0 to 3; 0, 1 and 2 return true, so before
        // wins three times in four. A total of 0 or less returns true before nextInt is called,
        // since nextInt rejects a non-positive bound.
        if (before.length == 2) {
            try {
                int hasBefore = Integer.parseInt(before[0]);
                int noBefore = Integer.parseInt(before[1]);
                int totalBefore = hasBefore + noBefore;
                if (totalBefore <= 0) {
                    return true;
                }
                int digit = new Random().nextInt(totalBefore);
                if (digit < hasBefore) {
                    return true;
                }
            } catch (NumberFormatException e) {
                DLog.e(e);
                return true;
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdDelay_weight config is error!!! default before out" + weight);
            }
            return true;
        }

        return false;
    }

}
