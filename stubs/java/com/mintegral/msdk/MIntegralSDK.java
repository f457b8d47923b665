// Stand-in for the Mintegral SDK (ad service, not rebuilt): initialized with an app id and key; its handlers fill once it is.
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    public static boolean initialized;

    /**
     * Ignored here; Mintegral records the user's privacy choice.
     */
    public void setUserPrivateInfoType(Context context, String key, int value) {
    }

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> map, Context context) {
        initialized = map.get("appId") != null && !map.get("appId").isEmpty() && map.get("appKey") != null;
    }
}
