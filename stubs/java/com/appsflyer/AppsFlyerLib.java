// Stand-in for the AppsFlyer attribution SDK (com.appsflyer.AppsFlyerLib, API before 6): records
// the dev key, the start and the events where tests can read them; sends nothing.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    public String devKey;
    public boolean tracking;
    public final List<String> events = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        return this;
    }

    public void startTracking(Context context) {
        tracking = devKey != null;
    }

    /**
     * Keeps only the name; AppsFlyer sends the values too.
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(eventName);
    }
}
