/*
 * Gathers device and environment facts, mostly through single platform calls. Network state comes
 * from ConnectivityManager, screen values from the resources' DisplayMetrics, and memory from
 * ActivityManager. Several lookups fall back to a fixed value on failure instead of throwing.
 */
package com.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

/** Device facts: network, screen, memory, locale and build. */
public class DeviceUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isConnected(context);
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            // Any connected type other than Wi-Fi, Ethernet included, is reported as "mobile".
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Exception e) {
            return "none";
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which is 28.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static boolean isPad(Context context) {
        // The context is ignored; the answer depends only on the system configuration.
        return SystemUtils.isPad();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getWidthPixels(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getHeightPixels(Context context) {
        return metrics(context).heightPixels;
    }

    /** "heightxwidth" in pixels. */
    public static String getHeightAndWidth(Context context) {
        DisplayMetrics dm = metrics(context);
        // Height comes first, so a portrait screen 1080 wide and 2340 high gives "2340x1080".
        return dm.heightPixels + "x" + dm.widthPixels;
    }

    /** Total memory in whole gigabytes, at least 1. */
    public static int getTotalMemory(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            // totalMem in bytes is divided by 2^30 and rounded, so 3.6 GiB gives 4; anything under
            // 0.5 GiB would round to 0 and is raised to 1.
            return (int) Math.max(1, Math.round(info.totalMem / (1024.0 * 1024 * 1024)));
        } catch (Exception e) {
            return 1;
        }
    }
}
