package com.ew.sdk.adboost.model;

import android.text.TextUtils;

import com.common.utils.DLog;
import com.common.utils.JsonUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The self-promotion campaigns of the app config. Each campaign of the cached "last_app_campaign"
 * array serves the ad types its adtype lists ("banner,interstitial,..."); one without adtype serves
 * every type that has no list of its own ("default").
 */
public final class Campaign {
    /** Campaigns by ad type. */
    public static final HashMap<String, List<SelfAdData>> optionMap = new HashMap<>();
    /** The next campaign picked for a type, with its images being cached. */
    public static final HashMap<String, SelfAdData> cacheDataMap = new HashMap<>();
    public static final List<SelfNativeData> selfNativeDatas = new ArrayList<>();
    public static final List<SelfAdData> pushSelfAdDatas = new ArrayList<>();

    private Campaign() {
    }

    public static void initFromJson() {
        optionMap.clear();
        cacheDataMap.clear();
        String json = AppStart.cache.getString(Constant.LAST_APP_CAMPAIGN);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            for (SelfAdData data : parseList(new JSONArray(json))) {
                String types = TextUtils.isEmpty(data.adtype) ? "default" : data.adtype;
                for (String type : types.split(",")) {
                    type = type.trim();
                    if (!optionMap.containsKey(type)) {
                        optionMap.put(type, new ArrayList<SelfAdData>());
                    }
                    optionMap.get(type).add(data);
                }
            }
        } catch (Exception e) {
            DLog.e("campaign parse error", e);
        }
    }

    public static void initPushSelfData(JSONArray array) {
        pushSelfAdDatas.clear();
        pushSelfAdDatas.addAll(parseList(array));
    }

    public static void initSelfNativeData(JSONArray array) {
        selfNativeDatas.clear();
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                SelfNativeData data = new SelfNativeData();
                data.entry = item.optString("entry");
                data.contents = parseList(item.optJSONArray("contents"));
                selfNativeDatas.add(data);
            }
        }
    }

    /** Campaigns of a JSON array; the icon path is served from the image host, as the images are. */
    private static List<SelfAdData> parseList(JSONArray array) {
        List<SelfAdData> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject item = array.getJSONObject(i);
                SelfAdData data = JsonUtils.parseObject(item, SelfAdData.class);
                if (TextUtils.isEmpty(data.iconurl) && !TextUtils.isEmpty(data.icon)) {
                    data.iconurl = Constant.getUrlResource(Constant.currentDomain, data.icon);
                }
                list.add(data);
            } catch (Exception e) {
                DLog.e("campaign parse error", e);
            }
        }
        return list;
    }
}
