package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Adjust attribution SDK: it reaches no server. It keeps the session state and
 * records the events and ad revenue it is given, readable with getTrackedEvents/getTrackedAdRevenue.
 * Nothing is tracked before onCreate, as with the real SDK.
 */
public class Adjust {
    private static AdjustConfig config;
    private static final List<AdjustEvent> events = new ArrayList<>();
    private static final List<AdjustAdRevenue> adRevenues = new ArrayList<>();

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    /** Session start and end are reported to no server here. */
    public static void onResume() {
    }

    public static void onPause() {
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (config != null && event != null) {
            events.add(event);
        }
    }

    public static synchronized void trackAdRevenue(AdjustAdRevenue adRevenue) {
        if (config != null && adRevenue != null) {
            adRevenues.add(adRevenue);
        }
    }

    /** The device's Adjust id, which only the server hands out: none here. */
    public static String getAdid() {
        return null;
    }

    public static synchronized List<AdjustEvent> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public static synchronized List<AdjustAdRevenue> getTrackedAdRevenue() {
        return Collections.unmodifiableList(new ArrayList<>(adRevenues));
    }
}
