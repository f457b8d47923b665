/*
 * Static helpers: building a store intent that carries a utm referrer, checking whether a package
 * is installed, closing streams without throwing, and copying one stream into another.
 */
package com.ixtafen.nativead;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

class Utils {
    /**
     * The referrer is cut to the text after its last slash, so "a/b/c" gives "c". It is then
     * encoded as utm_source set to this app's package and utm_content set to that text, with an
     * empty referrer falling back to the own package name. The market URL is only used to find a
     * store activity whose package starts with com.android. The returned intent always opens the
     * web details URL, pinned to that store when the store can handle it.
     */
    public static Intent buildMarketIntent(Context context, String packageName, String referrer) {
        Intent intent;
        String selfName = context.getPackageName();
        if (TextUtils.isEmpty(referrer)) {
            referrer = selfName;
        }
        String[] arr = referrer.split("/");
        String content = arr[arr.length - 1];
        referrer = "&referrer=utm_source%3D" + selfName + "%26utm_content%3D" + content;

        String marketUrl = "market://details?id=" + packageName;
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
        boolean marketAvailable = false;
        String pkn = "com.android.vending";

        List<ResolveInfo> activities = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        if (activities != null) {
            for (ResolveInfo info : activities) {
                if (info.activityInfo != null && info.activityInfo.packageName != null && info.activityInfo.packageName.startsWith("com.android")) {
                    pkn = info.activityInfo.packageName;
                    intent.setPackage(info.activityInfo.packageName);
                    marketAvailable = true;
                    break;
                }
            }
        }
        String url = "https://play.google.com/store/apps/details?id=" + packageName + referrer;
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (marketAvailable) {
            intent.setPackage(pkn);
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
            // If the chosen store cannot open the web URL, a fresh intent without a package lets
            // the system pick a handler.
            if (list == null || list.size() <= 0) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
        }

        return intent;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // A missing package throws NameNotFoundException, which is reported as false.
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void closeQuietly(@Nullable Closeable closeable) {
        // A null argument is ignored, and close failures are only printed, so callers can close in
        // finally blocks without extra handling.
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the total number of bytes copied. It reads until -1 and closes neither stream.
     */
    public static long copyStream(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0;
        int n;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }
}
