/*
 * Sends analytics events through a single shared YFDataAgent and mirrors each sent event to
 * IxtafenLog.
 */
package com.ixtafen.service.core;

import com.ixtafen.lib.log.IxtafenLog;
import com.fineboost.sdk.dataacqu.YFDataAgent;

import java.util.Map;

public class YFEventHelper {

    private static YFDataAgent agent;

    /**
     * Events are dropped silently until init has run.
     */
    public static void event(String event, Map<String, Object> attris) {
        if (agent != null) {
            agent.event(event, attris);
            IxtafenLog.logEvent("YF-多实例", event, attris);
        }
    }

    /**
     * Repeated calls keep the first agent.
     */
    public static void init() {
        if (agent == null) {
            agent = YFDataAgent.sharedInstance("YOUR_YF_APP_KEY");
        }
    }

}
