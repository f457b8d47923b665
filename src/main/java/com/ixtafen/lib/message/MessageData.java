/*
 * Wraps a HashMap of named values that a Message carries as its payload. put returns the same
 * instance for chaining and accepts null keys and values, as HashMap allows.
 */
package com.ixtafen.lib.message;

import java.util.HashMap;
import java.util.Map;

public class MessageData {

    private final Map<String, Object> dataMap = new HashMap<>();

    public boolean containsKey(String name) {
        return dataMap.containsKey(name);
    }

    public Object get(String name) {
        return dataMap.get(name);
    }

    public MessageData put(String name, Object obj) {
        dataMap.put(name, obj);
        return this;
    }

    /**
     * build returns the single instance the builder fills, so further puts on the builder also
     * change an already built object.
     */
    public static class Builder{
        private final MessageData data = new MessageData();
        public Builder put(String name, Object object){
            data.put(name, object);
            return this;
        }
        public MessageData build(){
            return data;
        }
    }

}
