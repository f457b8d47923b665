/*
 * Selects self-promoted ad and task entries for a placement type. getSelfAdData takes the type's
 * list, or the "default" list, from Campaign.optionMap and passes it to filterCandidates, which
 * drops entries that fail isEligible, removes duplicate follow tasks, rate-limits them and returns
 * clones. The public pickers then choose one entry by a weighted random draw over the weight
 * field. For interstitial and native, a one-slot prefetch in Campaign.cacheDataMap is filled by
 * cacheSelfAdData and consumed and refilled by getNextSelfAdData. Native lists come from
 * Campaign.selfNativeDatas by entry name, push ads come from Campaign.pushSelfAdDatas, and the
 * task helpers filter the "offer" list by tasktype.
 */
package com.ew.sdk.adboost.model;

import android.text.TextUtils;

import com.ew.sdk.adboost.utils.ActionUtils;
import com.ew.sdk.adboost.utils.TaskUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.utils.ConditionUtils;
import com.common.utils.DLog;
import com.common.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class DataAdapter {
    /**
     * Sums the weights, draws a target in [0, total) and returns the first entry whose running sum
     * passes it. For example, weights 2, 3 and 5 give a total of 10; a target of 4 makes the
     * running sum 2 and then 5, so the second entry is returned. Returns null for a null or empty
     * list, or when the total is not positive.
     */
    private static SelfAdData pickWeighted(List<SelfAdData> data, String type) {
        if (data == null || data.size() == 0) {
            return null;
        }
        int total = 0;
        for (SelfAdData v : data) {
            total += v.weight;
        }
        if (total <= 0) {
            return null;
        }
        int target = new Random().nextInt(total);
        int acc = 0;
        for (SelfAdData v : data) {
            acc += v.weight;
            if (target < acc) {
                return v;
            }
        }
        return null;
    }

    /**
     * Keeps interstitial entries that have any image present and native entries whose "l" image is
     * present. For any other type, ok stays false for every entry, so the result is empty.
     */
    private static List<SelfAdData> filterByImageType(List<SelfAdData> base, String type) {
        List<SelfAdData> res = new ArrayList<>();
        for (SelfAdData v : base) {
            boolean ok = false;
            if ("interstitial".equals(type)) {
                if (v.hasImageExists()) {
                    ok = true;
                }
            } else if ("native".equals(type)) {
                if (v.hasImageExists("l")) {
                    ok = true;
                }
            }
            if (ok) {
                res.add(v);
            }
        }
        return res;
    }

    /**
     * Applies the rules in order and rejects at the first failure. The publisher-account match is
     * enforced only when checkPublish is set and both accounts are non-empty. "more" rejects
     * entries whose action is "more", and "offer" rejects action "offer" or "more". An install
     * task passes only if its pkgname is not in INSTALL_PACKAGE_NAMES.
     */
    private static boolean isEligible(SelfAdData v, String type, boolean checkPublish) {
        if (!ConditionUtils.app(v.condition, type, null, null)) return false;
        if (TaskUtils.filterTaskData(v)) return false;

        if (checkPublish && !TextUtils.isEmpty(Constant.pub_account) && !TextUtils.isEmpty(v.pub_account)) {
            if (!Constant.pub_account.equals(v.pub_account)) return false;
        }

        if ("icon".equals(type) && TextUtils.isEmpty(v.icon)) return false;
        if ("interstitial".equals(type)) {
            if (TextUtils.isEmpty(v.icon)) return false;
            if (v.img == null || v.img.size() == 0) return false;
        }
        if ("native".equals(type)) {
            if (!v.hasImageByType("l")) return false;
        }
        if ("more".equals(type) && type.equals(v.action)) return false;
        if ("offer".equals(type) && (type.equals(v.action) || "more".equals(v.action))) return false;

        if ("install".equals(v.tasktype)) {
            return !Constant.INSTALL_PACKAGE_NAMES.contains(v.pkgname);
        }

        return true;
    }

    /**
     * Returns an empty list for null or empty input; otherwise returns clones of the accepted
     * entries in their input order.
     */
    private static ArrayList<SelfAdData> filterCandidates(List<SelfAdData> base, String type) {
        ArrayList<SelfAdData> res = new ArrayList<>();
        if (base == null || base.size() == 0) return res;

        // This result decides whether isEligible enforces the publisher-account match for every
        // entry.
        boolean filterPublish = ConditionUtils.crossFilter(type);
        res.addAll(base);

        // clickMap counts the follow entries per feature seen so far in this pass. clickList makes
        // sure the extra "recently clicked" increment is added only once per feature.
        Map<String, Integer> clickMap = new HashMap<>();
        List<String> clickList = new ArrayList<>();

        // The current time in seconds, which is subtracted from the cached last click time and
        // compared with taskTime.
        long curTime = System.currentTimeMillis() / 1000;
        int count = res.size();
        if (count > 0) {
            ArrayList<SelfAdData> resRef = new ArrayList<>(res.size());

            for (int i = 0; i < count; i++) {
                SelfAdData mSelfAdData = res.get(i);
                if (!isEligible(mSelfAdData, type, filterPublish)) continue;

                // A follow task is dropped if an accepted one already has the same non-empty
                // socialid and feature. It is kept only when the type is "offer", the feature is
                // set, and a socialid or pageid is present, so follow tasks never appear in the
                // lists for other types.
                if ("follow".equals(mSelfAdData.tasktype)) {
                    boolean isRepeat = false;
                    for (SelfAdData mEntity : resRef) {
                        if ("follow".equals(mEntity.tasktype)
                                && !TextUtils.isEmpty(mEntity.socialid)
                                && mEntity.socialid.equals(mSelfAdData.socialid)
                                && !TextUtils.isEmpty(mEntity.feature)
                                && mEntity.feature.equals(mSelfAdData.feature)) {
                            isRepeat = true;
                            break;
                        }
                    }
                    if (isRepeat) continue;

                    // 任务类型获取任务项，需要根据任务频率控制
                    if (!"offer".equals(type)
                            || TextUtils.isEmpty(mSelfAdData.feature)
                            || (TextUtils.isEmpty(mSelfAdData.socialid)
                            && TextUtils.isEmpty(mSelfAdData.pageid))) {
                        continue;
                    }
                    // A missing cache key and a missing interval fall through to defaults: the
                    // interval is the feature's own value, else the "default" value, else
                    // followtaskInterval.
                    long lastTime = AppStart.cache.getLong("last_click_time_" + mSelfAdData.feature);
                    int taskTime = 0;
                    if (AdConfig.getInstance().taskTimeMap.containsKey(mSelfAdData.feature)) {
                        taskTime = AdConfig.getInstance().taskTimeMap.get(mSelfAdData.feature);
                    } else if (AdConfig.getInstance().taskTimeMap.containsKey("default")) {
                        taskTime = AdConfig.getInstance().taskTimeMap.get("default");
                    } else {
                        taskTime = AdConfig.getInstance().followtaskInterval;
                    }
                    // The cap on entries per feature comes from the feature's entry or else
                    // "default". A missing or non-positive value leaves taskCount at 0, which
                    // means no cap.
                    int taskCount = 0;
                    int tempCount;
                    if (AdConfig.getInstance().taskCountMap.containsKey(mSelfAdData.feature)) {
                        tempCount = AdConfig.getInstance().taskCountMap.get(mSelfAdData.feature);
                        if (tempCount > 0) {
                            taskCount = tempCount;
                        }
                    } else if (AdConfig.getInstance().taskCountMap.containsKey("default")) {
                        tempCount = AdConfig.getInstance().taskCountMap.get("default");
                        if (tempCount > 0) {
                            taskCount = tempCount;
                        }
                    }
                    if (!clickMap.containsKey(mSelfAdData.feature)) {
                        clickMap.put(mSelfAdData.feature, 1);
                    } else {
                        clickMap.put(mSelfAdData.feature, clickMap.get(mSelfAdData.feature) + 1);
                    }
                    //计算时间间隔
                    if (curTime - lastTime < taskTime) {
                        if (!clickList.contains(mSelfAdData.feature)) {
                            clickMap.put(mSelfAdData.feature, clickMap.get(mSelfAdData.feature) + 1);
                            clickList.add(mSelfAdData.feature);
                        }
                    }

                    // With a cap of 2 and feature F clicked within its interval, the first F entry
                    // counts 1, plus 1 for the recent click, making 2; it is not above 2, so it is
                    // kept. The second F entry counts 3 and is dropped.
                    if (taskCount > 0) {
                        if (clickMap.get(mSelfAdData.feature) > taskCount) {
                            continue;
                        }
                    }
                }

                // An entry whose clone throws is logged and left out of the result.
                try {
                    SelfAdData copy = (SelfAdData) mSelfAdData.clone();
                    resRef.add(copy);
                } catch (Exception e) {
                    DLog.e(e);
                }
            }
            return resRef;
        }

        return null;
    }

    /**
     * Finds the first follow offer in the filtered "offer" list with a matching feature and runs
     * its action. When coinV is positive, that value temporarily replaces the offer's coins.
     * Nothing happens if no offer matches. Any exception, including one from a null feature, is
     * caught and logged.
     */
    public static void clickTask(String feature, int coinV) {
        try {
            // 获取到任务项列表
            List<SelfAdData> mSelfAdDatas = getSelfAdData("offer");
            //获取任务列表
            List<SelfAdData> followOfferList = new ArrayList<>();
            if (mSelfAdDatas != null && mSelfAdDatas.size() > 0) {
                for (SelfAdData entity : mSelfAdDatas) {
                    if ("follow".equals(entity.tasktype)) {
                        followOfferList.add(entity);
                    }
                }
            }
            for (SelfAdData followOffer : followOfferList) {
                if (feature.equals(followOffer.feature)) {
                    int oldCoins = followOffer.coins;
                    if (coinV > 0) {
                        followOffer.coins = coinV;
                    }
                    ActionUtils.gotoAction(AppStart.mApp, followOffer, "offer");
                    // Puts back the configured coins once the action has been started with the
                    // overriding value.
                    followOffer.coins = oldCoins;
                    return;
                }
            }
        } catch (Exception e) {
            DLog.e("clickFollowTaskForFeature error", e);
        }

    }

    /**
     * Fills the prefetch slot for the type. When the draw yields nothing, null is stored under the
     * key anyway, so getNextSelfAdData still sees the key and returns null.
     */
    public static void cacheSelfAdData(String type) {
        List<SelfAdData> mSelfAdDatas = getSelfAdData(type);
        SelfAdData mSelfAdData = DataAdapter.pickWeighted(mSelfAdDatas, type);
        if (mSelfAdData != null) {
            // Starts caching the chosen entry's image before it is shown.
            mSelfAdData.cacheImage();
        }
        Campaign.cacheDataMap.put(type, mSelfAdData);
    }

    /**
     * Types other than interstitial and native get a fresh weighted draw. For those two types, the
     * result is null until cacheSelfAdData has run for the type. Otherwise the cached entry is
     * returned, replaced by a new draw from entries with the right image if it has become
     * ineligible or lost its image. If that redraw finds nothing, the stale cached entry is still
     * returned.
     */
    public static SelfAdData getNextSelfAdData(String type) {
        if (!"interstitial".equals(type) && !"native".equals(type))
            return DataAdapter.pickWeighted(getSelfAdData(type), type);

        if (Campaign.cacheDataMap.containsKey(type)) {
            SelfAdData mSelfAdData = Campaign.cacheDataMap.get(type);

            // Rechecks with checkPublish false, because conditions, task state or image files may
            // have changed since the entry was prefetched.
            boolean checkAgain = false;
            // 1.需要检查数据 提前缓存导致的一些变化造成的限制
            if (mSelfAdData != null && (!isEligible(mSelfAdData, type, false) ||
                    ("interstitial".equals(type) && !mSelfAdData.hasImageExists())
                    || ("native".equals(type) && !mSelfAdData.hasImageExists("l")))) {

                checkAgain = true;
            }

            if (checkAgain) {
                SelfAdData mData = DataAdapter.pickWeighted(filterByImageType(getSelfAdData(type), type), type);
                if (mData != null) {
                    mSelfAdData = mData;
                }
            }


            // 2.在预加载资源
            cacheSelfAdData(type);
            // Returns the entry captured before cacheSelfAdData replaced the slot with the next
            // prefetch.
            return mSelfAdData;
        }
        return null;
    }

    /**
     * 获取原生广告数据
     */
    public static List<SelfAdData> getNextSelfNativeData(String entry, int size) {
        // Returns up to size entries for entry by a weighted draw without replacement. It returns
        // an empty list when no native data exists, and null when neither the entry nor "default"
        // matches, the chosen list is empty, or the remaining weights stop being positive. Only
        // the outer list is copied here, so step 1 removes entries from the contents lists held in
        // Campaign.selfNativeDatas.
        List<SelfNativeData> selfNativeDatas = new ArrayList<>(Campaign.selfNativeDatas);
        List<SelfAdData> selfAdDatas = new ArrayList<>();
        // 1.过滤无效数据
        if (selfNativeDatas.size() > 0) {
            for (int i = 0; i < selfNativeDatas.size(); i++) {
                List<SelfAdData> contents = selfNativeDatas.get(i).contents;
                if (contents != null) {
                    // j advances only when the current item is kept, because remove shifts the
                    // next item into index j.
                    for (int j = 0; j < contents.size(); ) {
                        SelfAdData data = contents.get(j);
                        if (data == null || TaskUtils.filterTaskData(data)) {
                            contents.remove(j);
                            continue;
                        }
                        j++;
                    }
                }
            }
        } else {
            return selfAdDatas;
        }
        // 2.entry和default数据获取，这里默认以code匹配为准，如果匹配不到就采用default类型的数据
        SelfNativeData selfNativeData = null;
        // An exact entry match stops the loop. A "default" match is remembered but the loop
        // continues, so an exact match found later replaces it.
        for (SelfNativeData data : selfNativeDatas) {
            if (data.entry != null && data.entry.equals(entry)) {
                selfNativeData = new SelfNativeData();
                selfNativeData.entry = data.entry;
                // The contents are copied so that the removals in step 3 leave the shared list
                // untouched.
                if (data.contents != null) {
                    selfNativeData.contents = new ArrayList<>();
                    selfNativeData.contents.addAll(data.contents);
                }
                break;
            }
            if (data.entry != null && "default".equals(data.entry)) {
                selfNativeData = new SelfNativeData();
                selfNativeData.entry = data.entry;
                if (data.contents != null) {
                    selfNativeData.contents = new ArrayList<>();
                    selfNativeData.contents.addAll(data.contents);
                }
                continue;
            }
        }
        // 3.权重计算
        if (selfNativeData != null) {
            if (selfNativeData.contents != null && selfNativeData.contents.size() != 0) {
                // For example, with weights 1, 1 and 2 and size 5, size becomes 3. Each round
                // recomputes the total from the remaining items and removes the one it picks, so
                // no entry is returned twice.
                if (size > selfNativeData.contents.size()) {
                    size = selfNativeData.contents.size();
                }
                for (int i = 0; i < size; i++) {
                    int total = 0;
                    for (SelfAdData v : selfNativeData.contents) {
                        total += v.weight;
                    }
                    // Returns null rather than the partial list if the remaining weights total
                    // zero or less.
                    if (total <= 0) {
                        return null;
                    }
                    int target = new Random().nextInt(total);
                    int acc = 0;
                    for (int j = 0; j < selfNativeData.contents.size(); j++) {
                        SelfAdData v = selfNativeData.contents.get(j);
                        acc += v.weight;
                        if (target < acc) {
                            selfAdDatas.add(v);
                            selfNativeData.contents.remove(j);
                            break;
                        }
                    }
                }
                return selfAdDatas;
            }
        }
        return null;
    }

    /**
     * 获取任务列表
     */
    public static List<SelfAdData> getOffer(int type) {
        //0 所有 1 装机 2 关注
        String offerType;
        // Maps 1 to install tasks and 2 to follow tasks; 0 and any other value select every offer
        // entry.
        switch (type) {
            case 1:
                offerType = "install";
                break;
            case 2:
                offerType = "follow";
                break;
            case 0:
            default:
                offerType = "all";
                break;
        }
        // 获取到任务项列表
        List<SelfAdData> mSelfAdDatas = getSelfAdData("offer");
        //获取任务列表
        List<SelfAdData> followOfferList = new ArrayList<>();
        if (mSelfAdDatas != null && mSelfAdDatas.size() > 0) {
            for (SelfAdData entity : mSelfAdDatas) {
                // "all" keeps each filtered offer entry whatever its tasktype.
                if ("all".equals(offerType)) {
                    followOfferList.add(entity);
                    continue;
                }
                if (offerType.equals(entity.tasktype)) {
                    followOfferList.add(entity);
                }
            }
        }
        return followOfferList;
    }

    /**
     * 获取PushSelfData
     */
    public static SelfAdData getPushSelfAdData() {
        // Draws by weight among push entries whose package is not installed. Filtering a copy
        // leaves Campaign.pushSelfAdDatas unchanged. Returns null when nothing is left or the
        // weights sum to 0.
        int total = 0;
        ArrayList<SelfAdData> tmplist = new ArrayList<>(Campaign.pushSelfAdDatas);
        // i advances only when the entry is kept, because remove shifts the next entry into index
        // i.
        for (int i = 0; i < tmplist.size(); ) {
            SelfAdData data = tmplist.get(i);
            if (!Constant.INSTALL_PACKAGE_NAMES.contains(data.pkgname)) {
                i++;
            } else {
                tmplist.remove(i);
            }
        }

        if (tmplist.size() > 0) {
            for (SelfAdData data : tmplist) {
                total += data.weight;
            }
            if (total == 0) return null;
            int target = new Random().nextInt(total);
            int acc = 0;
            for (SelfAdData data : tmplist) {
                acc += data.weight;
                if (target < acc) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * 获取自广告对象数组
     */
    public static ArrayList<SelfAdData> getSelfAdData(String type) {
        // Falls back to the "default" list, but still filters with the requested type, so the
        // type-specific eligibility rules apply. Returns an empty list when neither key exists.
        ArrayList<SelfAdData> tempList = new ArrayList<>();
        if (Campaign.optionMap.containsKey(type)) {
            tempList.addAll(Campaign.optionMap.get(type));
        } else if (Campaign.optionMap.containsKey("default")) {
            tempList.addAll(Campaign.optionMap.get("default"));
        }
        return filterCandidates(tempList, type);
    }

    /**
     * 获取任务项
     *
     * @param type 根据类型获取脚本任务 0所有，1装机任务，2关注任务
     */
    public static SelfAdData getTask(int type) {
        // Uses the same weighted draw as pickWeighted over the offers of the requested kind.
        // Returns null when no offers exist, the weights are not positive, or an exception is
        // logged.
        try {
            // 获取到任务列表
            List<SelfAdData> followOfferList = getOffer(type);

            if (followOfferList == null || followOfferList.size() == 0) {
                return null;
            }
            // 3.对任务列表进行处理，计算权重，获取权重中的某个任务
            int totalW = 0;
            for (SelfAdData v : followOfferList) {
                totalW += v.weight;
            }
            if (totalW <= 0) {
                return null;
            }
            int target = new Random().nextInt(totalW);
            int acc = 0;
            for (SelfAdData v : followOfferList) {
                acc += v.weight;
                if (target < acc) {
                    return v;
                }
            }

        } catch (Exception e) {
            DLog.e("getOfferByFollow error", e);
        }
        return null;
    }

    /**
     * 检查是否有相应分组的自广告数据
     */
    public static boolean hasAdDataByType(String type) {
        // True only if filtering leaves at least one entry for the type.
        List<SelfAdData> selfAdDatas = getSelfAdData(type);
        return selfAdDatas != null && selfAdDatas.size() > 0;
    }

    /**
     * 检查是否有任务列表
     */
    public static boolean hasFollowTask() {
        // True when the filtered "offer" list contains at least one follow task; an exception is
        // logged and gives false.
        try {
            // 获取到任务项列表
            List<SelfAdData> mSelfAdDatas = getSelfAdData("offer");
            //获取任务列表
            List<SelfAdData> followOfferList = new ArrayList<>();
            if (mSelfAdDatas != null && mSelfAdDatas.size() > 0) {
                for (SelfAdData entity : mSelfAdDatas) {
                    if ("follow".equals(entity.tasktype)) {
                        followOfferList.add(entity);
                    }
                }
            }
            if (followOfferList.size() > 0) {
                return true;
            }
        } catch (Exception e) {
            DLog.e("hasFollowTask error", e);
        }
        return false;
    }

    /**
     * 自广告入口判断
     */
    public static boolean hasSelfAd(String type, String validity) {
        // Checks in order, stopping at the first failure: network availability, then ad control (a
        // true result blocks the ad), then whether filtered data exists for the type.
        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp))
            return false;

        //AdControl
        if (ConditionUtils.adCtrl(type, validity, null))
            return false;
        //确保有对应类型的广告数据
        if (!DataAdapter.hasAdDataByType(type)) {
            DLog.d("adboost", type, validity, "has no selfAd data by type!");
            return false;
        }

        DLog.d("adboost", type, validity, "hasSelfAd=" + true);

        return true;
    }


    /**
     * 根据feature判断是否有关注任务
     */
    public static boolean hasTask(String feature) {
        // True when a follow task with this feature survives filtering. An exception, such as one
        // from a null feature, is logged and gives false.
        try {
            // 获取到任务项列表
            List<SelfAdData> mSelfAdDatas = DataAdapter.getSelfAdData("offer");
            //获取任务列表
            List<SelfAdData> followOfferList = new ArrayList<>();
            if (mSelfAdDatas != null && mSelfAdDatas.size() > 0) {
                for (SelfAdData entity : mSelfAdDatas) {
                    if ("follow".equals(entity.tasktype)) {
                        followOfferList.add(entity);
                    }
                }
            }
            for (SelfAdData followOffer : followOfferList) {
                if (feature.equals(followOffer.feature)) {
                    return true;
                }
            }
        } catch (Exception e) {
            DLog.e("hasFollowTaskForFeature error", e);
        }
        return false;
    }
}
