// Stand-in for SEN's error: a code and a message.
package com.sen.sdk.model;

public class SENError {
    private final int errorCode;
    private final String message;

    public SENError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return errorCode + " " + message;
    }
}
