package com.common.utils;

/** Reflection helpers. */
public class MiscUtils {
    /** The value of a static String field, or null when the class or field is absent. */
    public static String getStringFieldValue(String className, String fieldName) {
        try {
            // get(null) reads a static field. Catching Throwable also covers linkage errors raised
            // while loading the class.
            Object value = Class.forName(className).getField(fieldName).get(null);
            return value == null ? null : String.valueOf(value);
        } catch (Throwable e) {
            return null;
        }
    }
}
