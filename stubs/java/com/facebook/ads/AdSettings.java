// Stand-in for the Facebook Audience Network SDK 5.10 (ad service, not rebuilt): test devices and audience settings.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();
    private static boolean mixedAudience;
    private static boolean childDirected;

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    public static void setMixedAudience(boolean mixed) {
        mixedAudience = mixed;
    }

    public static void setIsChildDirected(boolean isChildDirected) {
        childDirected = isChildDirected;
    }
}
