/*
 * Sends analytics events to the YFDataAgent shared instance. The constructor fetches the instance,
 * and each event fetches it again if that failed. Exceptions from either step are printed and
 * swallowed, so an event is dropped rather than thrown.
 */
package com.ixtafen.nativead;

import com.fineboost.sdk.dataacqu.YFDataAgent;

import java.util.Map;

class DataAgentEventTracker implements EventTracker {

    private YFDataAgent dataAgent;
    private boolean initialized = false;
    public DataAgentEventTracker() {
        initAgent();
    }

    private void initAgent() {
        try {
            if (DebugConfig.enabled) YFDataAgent.setLogSwitch(true);
            dataAgent = YFDataAgent.sharedInstance("YOUR_DATA_AGENT_APP_KEY");
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(String eventName, Map<String, Object> params) {
        // Retrying here means a failure at construction does not turn tracking off for good.
        if (!initialized) initAgent();
        if (initialized) {
            try {
                dataAgent.event(eventName, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
