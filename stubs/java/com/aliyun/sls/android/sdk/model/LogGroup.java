// Stand-in for the Aliyun Log Service Android SDK (model.LogGroup): logs of one topic and source.
package com.aliyun.sls.android.sdk.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogGroup {
    private final String topic, source;
    private final List<Log> logs = new ArrayList<>();

    public LogGroup(String topic, String source) {
        this.topic = topic;
        this.source = source;
    }

    public void PutLog(Log log) {
        logs.add(log);
    }

    public String LogGroupToJsonString() {
        try {
            JSONObject group = new JSONObject();
            group.put("__topic__", topic);
            group.put("__source__", source);
            JSONArray array = new JSONArray();
            for (Log log : logs) {
                JSONObject item = new JSONObject();
                for (Map.Entry<String, Object> e : log.GetContent().entrySet()) {
                    item.put(e.getKey(), e.getValue() == null ? JSONObject.NULL : e.getValue());
                }
                array.put(item);
            }
            group.put("__logs__", array);
            return group.toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
