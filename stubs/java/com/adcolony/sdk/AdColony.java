// Stand-in for the AdColony SDK (ad service, not rebuilt): configured zones fill their requests on the main thread;
// ads show nothing and report their callbacks in order.
package com.adcolony.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdColony {
    static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Set<String> zones = new HashSet<>();
    private static Context context;
    static AdColonyRewardListener rewardListener;

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        if (appId == null || appId.isEmpty() || zoneIds.length == 0) {
            return false;
        }
        context = activity.getApplicationContext();
        zones.addAll(Arrays.asList(zoneIds));
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    /**
     * Every request for a configured zone fills on the next main-looper pass, unlike AdColony,
     * whose fills come from its server and can fail.
     */
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        HANDLER.post(() -> {
            if (zones.contains(zoneId)) {
                listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
            } else {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            }
        });
        return true;
    }

    public static boolean requestNativeAdView(String zoneId, AdColonyNativeAdViewListener listener, AdColonyAdSize size) {
        HANDLER.post(() -> {
            if (zones.contains(zoneId)) {
                listener.onRequestFilled(new AdColonyNativeAdView(context));
            } else {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            }
        });
        return true;
    }

}
