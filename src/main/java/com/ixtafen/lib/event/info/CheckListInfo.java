/*
 * Tracks, per event name, the parameters still expected. add records a parameter once, refresh
 * removes it, and check passes only when isPass is set and every list is empty.
 */
package com.ixtafen.lib.event.info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckListInfo {
    public Map<String, List<Object>> map = new HashMap<>();
    public String title;
    public boolean isContains;
    public boolean isError = false;
    public boolean isPass;

    public void add(String eventName, Object parameter) {
        // A parameter is stored once per event, with duplicates found by equals.
        if (map.containsKey(eventName)) {
            List<Object> list = map.get(eventName);
            if (list != null) {
                if (!list.contains(parameter)) {
                    list.add(parameter);
                }
            }
        } else {
            List<Object> listMap = new ArrayList<>();
            listMap.add(parameter);
            map.put(eventName, listMap);
        }
    }

    /**
     * Unknown events are ignored, and emptied lists stay in the map, where check treats them as
     * satisfied. Example: add("e", 1), add("e", 1), refresh("e", 1) leaves an empty list, so check
     * returns isPass.
     */
    public void refresh(String eventName, Object parameter) {
        if (map.containsKey(eventName)) {
            List<Object> list = map.get(eventName);
            if (list != null) {
                list.remove(parameter);
            }
        }
    }

    public boolean check() {
        if (!isPass) {
            return false;
        }
        if (map.isEmpty()) {
            return true;
        }

        for (List<Object> list : map.values()) {
            if (!list.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
