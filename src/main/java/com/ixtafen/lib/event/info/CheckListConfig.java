package com.ixtafen.lib.event.info;

import java.util.HashMap;
import java.util.Map;

/**
 * One rule of the asset ixtafen_event_check_list.json: the event it checks, its title in the
 * console, and the expected parameters (a fixed value, a marker such as "#nonull#", or a list of
 * values that must all be seen).
 */
public class CheckListConfig {
    public String eventName;
    public String title;
    /**
     * This starts empty rather than null, so a rule with no parameters still has a map to read.
     */
    public Map<String, Object> parameter = new HashMap<>();
}
