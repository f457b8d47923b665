package com.adjust.sdk.imei;

/** Stand-in for the Adjust IMEI plugin: this device hands out no IMEI, so there is nothing to read. */
public class AdjustImei {
    public static void readImei() {
    }
}
