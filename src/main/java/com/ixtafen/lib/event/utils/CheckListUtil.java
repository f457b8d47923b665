/*
 * Validates tracked events against rules from a bundled JSON asset and keeps a per-rule pass
 * record that survives restarts. Each public entry point first runs a one-time load. That load
 * restores saved records, reads the rules, and seeds a record for every rule title not already
 * restored. checkEvent applies the first rule whose event name and literal parameters match,
 * updates that rule's record and writes the whole record map back. getCheckStatus turns the
 * records into display rows in rule order.
 */
package com.ixtafen.lib.event.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.console.info.CheckStatus;
import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.tools.GsonCache;
import com.ixtafen.lib.core.tools.SharedPreferencesHelper;
import com.ixtafen.lib.event.info.CheckListConfig;
import com.ixtafen.lib.event.info.CheckListInfo;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds event-check state in static maps shared by every caller. Configs come from a bundled asset
 * and results are saved to preferences under "console_check_list". Only initCheckConfig is
 * synchronized, so concurrent calls to checkEvent can still interleave updates.
 */
public class CheckListUtil {

    /**
     * Rules in asset order; checkEvent stops at the first applicable one, so this order decides
     * which rule an event is judged by.
     */
    private static final List<CheckListConfig> mCheckListConfigList = new ArrayList<>();
    /**
     * Records keyed by rule title; rules sharing a title share one record, and a record restored
     * from preferences takes precedence over a freshly seeded one.
     */
    private static final Map<String, CheckListInfo> mCheckListInfoMap = new HashMap<>();

    private static final int DEF_SIZE_BUFF = 1024 * 4;
    /**
     * Set at the very start of the load, so the load runs at most once per process, even when
     * reading the asset failed.
     */
    private static final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
    /**
     * Only assigned inside initCheckConfig, so every path that saves must call it first.
     */
    private static SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * 检查打点
     *
     * @param event 事件名
     * @param map   参数
     * @return true检查通过，或者没有检查，false检查不通过
     */
    public static boolean checkEvent(String event, Map<String, Object> map) {
        // Loads rules and saved records on first use; later calls return at once.
        initCheckConfig(IxtafenCore.getContext());
        boolean result = true;
        for (CheckListConfig config : mCheckListConfigList) {
            if (!config.eventName.equals(event)) {
                continue;
            }
            // A rule whose title has no record is skipped without affecting the result.
            CheckListInfo listInfo = mCheckListInfoMap.get(config.title);
            if (listInfo == null) {
                continue;
            }
            // Holds the event's values for list-valued keys; they reach the record only if the
            // whole rule matches.
            Map<String, Object> objectMap = new HashMap<>();
            boolean check = true;
            // 固定值不一致时跳过该配置
            boolean matched = true;
            // Keys are visited in the rule map's iteration order, which matters because "#null#"
            // clears any failure found on keys visited before it.
            for (String key : config.parameter.keySet()) {
                Object o = config.parameter.get(key);
                Object o1 = map.get(key);
                // For a list-valued parameter, only presence is checked here. The event's value is
                // queued for refresh, which ticks it off the values still expected.
                if (o instanceof ArrayList) {
                    if (o1 != null) {
                        objectMap.put(key, o1);
                    } else {
                        check = false;
                    }
                } else if (o instanceof String) {
                    // Only presence with a non-null value is required; any type is accepted.
                    if (o.equals("#nonull#")) {
                        if (o1 == null) {
                            check = false;
                        }
                    } else if (o.equals("#null#")) {
                        // 重置之前参数的检查结果
                        check = true;
                    } else if (o.equals("#double#")) {
                        // Fails when not a Double, when zero or negative, or, for ad_impression,
                        // ad_revenue and events starting with Total_Ads_Revenue, when 1 or more;
                        // && binds tighter than ||, so for ad_revenue 0.3 passes and 1.5 fails,
                        // while 1.5 passes for any other event.
                        if (o1 instanceof Double) {
                            Double d = (Double) o1;
                            if (d <= 0 || (event.equalsIgnoreCase("ad_impression") || event.startsWith("Total_Ads_Revenue") || event.equalsIgnoreCase("ad_revenue")) && d >= 1) {
                                check = false;
                            }
                        } else {
                            check = false;
                        }
                    } else if (o.equals("#int#")) {
                        // Only an Integer above zero passes; a Long or Double of the same value
                        // fails.
                        if (o1 instanceof Integer) {
                            int i = (int) o1;
                            if (i <= 0) {
                                check = false;
                            }
                        } else {
                            check = false;
                        }
                    } else if (!o.equals(o1)) {
                        matched = false;
                        break;
                    }
                }
            }
            if (!matched) {
                continue;
            }
            // Marks the rule as seen; getCheckStatus reports unseen rules as state 0.
            listInfo.isContains = true;
            if (!check) {
                // isError is sticky: once set, later passing events no longer set isPass, so one
                // bad event keeps the rule failed in the stored record.
                listInfo.isError = true;
                listInfo.isPass = check;
                result = false;
            } else {
                if (!listInfo.isError) {
                    listInfo.isPass = check;
                }
            }
            for (String key : objectMap.keySet()) {
                Object o = objectMap.get(key);
                if (key != null) {
                    // Hands each captured list value to the record so it can be ticked off the
                    // expected values for that key.
                    listInfo.refresh(key, o);
                }
            }
            // Persists every record, not only this one, then returns, so later rules for the same
            // event name are never evaluated for this call.
            sharedPreferencesHelper.set("console_check_list", GsonCache.get().toJson(mCheckListInfoMap));
            return result;
        }
        // Reached when no rule applied; the records are still saved and the result stays true.
        sharedPreferencesHelper.set("console_check_list", GsonCache.get().toJson(mCheckListInfoMap));
        return result;
    }

    /**
     * 获取检查状态表
     *
     * @return 检查状态表
     */
    public static List<CheckStatus> getCheckStatus() {
        initCheckConfig(IxtafenCore.getContext());
        List<CheckStatus> checkStatusList = new ArrayList<>();
        for (CheckListConfig config : mCheckListConfigList) {
            CheckStatus checkStatus = new CheckStatus();
            checkStatus.setName(config.title);
            checkStatus.setTag(config.eventName);
            if (mCheckListInfoMap.containsKey(config.title)) {
                CheckListInfo listInfo = mCheckListInfoMap.get(config.title);
                if (listInfo != null) {
                    // Row state is 0 when the rule was never seen or has no record, 1 when the
                    // record's own check() passes, and 2 otherwise.
                    if (listInfo.isContains) {
                        if (listInfo.check()) {
                            checkStatus.setState(1);
                        } else {
                            checkStatus.setState(2);
                        }
                    } else {
                        checkStatus.setState(0);
                    }
                }
            } else {
                checkStatus.setState(0);
            }
            checkStatusList.add(checkStatus);
        }
        return checkStatusList;
    }

    /**
     * 检查配置文件
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private static synchronized void initCheckConfig(Context context) {
        // getAndSet returns the previous value, so only the first caller proceeds; synchronized
        // makes concurrent callers wait until that load finishes.
        if (atomicBoolean.getAndSet(true)) {
            return;
        }
        try {
            sharedPreferencesHelper = SharedPreferencesHelper.getVersionShared(context);
            String json = sharedPreferencesHelper.get("console_check_list", null);
            // Restores results saved by earlier runs; a missing key means nothing was saved yet.
            if (json != null) {
                Map<String, CheckListInfo> map = GsonCache.get().fromJson(json, new TypeToken<Map<String, CheckListInfo>>() {
                }.getType());
                mCheckListInfoMap.putAll(map);
            }

            // An IOException here, such as a missing asset, ends the load with no rules, while
            // restored records stay in the map.
            String json1 = readToText(context.getAssets().open("ixtafen_event_check_list.json"));
            if (json1 != null && !json1.isEmpty()) {
                List<CheckListConfig> list = GsonCache.get().fromJson(json1, new TypeToken<List<CheckListConfig>>() {
                }.getType());
                if (list != null && !list.isEmpty()) {
                    mCheckListConfigList.addAll(list);
                }
            }

            for (CheckListConfig config1 : mCheckListConfigList) {
                CheckListInfo checkListInfo = new CheckListInfo();
                checkListInfo.title = config1.title;
                for (String key1 : config1.parameter.keySet()) {
                    Object value1 = config1.parameter.get(key1);
                    // Each element of a list-valued parameter is seeded into the record as an
                    // expected value for that key.
                    if (value1 instanceof ArrayList) {
                        ArrayList<Object> values = (ArrayList<Object>) value1;
                        int size = values.size();
                        for (int i = 0; i < size; i++) {
                            checkListInfo.add(key1, values.get(i));
                        }
                    }
                }
                // A restored record is kept as is, so changes to the asset's list values do not
                // reach a title that was already saved.
                if (!mCheckListInfoMap.containsKey(checkListInfo.title)) {
                    mCheckListInfoMap.put(checkListInfo.title, checkListInfo);
                }
            }

        } catch (IOException ignore) {
        }
    }

    @Nullable
    public static byte[] readToBytes(@NonNull InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byte[] buff = new byte[DEF_SIZE_BUFF];
            int leng;
            // Reads in 4 KB chunks until read returns -1; on an IOException the bytes read so far
            // are dropped and null is returned.
            while ((leng = inputStream.read(buff)) != -1) {
                byteArrayOutputStream.write(buff, 0, leng);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    private static String readToText(@NonNull InputStream inputStream) {
        // Decodes the whole stream as UTF-8; null only when reading failed.
        byte[] buff = readToBytes(inputStream);
        if (buff != null) {
            return new String(buff, StandardCharsets.UTF_8);
        }
        return null;
    }

}
