package com.ixtafen.lib.event.info;

import java.util.ArrayList;
import java.util.List;

/**
 * An event of the "<EAS_APP_ID>.json" schema with the parameters it must carry, and whether the
 * collected events passed.
 */
public class EventCheckInfo {
    public String eventName;
    public List<String> parameters = new ArrayList<>();
    /**
     * Defaults to false, so an event not yet checked counts as not passed.
     */
    public boolean isPass;
}
