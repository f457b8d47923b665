/*
 * Wraps the Adjust SDK: init configures and starts it, and the other methods forward lifecycle
 * calls, identifier reads and events. Token-only events that arrive before init are queued in a
 * static list and replayed by init. They are not queued when SdkManager reports SdkX, which takes
 * them through SdkXHelper, or when the local config says events need not wait for init.
 * Attribution changes become user properties through IxtafenEvent.
 */
package com.ixtafen.lib.event.helper;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.imei.AdjustImei;
import com.adjust.sdk.oaid.AdjustOaid;
import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.manager.SdkManager;
import com.ixtafen.lib.event.IxtafenEvent;
import com.ixtafen.lib.log.IxtafenLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdjustHelper {
    /**
     * Tokens queued by event(String) before Adjust is started; init drains them in call order.
     */
    private static List<String> tokenListCache = new ArrayList<>();
    private static boolean isInitSuccess;
    public static void init(Context context, String token, boolean isDebug) {
        IxtafenLog.logSdkInfo("【Adjust】初始化成功");
        // Debug builds use the sandbox environment with verbose logging; other builds report to
        // production.
        AdjustConfig config = new AdjustConfig(context, token, isDebug ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION);
        if (isDebug) {
            config.setLogLevel(LogLevel.VERBOSE);
        }
        config.setFbAppId(IxtafenCore.getSdkLocalConfig().getFbAppId());
        config.setOnAttributionChangedListener(attribution -> {
            IxtafenEvent.setUserProperty("adjust_tracker_name", attribution.trackerName);
            IxtafenEvent.setUserProperty("adjust_id", Adjust.getAdid());
        });
        Adjust.onCreate(config);
        // The flag is set before the replay so that event(String) tracks each token directly.
        // Without it, each token would be added back to the list being iterated, which would throw
        // ConcurrentModificationException.
        isInitSuccess = true;
        for (String tokenCache : tokenListCache) {
            AdjustHelper.event(tokenCache);
        }
        tokenListCache.clear();
    }

    public static void onResume() {
        Adjust.onResume();
    }

    public static void onPause() {
        Adjust.onPause();
    }

    public static void readOaid() {
        AdjustOaid.readOaid();
    }

    public static void readImei() {
        AdjustImei.readImei();
    }

    /**
     * Example: before init, with canInitEvent true and no SdkX, the token is queued; with
     * canInitEvent false it is tracked at once.
     */
    public static void event(String token) {
        if (SdkManager.hasSdkX()) {
            SdkXHelper.eventAdjust(token);
        } else if (isInitSuccess || !IxtafenCore.getSdkLocalConfig().canInitEvent()) {
            Adjust.trackEvent(new AdjustEvent(token));
        } else {
            tokenListCache.add(token);
        }
    }

    /**
     * Sent immediately, with no queueing or SdkX routing.
     */
    public static void event(String eventName, double revenue, String currency) {
        AdjustEvent event = new AdjustEvent(eventName);
        event.setRevenue(revenue, currency);
        Adjust.trackEvent(event);
    }
    public static void trackEvent(String eventName, Map<String, String> parameters) {
        AdjustEvent event = new AdjustEvent(eventName);
        for (String key : parameters.keySet()) {
            String value = parameters.get(key);
            if (value != null) {
                event.addCallbackParameter(key, value);
            }
        }
        // Debug builds only log the event, passing a copy of the map, and never send it to Adjust.
        // Null values are dropped from the Adjust event but kept in the log.
        if (!IxtafenCore.isDebug()) {
            Adjust.trackEvent(event);
        }

        if (IxtafenCore.isDebug()) {
            IxtafenLog.logEvent("LTV", eventName, new HashMap<>(parameters));
        }
    }

    public static void trackAdRevenue(String source, double revenue, String networkName, String unit, String placement) {
        // Nothing is sent when the plugin config disables ad LTV; revenue is always reported in
        // USD.
        if (!IxtafenCore.getSdkLocalConfig().getPluginConfig().canLtvAd()) {
            return;
        }

        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue(source);
        adjustAdRevenue.setRevenue(revenue, "USD");
        adjustAdRevenue.setAdRevenueNetwork(networkName);
        adjustAdRevenue.setAdRevenueUnit(unit);
        adjustAdRevenue.setAdRevenuePlacement(placement);
        Adjust.trackAdRevenue(adjustAdRevenue);
        if (IxtafenCore.isDebug()) {
            Map<String, Object> value = new HashMap<>();
            value.put("source", source);
            value.put("revenue", revenue);
            value.put("currency", "USD");
            value.put("networkName", networkName);
            value.put("adUnitId", unit);
            // Placement is the only field left out of the debug log when it is null.
            if (placement != null) {
                value.put("placement", placement);
            }

            IxtafenLog.logEvent("LTV(Max)", "AdRevenue", value);
        }
    }

}
