/*
 * Counts events as a three-level tree: event name, then parameter key, then value by its string
 * form, each node with its own counter. addEvent creates missing nodes on first sight and
 * increments the total, event, parameter and value counters. copy takes a snapshot by a Gson
 * round-trip. Both methods are synchronized on the instance, so a copy never sees an addEvent half
 * done.
 */
package com.ixtafen.lib.event.info;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class CollectEventInfo {
    public String version;
    public long eventBeginTime = System.currentTimeMillis();
    /**
     * Total number of addEvent calls, also raised by any direct addNum call.
     */
    private final AtomicInteger num = new AtomicInteger();
    public List<EventInfo> eventInfoList = new ArrayList<>();

    /**
     * Example: two calls with {a=1} and one with {a=null} for event e give total 3, e 3, a 3 and
     * value "1" 2. The null value counts the parameter but creates no value node. Values are
     * compared after String.valueOf, so the integer 1 and the string "1" share a node. parameters
     * must not be null.
     */
    public synchronized void addEvent(String eventName, Map<String, Object> parameters) {
        addNum();
        EventInfo eventInfo = findEventInfo(eventInfoList, eventName);
        eventInfo.addNum();

        for (String key : parameters.keySet()) {
            // parameter = key
            ParameterInfo parameterInfo = findParameterInfo(eventInfo.parameterInfoList, key);
            parameterInfo.addNum();
            Object value = parameters.get(key);
            if (value != null) {
                String parameterString = String.valueOf(value);
                ValueInfo valueInfo = findValueInfo(parameterInfo.valueInfoList, parameterString);
                valueInfo.addNum();
            }
        }
    }

    public void addNum() {
        num.addAndGet(1);
    }

    public int getNum() {
        return num.get();
    }

    /**
     * Serializes this object to JSON and parses the result into a new instance, so the copy's
     * nested lists and counters are separate objects from this one's.
     */
    public synchronized CollectEventInfo copy() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), CollectEventInfo.class);
    }

    /**
     * Linear scan that returns the first index whose name equals event, or -1. Stored names must
     * be non-null, since equals is called on them; the two methods below work the same way.
     */
    public int indexNameByEvent(List<EventInfo> eventInfoList, String event) {
        int i = 0;
        for (EventInfo eventInfo : eventInfoList) {
            if (eventInfo.name.equals(event)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public int indexNameByParameter(List<ParameterInfo> parameterInfoList, String parameter) {
        int i = 0;
        for (ParameterInfo parameterInfo : parameterInfoList) {
            if (parameterInfo.name.equals(parameter)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public int indexNameByValue(List<ValueInfo> valueInfoList, String value) {
        int i = 0;
        for (ValueInfo valueInfo : valueInfoList) {
            if (valueInfo.name.equals(value)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Returns the existing entry or appends a new one with a count of zero, which the caller then
     * increments. findParameterInfo and findValueInfo do the same on their own lists.
     */
    public EventInfo findEventInfo(List<EventInfo> eventInfoList, String event) {
        int index = indexNameByEvent(eventInfoList, event);
        if (index >= 0) {
            return eventInfoList.get(index);
        } else {
            EventInfo eventInfo = new EventInfo(event);
            eventInfoList.add(eventInfo);
            return eventInfo;
        }
    }

    public ParameterInfo findParameterInfo(List<ParameterInfo> parameterInfoList, String parameter) {
        int parameterIndex = indexNameByParameter(parameterInfoList, parameter);
        if (parameterIndex >= 0) {
            return parameterInfoList.get(parameterIndex);
        } else {
            ParameterInfo parameterInfo = new ParameterInfo(parameter);
            parameterInfoList.add(parameterInfo);
            return parameterInfo;
        }
    }

    public ValueInfo findValueInfo(List<ValueInfo> valueInfoList, String value) {
        int valueIndex = indexNameByValue(valueInfoList, value);
        if (valueIndex >= 0) {
            return valueInfoList.get(valueIndex);
        } else {
            ValueInfo valueInfo = new ValueInfo(value);
            valueInfoList.add(valueInfo);
            return valueInfo;
        }
    }

    public static class EventInfo {
        public String name;
        public int type;
        private final AtomicInteger num = new AtomicInteger();

        public EventInfo(String name) {
            this.name = name;
        }

        public List<ParameterInfo> parameterInfoList = new ArrayList<>();

        public void addNum() {
            num.addAndGet(1);
        }

        public int getNum() {
            return num.get();
        }
    }

    public static class ValueInfo {
        public String name;
        private final AtomicInteger num = new AtomicInteger();

        public ValueInfo(String name) {
            this.name = name;
        }

        public void addNum() {
            num.addAndGet(1);
        }

        public int getNum() {
            return num.get();
        }
    }

    public static class ParameterInfo {
        public String name;
        private final AtomicInteger num = new AtomicInteger();

        public ParameterInfo(String name) {
            this.name = name;
        }

        public List<ValueInfo> valueInfoList = new ArrayList<>();

        public void addNum() {
            num.addAndGet(1);
        }

        public int getNum() {
            return num.get();
        }
    }
}
