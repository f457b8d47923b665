/*
 * Sends one user property to the data agent and returns silently when the agent class cannot be
 * loaded.
 */
package com.ixtafen.feedback.internal;

import com.fineboost.sdk.dataacqu.YFDataAgent;

import java.util.HashMap;
import java.util.Map;

public class EasProUtil {

    public static void setUserProperty(String key, Object value) {
        // touching YFDataAgent checks that the data SDK is present
        try {
            // Never runs; its only effect is to let the compiler accept catching the checked
            // ClassNotFoundException below.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Reading a static field forces the class to load, so a missing class raises
            // NoClassDefFoundError here and the method returns.
            int probe = YFDataAgent.a;
        } catch (ClassNotFoundException | NoClassDefFoundError exception) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        YFDataAgent.trackUserSet(map);
    }

}
