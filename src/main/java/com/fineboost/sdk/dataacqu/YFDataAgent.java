package com.fineboost.sdk.dataacqu;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The maker's data acquisition ("YF") SDK: one agent per app key records events and user properties,
 * which can be read back with {@link #getEvents()} and {@link #getUserProperties()}.
 * init reads the default app key from the manifest meta-data EAS_APP_ID.
 */
public class YFDataAgent {
    private static final String TAG = "YFDataAgent";
    /** Marker that callers read to find out whether the SDK is on the class path. */
    public static int a = 1;

    private static final Map<String, YFDataAgent> agents = new HashMap<>();
    /**
     * Shared by all agents. A later value replaces an earlier one, and each key keeps the position
     * where it was first set.
     */
    private static final Map<String, Object> userProperties = new LinkedHashMap<>();
    private static AnalyticsSDK analyticsSDK;
    private static boolean logSwitch;

    private final String appKey;
    private final List<Map<String, Object>> events = new ArrayList<>();

    private YFDataAgent(String appKey) {
        this.appKey = appKey;
    }

    /** Starts the default agent with the app key of the manifest meta-data EAS_APP_ID. */
    public static synchronized void init(Context context, AcquInitCallBack callBack) {
        String appKey = null;
        try {
            // A missing package or missing meta-data leaves appKey null, and init then fails.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            appKey = meta == null ? null : meta.getString("EAS_APP_ID");
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        // On failure, any earlier analyticsSDK stays as it was.
        if (appKey == null || appKey.isEmpty()) {
            if (callBack != null) {
                callBack.onInitFailed("EAS_APP_ID is missing");
            }
            return;
        }
        // If init runs again, the agent of the same key is reused and only analyticsSDK is
        // replaced.
        analyticsSDK = new AnalyticsSDK(sharedInstance(appKey));
        if (callBack != null) {
            callBack.onInitSuccess();
        }
    }

    /** The agent of this app key, made on first use; null for an empty key. */
    public static synchronized YFDataAgent sharedInstance(String appKey) {
        if (appKey == null || appKey.isEmpty()) {
            return null;
        }
        YFDataAgent agent = agents.get(appKey);
        if (agent == null) {
            agent = new YFDataAgent(appKey);
            agents.put(appKey, agent);
        }
        return agent;
    }

    /**
     * Off by default. When on, events and user sets are written to Logcat.
     */
    public static void setLogSwitch(boolean on) {
        logSwitch = on;
    }

    /** Sets user properties of the default agent. */
    public static synchronized void trackUserSet(Map<String, Object> properties) {
        if (properties == null) {
            return;
        }
        userProperties.putAll(properties);
        log("user set " + properties);
    }

    /** The user properties set so far. */
    public static synchronized Map<String, Object> getUserProperties() {
        // A copy, so callers cannot change the store and do not see later changes.
        return new LinkedHashMap<>(userProperties);
    }

    public String getVersion() {
        return AnalyticsSDK.VERSION;
    }

    /** Records an event of this agent: its name under "event", then its attributes. */
    public synchronized void event(String name, Map<String, Object> attributes) {
        Map<String, Object> event = new LinkedHashMap<>();
        // Attributes are added after the name, so an attribute named "event" replaces it.
        event.put("event", name);
        if (attributes != null) {
            event.putAll(attributes);
        }
        events.add(event);
        log(appKey + " event " + event);
    }

    /** The events recorded by this agent, oldest first. */
    public synchronized List<Map<String, Object>> getEvents() {
        // A read-only snapshot that does not show events recorded later.
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    private static void log(String message) {
        if (logSwitch) {
            Log.i(TAG, message);
        }
    }

    /** The started default agent. */
    public static final class AnalyticsSDK {
        static final String VERSION = "1.0.0";
        final YFDataAgent agent;

        AnalyticsSDK(YFDataAgent agent) {
            this.agent = agent;
        }

        public String getVersion() {
            return VERSION;
        }
    }
}
