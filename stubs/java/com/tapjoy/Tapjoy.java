// Stand-in for the Tapjoy SDK (ad service, not rebuilt): connects with a non-empty SDK key and hands out placements.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

public class Tapjoy {
    private static boolean connected;

    public static boolean connect(Context context, String sdkKey) {
        connected = sdkKey != null && !sdkKey.isEmpty();
        return connected;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    public static void setActivity(Activity activity) {
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }
}
