/*
 * Counts ad requests against a start:N,len:M rule and a minimum gap rule, keeping the counters in
 * AdConfigService.showStartMap and showFrequencyMap. The counters are keyed by the hash of the ad
 * type or, for keys registered in frequencyList, of the type_placement string. AdCtrlManager.check
 * registers keys and calls checkFrequency and checkGap, and resetShowFrequency unregisters a key
 * and zeroes its frequency counter.
 */
package com.ew.sdk.nads.service;

import android.text.TextUtils;

import com.ew.sdk.plugin.Constant;
import com.common.utils.DLog;

import java.util.ArrayList;
import java.util.List;

public class AdFrequencyHelper {

    //按 [类型_广告位] 单独计数的键
    public List<String> frequencyList = new ArrayList<>(3);

    public static AdFrequencyHelper getInstance() {
        return AdFrequencyHelper.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final AdFrequencyHelper instance = new AdFrequencyHelper();
    }

    private AdFrequencyHelper() {
    }

    public boolean checkFrequency(String value, String adType, String placement, boolean isVideoComplete) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        int start = 0;
        int len = 0;

        //截取规则值
        try {
            // The value must split into exactly two parts like start:2,len:3; any other shape
            // leaves start and len at 0, and a non-numeric part leaves that number at 0; both at 0
            // or below returns false.
            String[] split = value.split(",");
            if (split.length == 2) {
                String s1 = split[0].replace("start:", "");
                String s2 = split[1].replace("len:", "");
                start = Integer.parseInt(s1);
                len = Integer.parseInt(s2);
            }
        } catch (NumberFormatException e) {
            DLog.e(e);
        }

        if (start <= 0 && len <= 0) {
            return false;
        }
        String key = "";
        if (frequencyList.contains(adType + "_" + placement)) {
            key = adType + "_" + placement;
        } else {
            key = adType;
        }
        int hashkey = key.hashCode();

        //start次广告后，每len次广告展示一次
        Integer savedStart = AdConfigService.getInstance().showStartMap.get(hashkey);
        int showStart = savedStart != null ? savedStart : 0;
        showStart += 1;
        //视频广告需要完整播放之后才增加广告展示次数
        if (!isVideoComplete) {
            showStart = start;
        }
        AdConfigService.getInstance().showStartMap.put(hashkey, showStart);

        //每len次广告展示一次
        Integer savedFrequency = AdConfigService.getInstance().showFrequencyMap.get(hashkey);
        int showFrequency = savedFrequency != null ? savedFrequency : 0;
        showFrequency += 1;
        AdConfigService.getInstance().showFrequencyMap.put(hashkey, showFrequency);


        // Trace with start 2, len 3 and fresh counters: call 1 gives showStart 1 and returns true,
        // call 2 gives 2 and returns false, call 3 gives 3 with showFrequency 3 and returns false,
        // and call 4 gives 4 and returns true.
        boolean successFrequency = (showStart != start && (showStart <= start || len != showFrequency));

        return successFrequency;
    }

    public boolean checkGap(int ad_gap, String adType) {
        long lastShowTime = 0;
        if (AdConfigService.getInstance().adLastShowTimeMap.containsKey(adType)) {
            lastShowTime = AdConfigService.getInstance().adLastShowTimeMap.get(adType);
        }
        if (lastShowTime == 0) {
            lastShowTime = Constant.appStartTime;
        }
        long interval = System.currentTimeMillis() - lastShowTime;
        // True only when a positive time has passed since the last show, or since
        // Constant.appStartTime if none is recorded, and it is below ad_gap seconds; with ad_gap
        // 30, 10 s elapsed gives true and 40 s gives false.
        boolean b = interval > 0 && interval < ad_gap * 1000;
        return b;
    }


    public void resetShowFrequency(String type, String placement) {
        // Once the key is removed, counting falls back to the type-wide key until the key is
        // registered again.
        if (frequencyList.contains(type + "_" + placement)) {
            frequencyList.remove(type + "_" + placement);
            AdConfigService.getInstance().showFrequencyMap.put((type + "_" + placement).hashCode(), 0);
        } else {
            AdConfigService.getInstance().showFrequencyMap.put(type.hashCode(), 0);
        }

    }

}
