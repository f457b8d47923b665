/*
 * Reads facts about the running app and other packages from PackageManager, and each lookup
 * returns a neutral value such as null, "", 0 or false instead of throwing. The meta-data getters
 * share metaData, which fetches the app's own ApplicationInfo with GET_META_DATA and yields null
 * on a null context or any failure. The version getters share packageInfo in the same way.
 * Failures are logged through DLog, except in isInstallPackage, where a thrown lookup is the
 * expected answer for a missing package.
 */
package com.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashSet;
import java.util.List;

/** App-level lookups: manifest meta-data, versions, installed packages, permissions. */
public class AppUtils {

    /**
     * Null when the context is null, the lookup fails, or the manifest declares no meta-data;
     * every caller below treats null as no value.
     */
    private static Bundle metaData(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            DLog.e(e);
            return null;
        }
    }

    /** A meta-data value as a string, "" when absent. */
    public static String getMetaDataInApp(Context context, String key) {
        Bundle data = metaData(context);
        // A missing key and a key that maps to null both end here and read as "".
        if (data == null || data.get(key) == null) {
            return "";
        }
        return String.valueOf(data.get(key));
    }

    /** A debug switch in meta-data: true for the boolean true or the string "true". */
    public static boolean getMetaDataInDeubg(Context context, String key) {
        return getMetaDataBoolean(context, key);
    }

    public static boolean getMetaDataBoolean(Context context, String key) {
        Bundle data = metaData(context);
        if (data == null) {
            return false;
        }
        Object value = data.get(key);
        // A string value is accepted too, case-insensitively; a missing key turns into
        // String.valueOf(null), which is "null" and so reads as false.
        return value instanceof Boolean ? (Boolean) value : "true".equalsIgnoreCase(String.valueOf(value));
    }

    public static int getMetaDataByInt(Context context, String key) {
        Bundle data = metaData(context);
        // Bundle.getInt falls back to 0 both when the key is missing and when it holds a non-int
        // value such as a string.
        return data == null ? 0 : data.getInt(key, 0);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // There is no null check on context here, so a null context throws inside the try and
            // ends as a logged null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            DLog.e(e);
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        try {
            return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        } catch (Exception e) {
            DLog.e(e);
            return "";
        }
    }

    public static boolean isInstallPackage(Context context, String pkgname) {
        try {
            // Only whether this lookup throws matters; the returned info is discarded.
            context.getPackageManager().getPackageInfo(pkgname, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static HashSet<String> getInstalledPackages(Context context) {
        HashSet<String> names = new HashSet<>();
        try {
            // On failure the exception is logged and the set comes back empty or partly filled,
            // never null.
            List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
            for (PackageInfo info : list) {
                names.add(info.packageName);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
        return names;
    }

    public static boolean hasPermission(Context context, String permission) {
        // checkCallingOrSelfPermission also counts the app's own grants; a null context gives
        // false.
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
