/*
 * Builds a list of expected custom events and their parameter names from an asset named after the
 * app's EAS_APP_ID meta-data. It then marks each event as passed when a collected event with that
 * name carried every expected parameter. initCheckedConfig rebuilds the shared list in place, and
 * getList and getMap expose it to callers. The byte and text readers serve only the asset load.
 */
package com.ixtafen.lib.event.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.event.IxtafenEvent;
import com.ixtafen.lib.event.info.CollectEventInfo;
import com.ixtafen.lib.event.info.EventCheckInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Compares the event schema from the asset named "<EAS_APP_ID>.json" against the events gathered
 * by IxtafenEvent, and keeps the results in a static list.
 */
public class EventCheckUtil {

    /**
     * Rebuilt in place by initCheckedConfig; getList returns this same object, so holders see a
     * later clear and refill.
     */
    private static final List<EventCheckInfo> eventCheckInfoList = new ArrayList<>();
    private static final int DEF_SIZE_BUFF = 4096;

    //获取APPID
    @Nullable
    public static String getEasAppId(Context context) {
        // Yields the string meta-data value for EAS_APP_ID from the manifest, or null when the key
        // is absent or the package lookup fails.
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey("EAS_APP_ID")) {
                return appInfo.metaData.getString("EAS_APP_ID");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取检测结果
    public static List<EventCheckInfo> getList() {
        return eventCheckInfoList;
    }

    // 获取检测结果Map
    public static Map<String, EventCheckInfo> getMap() {
        // Keyed by event name; if the list holds the same name twice, the later entry wins.
        Map<String, EventCheckInfo> map = new HashMap<>();
        for (EventCheckInfo eventCheckInfo : eventCheckInfoList) {
            map.put(eventCheckInfo.eventName, eventCheckInfo);
        }
        return map;
    }

    //检查配置文件是否打点
    public static void initCheckedConfig(Context context) {
        String appId = getEasAppId(context);
        // Without an app id the previous results are left untouched.
        if (appId != null && !appId.isEmpty()) {
            // Cleared before parsing, so a read or parse failure leaves the list empty or holding
            // only the events added before the error.
            eventCheckInfoList.clear();
            String fileName = appId + ".json";
            try {
                String json = readToText(context.getAssets().open(fileName));
                if (json != null && !json.isEmpty()) {
                    JSONObject jsonObject = new JSONObject(json);
                    // getString and getLong throw when the key is missing, so version, create_time
                    // and app_id must be present or the whole parse is abandoned.
                    String version_json = jsonObject.getString("version");//版本号
                    long time = jsonObject.getLong("create_time");//创建时间 时间戳
                    String app_id_json = jsonObject.getString("app_id");//APP ID
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject user_custom_prop = data.optJSONObject("user_custom_prop");//用户属性
                    JSONArray custom_event = data.optJSONArray("custom_event");//自定义事件
                    // Both custom_event and custom_prop must be present; otherwise no events are
                    // listed.
                    if (custom_event != null) {
                        JSONObject custom_prop = data.optJSONObject("custom_prop");//自定义属性
                        if (custom_prop != null) {
                            for (int i = 0; i < custom_event.length(); i++) {
                                String event_name = custom_event.getString(i);
                                EventCheckInfo eventCheckInfo = new EventCheckInfo();
                                eventCheckInfo.eventName = event_name;
                                // An event with no property array is still listed, with no
                                // expected parameters, so it passes as soon as it is collected.
                                if (custom_prop.has(event_name)) {
                                    JSONArray event_arr = custom_prop.optJSONArray(event_name);
                                    if (event_arr != null) {
                                        for (int j = 0; j < event_arr.length(); j++) {
                                            JSONObject properties = event_arr.optJSONObject(j);
                                            if (properties != null) {
                                                String f_zh = properties.optString("f_zh");
                                                // Properties whose f_zh contains "弃用" are skipped,
                                                // as are those with an empty or missing f_en, since
                                                // optString yields an empty string for a missing
                                                // key.
                                                if (!f_zh.contains("弃用")) {
                                                    String f_en = properties.optString("f_en");
                                                    if (!f_en.isEmpty()) {
                                                        eventCheckInfo.parameters.add(f_en);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                eventCheckInfoList.add(eventCheckInfo);
                            }
                        }
                    }
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            // Every expected event is matched against every collected event with the same name.
            List<CollectEventInfo.EventInfo> collected = IxtafenEvent.getCollectEventInfo().copy().eventInfoList;
            for (EventCheckInfo eventCheckInfo : eventCheckInfoList) {
                for (CollectEventInfo.EventInfo eventInfo : collected) {
                    if (eventCheckInfo.eventName.equals(eventInfo.name)) {
                        // isPass is reset for each collected event with the matching name, so the
                        // last one decides: with expected a and b, a first event carrying both and
                        // a second carrying only a leave isPass false. Events never collected keep
                        // the value they were created with.
                        eventCheckInfo.isPass = true;
                        for (String parameter : eventCheckInfo.parameters) {
                            boolean is = false;
                            // Names are compared exactly, case included; one missing name fails
                            // the event and skips its remaining parameters.
                            for (CollectEventInfo.ParameterInfo parameterInfo : eventInfo.parameterInfoList) {
                                if (parameter.equals(parameterInfo.name)) {
                                    is = true;
                                    break;
                                }
                            }
                            if (!is) {
                                eventCheckInfo.isPass = false;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Nullable
    public static byte[] readToBytes(@NonNull InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byte[] buff = new byte[DEF_SIZE_BUFF];
            int leng;
            // Copies the stream in 4096-byte chunks until read returns -1; on an IOException the
            // partial data is dropped and null is returned.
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
    public static String readToText(@NonNull InputStream inputStream) {
        // Decodes as UTF-8; null only when the read failed.
        byte[] buff = readToBytes(inputStream);
        if (buff != null) {
            return new String(buff, StandardCharsets.UTF_8);
        }
        return null;
    }
}
