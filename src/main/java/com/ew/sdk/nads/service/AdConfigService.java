/*
 * Holds the SDK's parsed ad configuration in one shared instance and answers whether, and which,
 * ads may show. loadRemoteData fetches the config, checks it with isAdoptConfigValid and caches
 * it. loadLocalConfig then rebuilds state from that cache: parseAdNetworks turns "adopt" into
 * per-type AdsData lists in allAdDatas, and parseAdControl turns "adctrl" into condition lists,
 * weight rules and channel-based priority boosts. Callers then query the instance: the
 * rollWeight-based checks settle the two sides of a weight "a:b", and hasVideoOrTask chooses video
 * or task from the static videoTaskWeight that initAdStrategyConfigs sets. checkUpdateData repeats
 * the fetch once ngads_update_freq hours have passed since lastUpdataTime.
 */
package com.ew.sdk.nads.service;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.ew.sdk.adboost.model.AdConfig;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.ads.model.ConditionDelay;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.AdPlatform;
import com.ew.sdk.nads.ad.chartboost.ChartBoostSdk;
import com.ew.sdk.nads.model.AdCondition;
import com.ew.sdk.nads.model.AdDelay;
import com.ew.sdk.nads.model.AdMaxImpressions;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.model.FrequencyCondition;
import com.ew.sdk.nads.model.Priority;
import com.ew.sdk.nads.util.AdImpressionsUtil;
import com.ew.sdk.data.analysis.platform.AdjustPla;
import com.ew.sdk.data.analysis.PlatformManager;
import com.ew.sdk.plugin.AppManager;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Condition;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.utils.ConditionUtils;
import com.common.utils.DLog;
import com.common.utils.DeviceUtils;
import com.common.utils.http.HttpCallback;
import com.common.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigService {
    /**
     * Weight rules from "ad_weight", one entry per ad type named in a rule's comma list.
     * parseAdControl replaces the whole list, and it becomes null when the config has no rules,
     * which makes every weight check return -1.
     */
    public ArrayList<AdCondition> weightDatas = new ArrayList<>(4);
    public HashMap<String, Long> adLastShowTimeMap = new HashMap<>(4);
    /**
     * Network entries per ad type, keyed by the type string's hashCode and sorted by descending
     * current_priority. parseAdNetworks overwrites only the keys of types present in the config
     * being parsed.
     */
    public SparseArray<ArrayList<AdsData>> allAdDatas = new SparseArray<>(4);
    /**
     * parseAdNetworks stores max_filled here under the same hash key, defaulting to 1 and raising
     * anything below 1 to 1.
     */
    public SparseIntArray adMaxFillMap = new SparseIntArray(4); // 同一类型广告同时可填充的最大数量

    /**
     * Parsed from "frequency"; each entry also carries ad_gap, which defaults to 0.
     */
    public ArrayList<FrequencyCondition> frequencyConditionList = new ArrayList<>(3);
    /**
     * These four lists come from close_mutex, close_init, close_load and close_show, and each is
     * cleared and refilled by parseAdControl.
     */
    public ArrayList<AdCondition> adMutexConditionList = new ArrayList<>(1);
    public ArrayList<AdCondition> adInitConditionList = new ArrayList<>(1);
    public ArrayList<AdCondition> adLoadConditionList = new ArrayList<>(1);
    public ArrayList<AdCondition> adShowConditionList = new ArrayList<>(1);
    /**
     * Holds ConditionDelay entries from delay_ctrl; getAdDelay picks one of them through
     * ConditionUtils.ad.
     */
    private ArrayList<Condition> delayConditionList = new ArrayList<>(1);
    /**
     * Parsed from "user_from"; applyAdjustChannel reads each value as "network:count".
     */
    public ArrayList<AdCondition> userFromConditonList = new ArrayList<>(1);
    /**
     * Holds AdCondition entries from gift_ctrl, so loadGift can cast a picked element back to
     * AdCondition to read its value.
     */
    private ArrayList<Condition> giftConditionList = new ArrayList<>(1);

    /**
     * Split values of the close_init rules that match with a null type and format, recomputed near
     * the end of parseAdControl.
     */
    public ArrayList<String> adInitValueList = new ArrayList<>(1);
    /**
     * Refilled by loadAdLoadData for one argument at a time, so it reflects only the latest call.
     */
    public ArrayList<String> adLoadValueList = new ArrayList<>(1);

    public SparseIntArray showStartMap = new SparseIntArray(1);
    public SparseIntArray showFrequencyMap = new SparseIntArray(3);
    public boolean isBefore;                                    // startpos 是否包含 before
    /**
     * Number after the colon in delay_ctrl's startpos. Both it and isBefore keep their earlier
     * values when startpos is absent or does not split into exactly two parts.
     */
    public int startpos;

    /**
     * Set by the first valid remote config, so AdManager.initDataConfig runs only once for this
     * instance.
     */
    public boolean isInitData = false;

    /**
     * One entry per configured network, without adding an entry equal to one already present;
     * parseAdNetworks clears and refills it.
     */
    private CopyOnWriteArrayList<AdsData> adPlatformList = new CopyOnWriteArrayList<>();

    /**
     * Blocks loadRemoteData from starting a second request while one is pending; every callback
     * path sets it back to false.
     */
    boolean isLoadingRemote = false;

    /**
     * registerAdIdMapping sets some of these app ids from the part of a network's placement_id
     * before the first underscore.
     */
    public String inmboiAppCountId = "";
    public String vungleAppId = "";
    public String ironsourceAppKey = "";
    public String unityGameId = "";
    public String touTiaoAppId = "";
    public String adcolonyAppId = "";
    public String adcolonyZoneId = "";
    public String mobvistaAppId = "";
    public String mobvistaAppKey = "";

    /**
     * Lookup from a network placement to its AdsData, keyed by the hashCode of the network name,
     * the placement part and, in most branches, the ad type; cleared at the start of
     * parseAdNetworks.
     */
    public SparseArray<AdsData> adDatas_AdIds = new SparseArray<>(8);

    /**
     * The instance is created when getInstance first touches this holder class, and class
     * initialisation runs once.
     */
    private static class SingletonHolder {
        private static final AdConfigService instance = new AdConfigService();
    }

    public static AdConfigService getInstance() {
        return SingletonHolder.instance;
    }

    private AdConfigService() {

    }

    /**
     * True when the network is up and rollWeight returns 0 or 1, so either side of the weight may
     * win. The random draw only chooses between 0 and 1, so for a given config the answer does not
     * vary between calls. It is false with no network, no matching rule, a closed side, or a
     * weight that fails to parse, whose NumberFormatException is caught here.
     */
    public boolean canShowAd(String adType, String format) {
        boolean canShow = false;

        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            if (DLog.isDebug()) {
                DLog.d("has no network!");
            }
            return canShow;
        }

        try {
            int weightState = rollWeight(adType, format, false);

            if (weightState != -1) {
                canShow = true;
            }
        } catch (Exception e) {
            DLog.e(e);
        }

        if (!canShow && DLog.isDebug()) {
            DLog.d("NGAds_AdConfig_AdWeight_canShowAd_ad is closed!");
        }

        return canShow;
    }

    /**
     * Same as canShowAd but rolls from the self side, so it is false when the second weight is 0
     * or below. Here a NumberFormatException from the weight reaches the caller.
     */
    public boolean canShowSelfAd(String adType, String format) {
        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            return false;
        }

        boolean canShow = false;

        if (rollWeight(adType, format, true) != -1) {
            canShow = true;
        }

        if (!canShow && DLog.isDebug()) {
            DLog.d("NGAds_AdConfig_AdWeight_canShowSelfAd_self ad is closed!");
        }

        return canShow;
    }

    /**
     * Each element becomes an AdCondition with condition, value and priority (default 1). An
     * element that is not a JSON object is logged and skipped, so the result can be shorter than
     * the input; null input gives an empty list.
     */
    public ArrayList<AdCondition> parseAdCondition(JSONArray jsonArray) {
        if (jsonArray == null) {
            return new ArrayList<>();
        }

        int size = jsonArray.length();
        ArrayList<AdCondition> conditionList = new ArrayList<>(size);
        AdCondition condition;

        for (int i = 0; i < size; i++) {
            try {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                condition = new AdCondition();
                condition.expression = jsonObj.optString("condition");
                condition.value = jsonObj.optString("value");
                condition.priority = jsonObj.optInt("priority", 1);
                conditionList.add(condition);

            } catch (Exception e) {
                DLog.e(e);
            }
        }

        return conditionList;
    }

    /**
     * Same parsing as parseAdCondition, plus ad_gap, which defaults to 0 when missing.
     */
    public ArrayList<FrequencyCondition> parseFrequencyAdCondition(JSONArray jsonArray) {
        if (jsonArray == null) {
            return new ArrayList<>();
        }

        int size = jsonArray.length();
        ArrayList<FrequencyCondition> conditionList = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            try {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                FrequencyCondition condition = new FrequencyCondition();
                condition.expression = jsonObj.optString("condition");
                condition.value = jsonObj.optString("value");
                condition.priority = jsonObj.optInt("priority", 1);
                condition.ad_gap = jsonObj.optInt("ad_gap");
                conditionList.add(condition);

            } catch (Exception e) {
                DLog.e(e);
            }
        }

        return conditionList;
    }

    /**
     * Collects the comma-separated values of every condition whose expression ConditionUtils.app
     * accepts for this type and format, in list order and with duplicates kept. For example,
     * matching values "a,b" and "b" give [a, b, b]; a null or empty list gives an empty result.
     */
    public ArrayList<String> getAdConditionVaules(ArrayList<AdCondition> conditionList, String adType, String format) {
        if (conditionList == null || conditionList.isEmpty()) {
            return new ArrayList<>();
        }

        // The loop reads a copy, so changes made to the shared list during the loop do not affect
        // it.
        ArrayList<AdCondition> conditions = new ArrayList<>(conditionList);
        int size = conditions.size();
        ArrayList<String> adInitList = new ArrayList<>(size);
        AdCondition adCon;

        for (int i = 0; i < size; i++) {
            adCon = conditions.get(i);
            if (ConditionUtils.app(adCon.expression, adType, format, null)) {
                if (!TextUtils.isEmpty(adCon.value)) {
                    String[] adStr = adCon.value.split(",");
                    // Only the logging depends on the from_in prefix; values of every matching
                    // rule are added the same way.
                    if (DLog.isDebug() && adCon.expression.startsWith("from_in")) {
                        for (String l : adStr) {
                            DLog.d("from_in close load: " + l + " ");
                        }
                    }
                    Collections.addAll(adInitList, adStr);
                }
            }
        }

        return adInitList;
    }

    /**
     * Replaces adLoadValueList with the close_load values for this call. The argument goes in as
     * getAdConditionVaules' second parameter and the third is null; errors are printed and leave
     * the list cleared or partly filled.
     */
    public void loadAdLoadData(String format) {
        try {
            adLoadValueList.clear();
            ArrayList<String> values;
            values = getAdConditionVaules(adLoadConditionList, format, null);
            adLoadValueList.addAll(values);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads startpos, written as "<word>:<n>", into isBefore and startpos as a side effect, then
     * parses each entry of "values". For example, "before:3" sets isBefore true and startpos 3,
     * and "after:2" sets false and 2.
     */
    private ArrayList<ConditionDelay> parseDelayConditions(JSONObject delayObj) {
        if (delayObj == null) {
            return new ArrayList<>();
        }

        String location = delayObj.optString("startpos");

        if (!TextUtils.isEmpty(location)) {
            String[] loc = location.split(":");
            if (loc.length == 2) {
                isBefore = location.contains("before");
                // A non-numeric number throws NumberFormatException outside the try below and ends
                // parseAdControl before weightDatas is set; loadLocalConfig catches it.
                startpos = Integer.parseInt(loc[1]);
            }
        }

        JSONArray jsonArray = delayObj.optJSONArray("values");
        if (jsonArray == null) {
            return new ArrayList<>();
        }

        int size = jsonArray.length();
        ArrayList<ConditionDelay> conditionList = new ArrayList<>(size);

        // A non-object element throws ClassCastException, which the catch logs; entries parsed
        // before it are kept and later ones are dropped.
        try {
            ConditionDelay condition;
            JSONObject jsonObject;

            for (int i = 0; i < size; i++) {
                jsonObject = (JSONObject) jsonArray.get(i);

                condition = new ConditionDelay();
                condition.expression = jsonObject.optString("condition");
                condition.priority = jsonObject.optInt("priority", 1);
                condition.posweight = jsonObject.optString("posweight");
                condition.delaytime = jsonObject.optString("delaytime");
                condition.delaytype = jsonObject.optString("delaytype");

                conditionList.add(condition);
            }

        } catch (Exception e) {
            DLog.e(e);
        }

        return conditionList;
    }

    /**
     * Video accepts either roll outcome, 0 or 1, while every other type needs 1, the first side
     * winning. With "100:1" a non-video ad shows on about 100 of 101 calls.
     */
    public boolean isShowAd(String adType, String format) {
        boolean isShow = false;
        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdConfig_isShowAd_isNetworkAvailable: false_" + adType);
            }
            return false;
        }
        int weightState = rollWeight(adType, format, false);

        if ("video".equals(adType)) {
            isShow = weightState >= 0;
        } else {
            isShow = weightState == 1;
        }

        return isShow;
    }

    /**
     * Shows only when the self roll returns 1. With "100:1" that needs the draw 101 out of 1..101,
     * about 1 call in 101. It is certain when the first weight is 0 or below and the second is
     * positive.
     */
    public boolean isShowSelfAd(String adType, String format) {
        boolean isShow = false;

        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdConfig_isShowSelfAd_isNetworkAvailable: false_" + adType);
            }

            return false;
        }

        int weightState = rollWeight(adType, format, true);

        if (weightState == 1) {
            isShow = true;
        }

        return isShow;
    }

    /**
     * Returns the value of the gift rule that ConditionUtils.ad picks for this gift name, or an
     * empty string when there are no rules or none is picked.
     */
    public String loadGift(String gift) {
        if (giftConditionList != null && giftConditionList.size() > 0) {
            int i = ConditionUtils.ad(giftConditionList, null, gift, null);
            if (i != -1) {
                String value = ((AdCondition) giftConditionList.get(i)).value;
                return value;
            }
        }

        return "";
    }

    /**
     * Maps an ad object onto the entry in the current allAdDatas list with the same adId, type and
     * name, copies current_priority and the three load times onto it, and returns that entry.
     * parseAdNetworks builds new AdsData objects on every load, so this carries an older object's
     * runtime state over. The ad comes back unchanged when allAdDatas is empty, its type has no
     * list, or the list already contains it.
     */
    public AdBase replaceAd(AdBase ad) {
        if (allAdDatas == null || allAdDatas.size() == 0) {
            return ad;
        }

        ArrayList<AdsData> adList = null;

        try {
            // Uses the type's hashCode as key, the same key parseAdNetworks stores under.
            adList = allAdDatas.get(ad.type.hashCode());
        } catch (Exception e) {
            DLog.e(e);
        }

        if (adList != null && !adList.isEmpty() && !adList.contains(ad)) {
            AdsData adsData;
            int size = adList.size();
            for (int i = 0; i < size; i++) {
                adsData = adList.get(i);

                if (ad.adId.equals(adsData.adId)
                        && ad.type.equals(adsData.type)
                        && ad.name.equals(adsData.name)
                        && ad != adsData) {
                    // The cast requires the ad to be an AdsData; any other AdBase subclass throws
                    // ClassCastException here.
                    adsData.current_priority = ((AdsData) ad).current_priority;
                    adsData.adLoadedTime = ad.adLoadedTime;
                    adsData.lastLoadFailedTime = ad.lastLoadFailedTime;
                    adsData.adStartLoadTime = ad.adStartLoadTime;
                    ad = adsData;
                    return ad;
                }
            }
        }
        return ad;
    }

    /**
     * Picks the weight rule the same way rollWeight does and returns it as {first, second} without
     * rolling. For example, "30:70" gives {30, 70} and a matching rule with an empty weight gives
     * {100, 1}. It returns null when there are no rules, none match, or the weight does not split
     * into exactly two parts.
     */
    public int[] getAdWeightArray(String adType, String format) {
        if (weightDatas != null && weightDatas.size() != 0) {
            int size = weightDatas.size();

            ArrayList<AdCondition> weightList = new ArrayList<>(size);

            AdCondition adCondition;
            for (int i = 0; i < size; i++) {
                adCondition = weightDatas.get(i);
                if (adCondition == null) {
                    continue;
                }

                if (ConditionUtils.app(adCondition.expression, adType, format, null)
                        && (adType.equals(adCondition.value) || "default".equals(adCondition.value))) {
                    weightList.add(adCondition);
                }
            }

            int index = -1;
            int priority = -1;

            size = weightList.size();
            for (int i = 0; i < size; i++) {
                // Strict greater-than keeps the earliest of equally ranked rules, and a rule with
                // priority -1 or lower can never be chosen.
                if (weightList.get(i).priority > priority) {
                    priority = weightList.get(i).priority;
                    index = i;
                }
            }

            if (index != -1) {
                String weightStr = weightList.get(index).weight;
                if (TextUtils.isEmpty(weightStr)) {
                    weightStr = "100:1";
                }

                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdConfig_AdWeight_weightStr: " + weightStr + "_adtype: " + adType);
                }

                String[] wai = weightStr.split(":");

                if (wai.length == 2) {
                    int[] weightValues = new int[2];
                    weightValues[0] = Integer.parseInt(wai[0]);
                    weightValues[1] = Integer.parseInt(wai[1]);
                    return weightValues;
                }
            }

            return null;

        } else {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdConfig_AdWeight_weightDatas is null! _adtype: " + adType);
            }
            return null;
        }
    }

    /**
     * Returns -1 when the ad is closed, 1 when this side wins and 0 when the other side wins. The
     * rule used is the highest-priority entry whose expression matches and whose value is this
     * type or "default". Its weight "a:b" gives the first (self) side and the second side.
     */
    private int rollWeight(String adType, String format, boolean isSelf) {
        if (weightDatas == null || weightDatas.size() == 0) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdConfig_AdWeight_isSelf: " + isSelf + "_weightDatas is null! _adtype: " + adType);
            }

            return -1;
        }

        AdCondition adCondition;
        int size = weightDatas.size();

        ArrayList<AdCondition> weightList = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            adCondition = weightDatas.get(i);
            if (adCondition == null) {
                continue;
            }

            if (ConditionUtils.app(adCondition.expression, adType, format, null)
                    && (adType.equals(adCondition.value) || "default".equals(adCondition.value))) {
                weightList.add(adCondition);
            }
        }

        int index = -1;
        int priority = -1;

        size = weightList.size();
        for (int i = 0; i < size; i++) {
            if (weightList.get(i).priority > priority) {
                priority = weightList.get(i).priority;
                index = i;
            }
        }

        if (index == -1) {
            return -1;
        }

        String weightStr = weightList.get(index).weight;
        if (TextUtils.isEmpty(weightStr)) {
            weightStr = "100:1";
        }

        DLog.d("NGAds_AdConfig_AdWeight_weightStr: " + weightStr + "_adtype: " + adType);

        Random random = new Random();
        int self_weight = 1;
        int third_weight = 1;
        // A weight that does not split into exactly two parts skips the block below and leaves
        // resultValue at -1.
        String[] wai = weightStr.split(":");
        int resultValue = -1;

        if (wai.length == 2) {
            self_weight = Integer.parseInt(wai[0]);
            third_weight = Integer.parseInt(wai[1]);

            // These checks settle one-sided weights without drawing. A self call is closed by a
            // second weight of 0 or below, and any other call by a first weight of 0 or below.
            // When only the opposite side is at 0 or below, the call always gets 1. Closing is
            // tested first, so "0:0" gives -1 either way.
            if (isSelf && third_weight <= 0) {
                return -1;
            }

            if (isSelf && self_weight <= 0) {
                return 1;
            }

            if (!isSelf && self_weight <= 0) {
                return -1;
            }

            if (!isSelf && third_weight <= 0) {
                return 1;
            }

            int targetValue = self_weight + third_weight;
            // randomValue runs 1..a+b, and values up to a fall to the first side. With "3:1",
            // values 1..3 give the non-self call 1 and the self call 0, and 4 gives the reverse.
            int randomValue = random.nextInt(targetValue) + 1;

            if (isSelf) {
                if (randomValue > self_weight) {
                    resultValue = 1;
                } else {
                    resultValue = 0;
                }
            } else {
                if (randomValue > self_weight) {
                    resultValue = 0;
                } else {
                    resultValue = 1;
                }
            }
        }

        return resultValue;
    }

    /**
     * Reads the cached "last_app_cfg" and the app params into static fields used by hasVideoOrTask
     * and the bidding_request_* bounds. With no cache it returns early and leaves them as they
     * were.
     */
    public void initAdStrategyConfigs() {
        String localCfgStr = AppStart.cache.getString("last_app_cfg");
        if (TextUtils.isEmpty(localCfgStr)) {
            if (DLog.isDebug()) {
                DLog.e("location ad configs is null");
            }

            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(localCfgStr);
            JSONObject adtypeCrtlBean = jsonObject.optJSONObject("adtype_ctrl");

            JSONArray videoTaskBean = adtypeCrtlBean != null ? adtypeCrtlBean.optJSONArray("video_task") : null;
            // Without adtype_ctrl or video_task this becomes null, and the video/task pickers then
            // fall back to "100:0".
            videoTaskWeight = chooseWeight(videoTaskBean);

            String bannerStyle = AdConfig.getInstance().getAppParams("_fineboost_banner_style");
            // banner_style ends as 1 only for the param "1"; any other value gives 0.
            if ("".equals(bannerStyle)) {
                banner_style = 0;
            } else {
                if (bannerStyle.equals("1")) {
                    banner_style = Integer.parseInt(bannerStyle);
                } else {
                    banner_style = 0;
                }
            }
            String fbddingPriority = AdConfig.getInstance().getAppParams("fbdding_priority_ctrl");

            // Only ever raised to 1 here; a later call with another value leaves an earlier 1 in
            // place.
            if ("1".equals(fbddingPriority)) {
                fbddingPriorityCtrl = 1;
            }

            if (DLog.isDebug()) {
                DLog.d("[initAdStrategyConfigs] fbdding_priority_ctrl is " + fbddingPriorityCtrl);
            }

            String fbiddingRequestTime = AdConfig.getInstance().getAppParams("_fineboost_fbidding_request_time");

            // An empty param leaves both bidding bounds unchanged.
            if (!"".equals(fbiddingRequestTime)) {
                parseBiddingRequestTime(fbiddingRequestTime);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Returns 0 to use a video, 1 to use a task and -1 for neither. The weighted pick is tried
     * first; if its choice has nothing ready, the other kind is used when it is ready and its
     * weight in videoTaskWeight is above 0. With the default "100:0" the pick is always video, and
     * a missing video then gives -1 because the task weight is 0.
     */
    public int hasVideoOrTask(String loc) {
        // Both availability checks run before the pick, whichever kind is chosen.
        boolean hasVideoPiorty = AdManager.getInstance().hasVideo(loc);
        boolean hasTaskPiorty = false;
        if(AdManager.getInstance().sAdBoostModule != null){
            hasTaskPiorty = AdManager.getInstance().sAdBoostModule.hasOffer();
        }
        int weightResult = -1;
        int t = pickVideoTaskType();
        // A pick of -1 matches no case and leaves weightResult at -1.
        switch (t) {
            case 0://选中了视频
                if (hasVideoPiorty) {//有缓存视频
                    weightResult = 0;
                } else {
                    if (!isAdTypeEnabled(1)) {//游戏任务没有权重
                        weightResult = -1;
                    } else {
                        if (hasTaskPiorty) {//有task
                            weightResult = 1;
                        } else {
                            weightResult = -1;
                        }
                    }
                }
                break;
            case 1://选中了游戏任务
                if(hasTaskPiorty){//有task
                    weightResult = 1;
                }else{
                    if (!isAdTypeEnabled(0)) {//视频没有权重
                        weightResult = -1;
                    } else {
                        if (hasVideoPiorty) {//有缓存视频
                            weightResult = 0;
                        } else {
                            weightResult = -1;
                        }
                    }
                }
                break;
        }


        return weightResult;
    }

    // adType: 0 视频，1 游戏任务
    private boolean isAdTypeEnabled(int adType) {
        //默认是100:0
        String weightResult = videoTaskWeight;
        // Type 0 reads the first weight and type 1 the second, and each is enabled only above 0,
        // so "0:50" disables video and enables tasks. A weight that does not split into two parts
        // disables both, and a non-numeric part throws NumberFormatException to the caller.
        if (TextUtils.isEmpty(weightResult)) weightResult = "100:0";
        String[] wai = weightResult.split(":");
        if (wai.length == 2) {
            int adSelfWeight = Integer.parseInt(wai[ 0 ]);
            int adVideoWeight = Integer.parseInt(wai[ 1 ]);
            // 视频开关
            if (adType == 0) {
                if (adSelfWeight > 0) {
                    return true;
                } else {
                    return false;
                }
            } else if (adType == 1) { // 游戏任务开关
                if (adVideoWeight > 0) {
                    return true;
                } else {
                    return false;
                }
            }

        }

        return false;
    }

    /**
     * Static values shared by every caller rather than held on the instance;
     * initAdStrategyConfigs, parseBiddingRequestTime and the remote fetch overwrite some of them.
     */
    public 	static int ad_timeout = 3600;
    public 	static int bidding_request_min_time = 0;
    public 	static int bidding_request_max_time = 86400;
    /**
     * Weight "video:task" chosen from adtype_ctrl.video_task; null means the default "100:0".
     */
    public	static String videoTaskWeight;
    public 	static int banner_style = 0;
    public 	static int fbddingPriorityCtrl = 0;

    /**
     * Seconds since the epoch of the last non-empty remote response; its start value 0 makes the
     * first checkUpdateData fetch.
     */
    public 	static long lastUpdataTime = 0;
    /**
     * Hours between remote fetches; checkUpdateData compares it times 3600 with the seconds
     * elapsed.
     */
    public 	static int ngads_update_freq = 6;


    /**
     * Parses "min,max" into the bidding bounds after clamping. A min below 30 becomes 86400, a max
     * above 86400 becomes 86400, a max below min sets both to 86400, and equal values lower min by
     * one, so min < max holds afterwards. For example, "60,600" stays 60 and 600, "20,600" ends as
     * 86399 and 86400, and "100,100" ends as 99 and 100.
     */
    private void parseBiddingRequestTime(String fbiddingRequestTime) {
        String[] time = fbiddingRequestTime.split(",");
        if (time == null) return;
        try {

            if (time.length == 2) {
                int min = Integer.parseInt(time[0]);
                int max = Integer.parseInt(time[1]);
                if (min < 30) {
                    min = 86400;
                }
                if (max > 86400) {
                    max = 86400;
                }
                if (max < min) {
                    min = 86400;
                    max = 86400;
                }
                if (max == min) min = min - 1;
                bidding_request_min_time = min;
                bidding_request_max_time = max;
            }
            // A single value resets only the max to 86400 and leaves the min as it was; three or
            // more values change nothing.
            if(time.length == 1){
                bidding_request_max_time = 86400;
            }

        } catch (Exception ex) {
            DLog.e("fbidding_request_time parse error ", ex);
        }
    }

    /**
     * Returns 0 for video, 1 for game task and -1 for neither, from videoTaskWeight written as
     * "video:task". randomValue runs 0..sum-1, and values from the first weight on pick the
     * task. The default "100:0" therefore always gives 0, and "50:50" gives the task for 50..99,
     * which is 50 of 100.
     */
    private int pickVideoTaskType() {
        String weightResult = videoTaskWeight;
        if (TextUtils.isEmpty(weightResult)) weightResult = "100:0";
        String[] wai = weightResult.split(":");

        if (wai.length == 2) {
            int adSelfWeight = Integer.parseInt(wai[ 0 ]);
            int adVideoWeight = Integer.parseInt(wai[ 1 ]);

            // Negative weights settle the pick without drawing: "-1:5" always gives the task and
            // "5:-1" always video, while any pair with both at 0 or below gives -1.
            if (adSelfWeight <= 0 && adVideoWeight <= 0) return -1;
            if (adSelfWeight < 0) return 1;//选择游戏任务
            if (adVideoWeight < 0) return 0;//选择视频

            Random random = new Random();
            int targetValue = adSelfWeight + adVideoWeight;
            // A zero weight still reaches the draw when the other is positive: "0:5" draws 0..4,
            // all at or above 0, so it always gives the task.
            int randomValue = random.nextInt(targetValue);
            if (randomValue >= adSelfWeight) {//选中游戏任务
                return 1;
            } else {//选中视频
                return 0;
            }
        }

        return -1;
    }

    /**
     * Turns each entry into a Condition with weight, condition and priority (default 0) and
     * returns the weight of the entry ConditionUtils.ad selects. It returns null for a missing or
     * empty array or when nothing is selected. A non-object entry throws ClassCastException, which
     * this catch does not cover, so it reaches the catch in initAdStrategyConfigs.
     */
    private String chooseWeight(JSONArray conditions) {
        if (conditions == null || conditions.length() == 0) return null;
        String w = null;
        try {
            int size = conditions.length();

            ArrayList<Condition> list = new ArrayList<>(size);

            JSONObject jsonObject = null;
            String weightStr = null;
            String expression = null;
            int priority = -1;
            Condition condition = null;

            for (int i = 0; i < size; i++) {
                jsonObject = (JSONObject) conditions.get(i);
                weightStr = jsonObject.optString("weight");
                expression = jsonObject.optString("condition");
                priority = jsonObject.optInt("priority");
                condition = new Condition();
                condition.weight = weightStr;
                condition.expression = expression;
                condition.priority = priority;

                list.add(condition);
            }

            int index = -1;
            if (list.size() > 0) {
                index = ConditionUtils.ad(list, null, null, null);
                if (index != -1) {
                    w = list.get(index).weight;
                }
            }

        } catch (JSONException e) {
            DLog.e(e);
        }

        return w;
    }

    /**
     * Recreates the list if it was ever set to null, so callers get a non-null list. It is the
     * same object that parseAdNetworks clears and refills.
     */
    public CopyOnWriteArrayList<AdsData> getAdPlatformList() {
        if (adPlatformList == null) {
            adPlatformList = new CopyOnWriteArrayList<>();
        }
        return adPlatformList;
    }

    /**
     * Rebuilds all network and control state from the cached config. Networks are parsed before
     * controls because applyAdjustChannel, called from parseAdControl, adjusts priorities in the
     * lists parseAdNetworks has just built. A missing "adopt" or "adctrl" object, or any parse
     * exception, is logged and gives false, and state already replaced before the failure stays
     * replaced.
     */
    public boolean loadLocalConfig() {
        try {
            String configStr = AppStart.cache.getString("LAST_AD_CONFIG_DATA");

            if (TextUtils.isEmpty(configStr)) {
                return false;
            }

            JSONObject jsonObj = new JSONObject(configStr);
            JSONObject adOptBean = jsonObj.optJSONObject("adopt");
            JSONObject adCrtlBean = jsonObj.optJSONObject("adctrl");

            parseAdNetworks(adOptBean);
            parseAdControl(adCrtlBean);

            // This only ever switches childDirected on; a false cached flag leaves an earlier true
            // in place.
            if (AppStart.cache.getBoolean("isChildDirected")) {
                com.ew.sdk.ads.common.Constant.childDirected = true;
            }

            return true;

        } catch (Exception e) {
            DLog.e(e);
        }

        return false;
    }

    /**
     * Rejects the response when any adnet entry of any ad type lacks name or placement_id; types
     * without adnet are skipped. Unparsable JSON, a missing "adopt" object, or an adopt key whose
     * value is not an object throws inside the try and gives false. Having isValid in the loop
     * condition stops at the first bad entry.
     */
    private boolean isAdoptConfigValid(String data) {
        try {
            JSONObject response = new JSONObject(data);

            JSONObject adOptBean = response.optJSONObject("adopt");

            Iterator<String> keyIterator = adOptBean.keys();

            boolean isValid = true;

            if (keyIterator != null) {
                String adType;
                JSONArray adNetArr;
                JSONObject jsonObject;
                while (keyIterator.hasNext() && isValid) {
                    adType = keyIterator.next();

                    adNetArr = adOptBean.optJSONObject(adType).optJSONArray("adnet");

                    if (adNetArr == null || adNetArr.length() == 0) {
                        continue;
                    }

                    int length = adNetArr.length();
                    for (int i = 0; i < length; i++) {
                        jsonObject = adNetArr.getJSONObject(i);
                        if (!jsonObject.has("name") || !jsonObject.has("placement_id")) {
                            isValid = false;
                            break;
                        }
                    }
                }
            }

            return isValid;

        } catch (Exception e) {
            DLog.e(e);
        }

        return false;
    }

    /**
     * Each key of "adopt" is an ad type, and its networks become AdsData entries that are sorted
     * and stored in allAdDatas under the type's hashCode. adPlatformList and adDatas_AdIds start
     * empty, but allAdDatas and adMaxFillMap are only overwritten key by key. A type with no adnet
     * entries keeps any list from an earlier load, while a type whose networks are all skipped
     * gets an empty list.
     */
    private void parseAdNetworks(JSONObject adoptBean) throws JSONException {
        Iterator<String> keyIterator = adoptBean.keys();

        if (keyIterator == null) {
            return;
        }

        adPlatformList.clear();
        adDatas_AdIds.clear();

        String adType;
        int adType_hash;
        JSONArray adNetArr;

        while (keyIterator.hasNext()) {
            adType = keyIterator.next();
            adType_hash = adType.hashCode();

            JSONObject adoptTypeBean = adoptBean.optJSONObject(adType);

            int maxFilled = adoptTypeBean.optInt("max_filled", 1);
            if (maxFilled < 1) {
                maxFilled = 1;
            }

            adMaxFillMap.put(adType_hash, maxFilled);

            adNetArr = adoptTypeBean.optJSONArray("adnet");

            if (adNetArr == null || adNetArr.length() == 0) {
                continue;
            }

            int length = adNetArr.length();

            ArrayList<AdsData> adList = new ArrayList<>(length);
            AdsData adsData;
            AdMaxImpressions adImpressions = null;
            JSONArray maxImpressionsArr = null;
            String name;
            String adId = null;
            String condition = null;
            double score = 0;
            JSONObject jsonObject;

            for (int i = 0; i < length; i++) {
                jsonObject = adNetArr.getJSONObject(i);

                name = jsonObject.optString("name");
                //跳过未集成sdk的平台
                if (!AdPlatform.isPlatformSdkIn(name)) {
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_AdConfigService_Has not SDK: " + name);
                    }

                    continue;
                }

                // A missing score counts as 0 and is kept; only negative values drop the network,
                // and values above 10000 are capped just below.
                score = jsonObject.optDouble("score", 0);
                if (score < 0) {
                    //如果根据配置score值小于0，则跳过该sdk
                    continue;
                }

                adsData = new AdsData(name, adType);
                adList.add(adsData);
                // adList keeps every configured entry for the type, while adPlatformList gains it
                // only if no equal entry is there yet.
                if (!adPlatformList.contains(adsData)) {
                    adPlatformList.add(adsData);
                }
                adsData.score = score;
                if (adsData.score > 10000) {
                    adsData.score = 10000;
                }
                adId = jsonObject.optString("placement_id");
                condition = jsonObject.optString("condition");

                adsData.adId = adId;
                adsData.condition = condition;

                // The first impressions entry is a fallback of 1000 with an empty expression.
                // Configured entries follow it, default to 1000 and are floored at 3. The entry
                // ConditionUtils.ad picks becomes current_impressions; with no pick the fallback
                // is used. Its priority -1 is never picked, as configured entries (priority 0) are.
                adImpressions = new AdMaxImpressions();
                adImpressions.max_impressions = 1000;
                adImpressions.expression = "";
                adImpressions.priority = -1;
                adsData.maxImpressionsList.add(adImpressions);
                maxImpressionsArr = jsonObject.optJSONArray("max_impressions");

                if (maxImpressionsArr != null && maxImpressionsArr.length() != 0) {
                    int len = maxImpressionsArr.length();
                    for (int j = 0; j < len; j++) {
                        JSONObject jsonImpressions = maxImpressionsArr.getJSONObject(j);
                        AdMaxImpressions impressions = new AdMaxImpressions();
                        int value = jsonImpressions.optInt("value", 1000);
                        if (value < 3) {
                            //最少3次
                            value = 3;
                        }
                        impressions.max_impressions = value;
                        impressions.expression = jsonImpressions.optString("condition", "");
                        adsData.maxImpressionsList.add(impressions);
                    }
                }
                int currentIndex = ConditionUtils.ad((List) adsData.maxImpressionsList, adType, null, null);
                if (currentIndex != -1) {
                    adsData.current_impressions = adsData.maxImpressionsList.get(currentIndex);
                } else {
                    adsData.current_impressions = adImpressions;
                }
                AdImpressionsUtil.setHadImpressions(adsData);

                JSONArray priorityArr = jsonObject.optJSONArray("priority");

                // Without a priority array the network gets a single unconditional priority of 1.
                // Configured values are clamped to 1..1000, so 0 becomes 1 and 5000 becomes 1000.
                if (priorityArr == null || priorityArr.length() == 0) {
                    Priority priority = new Priority();
                    priority.value = 1;
                    priority.condition = "";
                    adsData.priorityList.add(priority);

                } else {
                    int priorityLen = priorityArr.length();
                    for (int j = 0; j < priorityLen; j++) {
                        jsonObject = priorityArr.getJSONObject(j);
                        Priority priority = new Priority();
                        priority.value = jsonObject.optInt("value", 1);
                        if (priority.value < 1) {
                            priority.value = 1;
                        }
                        if (priority.value > 1000) {
                            priority.value = 1000;
                        }
                        priority.condition = jsonObject.optString("condition");
                        adsData.priorityList.add(priority);
                    }
                }

                // current_priority must be set before the sort below, which orders entries by it.
                adsData.current_priority = AdPriorityHelper.getInstance().getPriority(adType, adsData.priorityList);

                registerAdIdMapping(adsData);
            }

            // Highest current_priority comes first; applyAdjustChannel reads the first entry as
            // the type's top priority.
            sortAdsByPriority(adList);

            allAdDatas.put(adType_hash, adList);
        }
    }

    /**
     * Handles names whose adId packs an app id and a placement as "<app>_<placement>". Some
     * branches store the part before the first underscore as an app id; others also store a lookup
     * in adDatas_AdIds keyed by the hashCode of name plus placement part, with the ad type
     * appended in all branches but the "unityads" one.
     */
    private void registerAdIdMapping(AdsData adsData) {
        if (adsData == null) {
            return;
        }

        //vungle多实例关联逻辑
        if ("vungle".equals(adsData.name)) {
            if (!TextUtils.isEmpty(adsData.adId)) {
                int index = adsData.adId.indexOf("_");

                // index > 0 needs a non-empty app part. "abc_p1" gives vungleAppId "abc" and a key
                // for "p1", "abc_p_1" keeps "p_1" as the placement, and "_p1" stores nothing.
                if (index > 0) {
                    vungleAppId = adsData.adId.substring(0, index);

                    String plamementId = adsData.adId.substring(index + 1);

                    if (!TextUtils.isEmpty(plamementId)) {
                        adDatas_AdIds.put(("vungle" + plamementId + adsData.type).hashCode(), adsData);
                    }
                }
            }
        }

        //ironsource多实例关联逻辑
        if ("ironsrc".equals(adsData.name)) {
            if (!TextUtils.isEmpty(adsData.adId)) {
                // split drops trailing empty strings, so an adId made only of underscores gives an
                // empty array and the else branch returns; "key_p1_x" uses only the first two
                // parts.
                String[] ironAdids = adsData.adId.split("_");

                if (ironAdids.length >= 1) {
                    ironsourceAppKey = ironAdids[0];
                } else {
                    return;
                }

                if (ironAdids.length >= 2) {
                    adDatas_AdIds.put(("ironsrc" + ironAdids[1] + adsData.type).hashCode(), adsData);
                }
            }
        }

        //inmobi多实例关联逻辑
        if ("inmobi".equals(adsData.name)) {
            if (!TextUtils.isEmpty(adsData.adId)) {
                String[] iMobiAdids = adsData.adId.split("_");
                if (iMobiAdids.length >= 1) {
                    inmboiAppCountId = iMobiAdids[0];
                } else {
                    return;
                }
            }
        }

        //chartboost多实例关联逻辑
        if ("chartboost".equals(adsData.name)) {
            if (!TextUtils.isEmpty(adsData.adId)) {

                // Here the placement comes from ChartBoostSdk.getPlacement instead of from
                // splitting, and no app id is stored.
                String placement = ChartBoostSdk.getPlacement(adsData.adId);

                adDatas_AdIds.put(("chartboost" + placement + adsData.type).hashCode(), adsData);
            }
        }

        //unity多实例关联逻辑
        if ("unityads".equals(adsData.name)) {
            if (!TextUtils.isEmpty(adsData.adId)) {
                String[] unityAdids = adsData.adId.split("_");

                if (unityAdids.length >= 1) {
                    unityGameId = unityAdids[0];
                } else {
                    return;
                }

                if (unityAdids.length >= 2) {

                    // Unlike the other lookup keys, this one does not include the ad type.
                    adDatas_AdIds.put(("unityads" + unityAdids[1]).hashCode(), adsData);
                }
            }
        }

        //toutiao多实例关联逻辑
        if ("toutiao".equals(adsData.name)) {
            if (!TextUtils.isEmpty(adsData.adId)) {
                String[] touTiaoids = adsData.adId.split("_");
                // The app id is stored only when the adId has at least two parts; a bare id leaves
                // touTiaoAppId unchanged.
                if (touTiaoids.length >= 2) {
                    touTiaoAppId = touTiaoids[0];
                } else {
                    return;
                }
            }
        }
    }

    /**
     * user_from must be parsed before applyAdjustChannel reads it, and close_init before
     * adInitValueList is derived from it. Each list is cleared and refilled, so a missing array
     * empties its list, while a missing ad_weight makes weightDatas null.
     */
    private void parseAdControl(JSONObject jsonObject) {

        ArrayList<AdCondition> adConditions;

        //解析user_from条件
        userFromConditonList.clear();
        adConditions = parseAdCondition(jsonObject.optJSONArray("user_from"));
        userFromConditonList.addAll(adConditions);

        //根据adjust渠道调整广告优先级
        try {
            // Failures in the channel boost are logged and skipped, so the remaining control lists
            // are still parsed.
            applyAdjustChannel();
        } catch (Exception e) {
            DLog.e(e);
        }

        ArrayList<FrequencyCondition> fCs = parseFrequencyAdCondition(jsonObject.optJSONArray("frequency"));
        frequencyConditionList.clear();
        frequencyConditionList.addAll(fCs);

        ArrayList<AdCondition> adMutex = parseAdCondition(jsonObject.optJSONArray("close_mutex"));

        adMutexConditionList.clear();
        adMutexConditionList.addAll(adMutex);

        ArrayList<AdCondition> adInitCs = parseAdCondition(jsonObject.optJSONArray("close_init"));
        adInitConditionList.clear();
        adInitConditionList.addAll(adInitCs);

        ArrayList<AdCondition> adLoadCs = parseAdCondition(jsonObject.optJSONArray("close_load"));
        adLoadConditionList.clear();
        adLoadConditionList.addAll(adLoadCs);

        ArrayList<AdCondition> adShowCs = parseAdCondition(jsonObject.optJSONArray("close_show"));
        adShowConditionList.clear();
        adShowConditionList.addAll(adShowCs);

        adInitValueList.clear();
        ArrayList<String> values = getAdConditionVaules(adInitConditionList, null, null);
        adInitValueList.addAll(values);

        ArrayList<AdCondition> giftConditions = parseAdCondition(jsonObject.optJSONArray("gift_ctrl"));

        giftConditionList.clear();
        giftConditionList.addAll(giftConditions);

        ArrayList<ConditionDelay> delayConditions = parseDelayConditions(jsonObject.optJSONObject("delay_ctrl"));
        delayConditionList.clear();
        delayConditionList.addAll(delayConditions);

        weightDatas = parseWeightConditions(jsonObject.optJSONArray("ad_weight"));
    }

    /**
     * Expands each rule's comma-separated adtype into one AdCondition per type. For example,
     * {"adtype":"banner,video","weight":"50:50"} gives two entries sharing weight, condition and
     * priority (default 0), and rules with an empty adtype are dropped. It returns null for a
     * missing or empty array or on a JSONException; a non-object element throws ClassCastException
     * to the caller.
     */
    private ArrayList<AdCondition> parseWeightConditions(JSONArray jsonArray) {

        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }

        ArrayList<AdCondition> list = null;

        try {
            int size = jsonArray.length();

            list = new ArrayList<>(size);

            AdCondition condition;
            JSONObject jsonObject = null;
            String adtype = null;
            String weightStr = null;
            String expression = null;
            int priority = -1;
            String[] adArr;

            for (int i = 0; i < size; i++) {
                jsonObject = (JSONObject) jsonArray.get(i);

                adtype = jsonObject.optString("adtype");

                if (TextUtils.isEmpty(adtype)) {
                    continue;
                }

                adArr = adtype.split(",");

                weightStr = jsonObject.optString("weight");
                expression = jsonObject.optString("condition");
                priority = jsonObject.optInt("priority");

                for (String ad : adArr) {
                    condition = new AdCondition();
                    condition.value = ad;
                    condition.weight = weightStr;
                    condition.expression = expression;
                    condition.priority = priority;

                    list.add(condition);
                }
            }

        } catch (JSONException e) {
            DLog.e(e);
            return null;
        }

        return list;
    }

    /**
     * Builds the v5 config URL from the host, app key and country, followed by a timestamp query
     * parameter.
     */
    public String getUrlConfig(String mApiUtl, String appKey, String cty, String language) {
        return "https://" + mApiUtl + "/v5/1/" + appKey + "/" + cty + "?t=" + Constant.getUrlTimestamp();
    }

    /**
     * Fetches the remote config asynchronously through HttpUtils.get; no state changes until the
     * callback runs.
     */
    public void loadRemoteData() {
        if (isLoadingRemote) {
            return;
        }

        isLoadingRemote = true;

        String mUrl = getUrlConfig("config.adsdk.example"
                , Constant.appkey
                , Constant.cty
                , Constant.language);

        HashMap<String, String> headers = new HashMap<>(1);

        // On a test device the request carries the header source=0.
        if (AppManager.getInstance().isTestDeviceDebugModle(AppStart.mApp)) {
            DLog.fc("NGAds_AdConfigService_TestDevice ---> ");
            headers.put("source", "0");
        }

        HttpUtils.get(mUrl, headers, new HttpCallback() {
            @Override
            public void onResponse(String cty, String response) {
                if (TextUtils.isEmpty(response)) {
                    isLoadingRemote = false;
                    return;
                }

                // The timestamp moves on any non-empty response, valid or not, so an invalid
                // config is not fetched again until the interval passes. An empty response or a
                // failure leaves it unchanged, so the next checkUpdateData retries.
                AdConfigService.lastUpdataTime = System.currentTimeMillis() / 1000;
                if (DLog.isDebug()) {
                    DLog.d("ad v5 config\n" + response);
                }

                if (isAdoptConfigValid(response)) {
                    //存储原始数据
                    AppStart.cache.putString("LAST_AD_CONFIG_DATA", response);
                    loadLocalConfig();
                    // AdManager.initDataConfig runs only after the first valid load; later loads
                    // just replace the state.
                    if (!isInitData) {
                        isInitData = true;
                        AdManager.getInstance().initDataConfig();
                    }

                    //数据更新间隔小时数
                    ngads_update_freq = 6;
                }

                isLoadingRemote = false;
            }

            @Override
            public void onFailure(String cty, int code) {
                DLog.e("Failed to load ad config\ncode:" + code);
                isLoadingRemote = false;
            }
        });
    }

    /**
     * Fetches when more than ngads_update_freq hours have passed; with 6 that means over 21600
     * seconds. Since lastUpdataTime starts at 0 the first call always fetches, and a request
     * already in flight turns the fetch into a no-op.
     */
    public void checkUpdateData() {
        long curTime = System.currentTimeMillis() / 1000;
        boolean isExpired = (curTime - lastUpdataTime) > (ngads_update_freq * 3600);
        if (isExpired) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdConfigService_checkUpdateData ngads_update_freq: " + ngads_update_freq);
            }

            loadRemoteData();
        }
    }

    /**
     * Sorts in place by descending current_priority; Collections.sort is stable, so equal
     * priorities keep their config order.
     */
    private void sortAdsByPriority(ArrayList<AdsData> adDatas) {
        Collections.sort(adDatas, new Comparator<AdsData>() {
            @Override
            public int compare(AdsData o1, AdsData o2) {
                if (o1.current_priority < o2.current_priority) {
                    return 1;
                } else if (o1.current_priority > o2.current_priority) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Splits data on the regex regx, then splits each part at its first colon, so "1:50,2:a:b"
     * gives {1=50, 2=a:b}. Parts without a colon or with an empty key or value are skipped, and a
     * repeated key keeps the last value.
     */
    private HashMap<String, String> parseKeyValueMap(String data, String regx) {
        String[] arr = data.split(regx);

        HashMap<String, String> map = new HashMap<>(arr.length);

        int index = -1;
        String key;
        String value;

        for (String str_val : arr) {
            index = str_val.indexOf(":");
            if (index == -1) {
                continue;
            }

            key = str_val.substring(0, index);
            value = str_val.substring(index + 1);

            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }

            map.put(key, value);
        }

        return map;
    }

    /**
     * Uses the delay rule that ConditionUtils.ad picks and parses its posweight, delaytime and
     * delaytype strings into maps. With no pick the AdDelay is returned without setting them here,
     * and a field missing from the config was read as an empty string, which gives an empty map.
     */
    public AdDelay getAdDelay() {
        int pos = ConditionUtils.ad(delayConditionList, null, null, null);

        AdDelay adDelay = new AdDelay();
        if (pos != -1) {
            ConditionDelay conditionDelay = (ConditionDelay) delayConditionList.get(pos);
            adDelay.posweightMap = parseKeyValueMap(conditionDelay.posweight, ",");
            adDelay.delaytimeMap = parseKeyValueMap(conditionDelay.delaytime, ",");
            adDelay.delaytypeMap = parseKeyValueMap(conditionDelay.delaytype, ",");
        }

        return adDelay;
    }

    /**
     * Raises priorities for networks that match the install channel. The channel is looked up in
     * Constant.channelMap and its network name is written to Constant.from. Then, for each ad
     * type, the user_from rule matching that type gives how many matching networks get the type's
     * top priority added to their own.
     */
    private void applyAdjustChannel(){
        boolean hasAdjustInited = PlatformManager.isPlatformSdkIn("adjust")
                && (Constant.channelMap != null && Constant.channelMap.size() != 0);
        if(!hasAdjustInited) {
            if(DLog.isDebug()) DLog.d("[Adjust channel] no adjust sdk or channelMap is null!");
            return;
        }
        String adjustNetwork = null;
        String channel = AdjustPla.getChannel();
        if (DLog.isDebug()) DLog.d("Adjust channel Ad: " + channel);
        if (!TextUtils.isEmpty(channel)) {
            for (Map.Entry<String, String> entry : Constant.channelMap.entrySet()) {
                // The key only needs to contain the lowercased channel, and the first matching
                // entry in the map's iteration order wins.
                if (entry.getKey().contains(channel.toLowerCase())) {
                    adjustNetwork = entry.getValue();
                    Constant.from = adjustNetwork;
                    switch (adjustNetwork) {
                        case "admob":
                            // A mapped "admob" also covers entries named "adnative", since later
                            // matches test whether this string contains the name.
                            adjustNetwork += ",adnative";
                            break;
                        case "facebook":
                            break;
                        default:
                            break;
                    }
                    break;
                }
            }
        }

        if (DLog.isDebug()) DLog.d("[Adjust channel] adNets: " + adjustNetwork);
        //update ad priority
        if (!TextUtils.isEmpty(adjustNetwork) && allAdDatas != null && allAdDatas.size() > 0) {
            ArrayList<AdCondition> rightConditions = new ArrayList<>();
            for(AdCondition ac : userFromConditonList){
                // A user_from value reads "network:count", and the rule applies when adjustNetwork
                // contains the network part, e.g. "admob:2" for "admob,adnative".
                String[] adNetRatio = ac.value.split(":");
                if(adNetRatio != null && adNetRatio.length > 0 && adjustNetwork.contains(adNetRatio[0])){
                    rightConditions.add(ac);
                    if(DLog.isDebug()) DLog.d("[Adjust channel] right condition: " + ac.expression + " ; value: " + ac.value);
                }
            }
            int adListLen = allAdDatas.size();
            //不同广告位遍历
            for(int i = 0; i < adListLen; i ++){
                ArrayList<AdsData> adDatas = allAdDatas.valueAt(i);
                if(adDatas != null){
                    int length = adDatas.size();
                    if(length > 0){
                        // The list is sorted by descending priority, so the first entry holds the
                        // type's highest priority.
                        int max_priority = adDatas.get(0).current_priority;
                        String adType = adDatas.get(0).type;
                        int updateNum = 0;
                        if(rightConditions.size() > 0){
                            // Only the first rule whose expression matches this ad type counts. A
                            // missing or non-numeric count falls back to 100, and with no matching
                            // rule updateNum stays 0 and the type is skipped without re-sorting.
                            int percent = 100;
                            //比对广告位上限百分比
                            for(AdCondition con : rightConditions){
                                if(ConditionUtils.appByAdType(con.expression, adType)){
                                    String[] conVa = con.value.split(":");
                                    if(conVa != null && conVa.length > 1) {
                                        try {
                                            percent = Integer.parseInt(conVa[1]);
                                        }catch(NumberFormatException nfe){
                                            DLog.e(nfe);
                                        }
                                    }
                                    updateNum = percent;
                                    break;
                                }
                            }
                        }
                        if(DLog.isDebug()) DLog.d("[Adjust channel] updateNum = "+updateNum+"; max_priority = "+max_priority+"; adType: "+ adType);
                        if(updateNum <= 0){
                            continue;
                        }
                        int currentNum = 0;
                        //比对广告平台
                        for(int j = 0; j < length; j ++){
                            AdsData ad = adDatas.get(j);
                            // Matching is by substring of adjustNetwork. For example, priorities
                            // 10, 5 and 3 with the second and third names matching and a count of
                            // 1 give 10, 15 and 3, so after sorting the boosted network leads.
                            if(adjustNetwork.contains(ad.name) && updateNum > currentNum){
                                ad.current_priority += max_priority;
                                currentNum ++;
                                if (DLog.isDebug()) DLog.d("[Adjust channel] update priority name: " + ad.name + "; id = " + ad.adId + "; current_priority= " + ad.current_priority+"; currentNum = "+currentNum);
                            }
                        }
                    }
                    //排序
                    sortAdsByPriority(adDatas);
                }
            }
        }
    }
}
