package com.adjust.sdk.oaid;

/** Stand-in for the Adjust OAID plugin: no OAID provider is on this device, so there is nothing to read. */
public class AdjustOaid {
    public static void readOaid() {
    }
}
