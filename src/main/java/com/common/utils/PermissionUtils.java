/*
 * Checks runtime permission grants and lists the permissions a package requests in its manifest,
 * using the package manager and ContextCompat.
 */
package com.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PermissionUtils {

    /**
     * 判断权限是否已授予
     */
    private static boolean isPermissionGranted(Context context, String permission) {

        // Before Android M, permissions are granted at install time, so they are treated as
        // granted without a check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取自己项目中申请的所有权限列表
     */
    public static List<String> getPermissions(Context context) {
        return getPermissions(context, context.getPackageName());
    }

    /**
     * 判断权限是否申请通过
     */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取指定的包名的所有权限列表
     */
    public static List<String> getPermissions(Context context, String foregroundPackage) {
        // Returns the requested permissions in the order the package manager gives them, as a
        // fixed-size list. An unknown package or no requests gives an immutable empty list.
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(foregroundPackage, PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                return Arrays.asList(packageInfo.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }
}
