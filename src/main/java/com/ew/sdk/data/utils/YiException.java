package com.ew.sdk.data.utils;

/** A misuse of the data module's API. */
public class YiException extends Exception {
    public YiException(String message) {
        super(message);
    }
}
