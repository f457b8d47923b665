package com.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.HashSet;

/** System-wide lookups. */
public class SystemUtils {

    public static HashSet<String> getInstalledPackages(Context context) {
        return AppUtils.getInstalledPackages(context);
    }

    /** A screen of the large size class or above counts as a tablet. */
    public static boolean isPad() {
        Configuration cfg = Resources.getSystem().getConfiguration();
        // The size values are ordered small < normal < large < xlarge, so both large and xlarge
        // count as a tablet.
        return (cfg.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
