package com.ew.sdk.data.utils;

/** A misuse of the data module's API; unchecked, so it also compiles where lombok does not run. */
public class YiException extends RuntimeException {
    public YiException(String message) {
        super(message);
    }
}
