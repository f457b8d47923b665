package com.cyvanix.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Device and app facts. */
public class DeviceUtil {

    /** The app's version name, or "" when it cannot be read. */
    public static String getAppVersion() {
        try {
            Context app = Tools.getContext();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }
}
