package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng analytics (not served by Maven Central): it reaches no server. It records the
 * events it is given (getEvents), counts resumed pages (getResumedCount), and after UMConfigure.init
 * records the page sessions and errors (getRecords: "resume", "pause", "error:..", "kill").
 */
public class MobclickAgent {
    private static final List<String> records = new ArrayList<>();
    private static final List<Map<String, Object>> events = new ArrayList<>();
    private static int resumed;

    private static synchronized void record(String what) {
        if (UMConfigure.isInit()) {
            records.add(what);
        }
    }

    public static synchronized void onResume(Context context) {
        resumed++;
        record("resume");
    }

    public static synchronized void onPause(Context context) {
        resumed--;
        record("pause");
    }

    public static void reportError(Context context, String error) {
        record("error:" + error);
    }

    public static void onKillProcess(Context context) {
        record("kill");
    }

    /** Records an event: its name under "event", then its attributes. */
    public static synchronized void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("event", eventId);
        if (map != null) {
            event.putAll(map);
        }
        events.add(event);
    }

    public static synchronized List<String> getRecords() {
        return Collections.unmodifiableList(new ArrayList<>(records));
    }

    public static synchronized List<Map<String, Object>> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    /** Resumed pages less paused ones. */
    public static synchronized int getResumedCount() {
        return resumed;
    }
}
