package com.ixtafen.lib.event.helper;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack;
import com.ixtafen.lib.event.utils.EventCheckUtil;
import com.ixtafen.lib.log.IxtafenLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Static wrapper over the YF data agent. Events are sent through the agent of the app's
 * EAS_APP_ID, which is only taken once init succeeded (after privacy consent); until then events
 * are dropped.
 */
public class YFEventHelper {
    @Nullable
    private static YFDataAgent agent;

    public static void init(Activity activity, boolean isDebug) {
        YFDataAgent.setLogSwitch(isDebug);
        YFDataAgent.init(activity, new AcquInitCallBack() {
            @Override
            public void onInitSuccess() {
                IxtafenLog.logSdkInfo("【一帆埋点】初始化成功");
                agent = YFDataAgent.sharedInstance(EventCheckUtil.getEasAppId(activity));
            }

            @Override
            public void onInitFailed(String msg) {
                IxtafenLog.logSdkError("【一帆埋点】初始化失败:" + msg);
            }
        });
    }

    public static void event(String key, Map<String, Object> value) {
        YFDataAgent yfDataAgent = agent;
        if (yfDataAgent != null) {
            yfDataAgent.event(key, value);
        }
    }

    public static void setUserProperty(Map<String, Object> value) {
        YFDataAgent.trackUserSet(value);
    }

    /** Sets only the properties that hold no value yet; a property set before keeps its value. */
    public static void setUserPropertyOnce(Map<String, Object> value) {
        Map<String, Object> unset = new HashMap<>(value);
        unset.keySet().removeAll(YFDataAgent.getUserProperties().keySet());
        YFDataAgent.trackUserSet(unset);
    }

    /**
     * Adds each number to the property's current numeric value (a missing one counts as 0) and
     * sets the sum.
     */
    public static void addUserPropertyValue(Map<String, Object> value) {
        Map<String, Object> now = YFDataAgent.getUserProperties();
        Map<String, Object> sum = new HashMap<>();
        for (String key : value.keySet()) {
            Object add = value.get(key);
            Object old = now.get(key);
            if (!(add instanceof Number)) {
                continue;
            }
            if (old instanceof Number && !(old instanceof Double || old instanceof Float || add instanceof Double || add instanceof Float)) {
                sum.put(key, ((Number) old).longValue() + ((Number) add).longValue());
            } else if (old instanceof Number) {
                sum.put(key, ((Number) old).doubleValue() + ((Number) add).doubleValue());
            } else {
                sum.put(key, add);
            }
        }
        YFDataAgent.trackUserSet(sum);
    }
}
