/*
 * Carries a namespace and a name that route it through the registry, plus an optional MessageData
 * payload read through typed getters. The numeric getters parse the text from getString. Every
 * getter falls back to a default (false, zero or null) when the payload is absent or the key is
 * missing. When parsing fails, the getter also falls back to its default and prints the stack
 * trace.
 */
package com.ixtafen.lib.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Message {

    @NonNull
    private final String space;
    @NonNull
    private final String name;
    @Nullable
    private MessageData data;

    public Message(@NonNull String space, @NonNull String name) {
        this.space = space;
        this.name = name;
    }

    public boolean contains(@NonNull String name) {
        if (data == null) {
            return false;
        }

        return data.containsKey(name);
    }

    /**
     * True only when the value's text is true in any letter case, so a Boolean true or the string
     * TRUE give true, and 1 gives false.
     */
    public boolean getBoolean(@NonNull String name) {
        Object obj = getObj(name);
        if (obj != null) {
            try {
                return Boolean.valueOf(obj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public double getDouble(@NonNull String name) {
        String value = getString(name);
        if (value != null) {
            try {
                return Double.parseDouble(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0d;
    }

    public float getFloat(@NonNull String name) {
        String value = getString(name);
        if (value != null) {
            try {
                return Float.parseFloat(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0f;
    }

    /**
     * Parses the value's text, so a stored Integer 7 or the string 7 give 7. The text 3.5 throws
     * inside the method and gives 0.
     */
    public int getInt(@NonNull String name) {
        String value = getString(name);
        if (value != null) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public long getLong(@NonNull String name) {
        String value = getString(name);
        if (value != null) {
            try {
                return Long.parseLong(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0L;
    }

    @NonNull
    public String getName() {
        return name;
    }

    /**
     * A key mapped to null and an absent key both give null here; use contains to tell them apart.
     */
    @Nullable
    public Object getObj(@NonNull String name) {
        if (data == null) {
            return null;
        }

        if (data.containsKey(name)) {
            return data.get(name);
        } else {
            return null;
        }
    }

    @NonNull
    public String getSpace() {
        return space;
    }

    @Nullable
    public String getString(@NonNull String name) {
        Object obj = getObj(name);
        if (obj != null) {
            try {
                return String.valueOf(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Writes only into the current payload. Without a prior setData it changes nothing, but it
     * still returns this for chaining.
     */
    public Message put(String name, Object obj){
        if(data != null){
            data.put(name, obj);
        }
        return this;
    }

    /**
     * Keeps the given object itself, so later puts on that MessageData show through this message.
     */
    public Message setData(MessageData data) {
        this.data = data;
        return this;
    }
}
