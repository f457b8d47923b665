package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng analytics agent (the real SDK is not served by Maven Central): it records
 * the events and page sessions it is given, readable with {@link #getEvents()} and
 * {@link #getResumedCount()}.
 */
public class MobclickAgent {
    private static final List<Map<String, Object>> events = new ArrayList<>();
    private static int resumed;

    public static synchronized void onResume(Context context) {
        resumed++;
    }

    public static synchronized void onPause(Context context) {
        resumed--;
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

    public static synchronized List<Map<String, Object>> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    /** Resumed pages less paused ones. */
    public static synchronized int getResumedCount() {
        return resumed;
    }
}
