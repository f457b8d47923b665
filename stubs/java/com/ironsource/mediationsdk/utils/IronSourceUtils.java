// Stand-in for the IronSource SDK (ad service, not rebuilt): its version, as the mediation expects it.
package com.ironsource.mediationsdk.utils;

public class IronSourceUtils {
    public static String getSDKVersion() {
        return "6.17.0";
    }
}
