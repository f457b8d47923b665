// Stand-in for the Adjust attribution SDK (attribution service, not rebuilt): the members SdkX calls.
package com.adjust.sdk;

public class Adjust {
    private static final AdjustInstance defaultInstance = new AdjustInstance();

    public static AdjustInstance getDefaultInstance() {
        return defaultInstance;
    }
}
