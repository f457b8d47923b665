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
    /** The config of the last onCreate; null before. */
    public static AdjustConfig config;
    private static boolean resumed;
    private static final List<AdjustEvent> events = new ArrayList<>();
    private static final List<AdjustAdRevenue> adRevenues = new ArrayList<>();

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static synchronized void onResume() {
        resumed = true;
    }

    public static synchronized void onPause() {
        resumed = false;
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

    private static final AdjustInstance defaultInstance = new AdjustInstance();

    public static AdjustInstance getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * A fixed string in this stub, unlike Adjust, which returns its SDK version.
     */
    public static String getSdkVersion() {
        return "stand-in";
    }

    /** The attribution, which only the server makes: none here. */
    public static AdjustAttribution getAttribution() {
        return null;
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
