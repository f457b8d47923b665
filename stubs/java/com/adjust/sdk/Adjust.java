package com.adjust.sdk;

/**
 * Stand-in for the Adjust attribution SDK (attribution services are not rebuilt here): no device
 * is ever attributed, so there is no adid.
 */
public class Adjust {

    public static String getSdkVersion() {
        return "stand-in";
    }

    /** The Adjust device id; null until the device is attributed, which never happens here. */
    public static String getAdid() {
        return null;
    }
}
