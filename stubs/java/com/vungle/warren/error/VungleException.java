// Stand-in for the Vungle SDK 6 (ad service, not rebuilt): an error with its code (9: not initialized).
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int NO_AUTO_CACHED_PLACEMENT = 1;
    public static final int NO_APP_ID = 6;
    public static final int VUNGLE_NOT_INTIALIZED = 9;

    private final int code;

    public VungleException(int code) {
        super("Vungle error " + code);
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }
}
