package com.cyvanix.framework.utils;

/** Parsing of loose values. */
public class ValueTools {

    /** The int in value, or 0 when it is null or no number. */
    public static int valueOf(String value) {
        try {
            // Surrounding spaces are trimmed: " 12 " gives 12, while "1.5" gives 0.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
