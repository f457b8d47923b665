/*
 * Static helpers for the ad code, all independent of each other except that isPropertyEnabled uses
 * getSystemProperty and readFileToString uses copyChars. They cover stream copying, view and Play
 * Store intents, day counting, system properties read by reflection, package and network checks,
 * and linear scaling. Several of them catch failures, print them and return a fallback value such
 * as an empty string, false or "1.0.0" instead of throwing.
 */
package com.ixtafen.nativead;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class NativeAdUtils {

    /**
     * Set by getSystemProperty to the key of each lookup, before the lookup is tried.
     */
    private static String lastPropertyKey;

    /**
     * Ignores null. An IOException from close is printed, not rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads 8 KB at a time until read returns -1 and returns the total as a long. It closes
     * neither stream.
     */
    public static long copyBytes(InputStream in, OutputStream out) throws IOException {
        long result = 0;
        byte[] buffer = new byte[8192];
        for (;;) {
            int n = in.read(buffer);
            if (-1 == n) break;
            out.write(buffer, 0, n);
            result += n;
        }
        return result;
    }

    public static long copyChars(Reader reader, Writer writer) throws IOException {
        long result = 0;
        char[] buffer = new char[8192];
        for (;;) {
            int n = reader.read(buffer);
            if (-1 == n) break;
            writer.write(buffer, 0, n);
            result += n;
        }
        return result;
    }

    public static Intent createViewIntent(Context context, String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    // Builds a Play Store web intent with referrer info, pinned to a system store app when one is found.
    public static Intent createPlayStoreIntent(Context context, String pkg, String referrerSource) {
        String androidPackageName = context.getPackageName();
        // TextUtils.isEmpty also treats null as empty. utm_content takes the last '/'-separated
        // segment, so package "com.x" with source "a/b" yields
        // "&referrer=utm_source%3Dcom.x%26utm_content%3Db".
        String adIdSlot = TextUtils.isEmpty(referrerSource) ? androidPackageName : referrerSource;
        String[] split = adIdSlot.split("/");
        String referrerUri = "&referrer=utm_source%3D" + androidPackageName
                + "%26utm_content%3D" + split[split.length - 1];
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        boolean withPkg = false;
        String whichPkgName = "";
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> apps1 = packageManager.queryIntentActivities(intent, 0);
        if (apps1 != null) {
            for (ResolveInfo it : apps1) {
                if (it.activityInfo != null && it.activityInfo.packageName != null) {
                    // The first handler whose package starts with "com.android" is chosen.
                    if (it.activityInfo.packageName.startsWith("com.android")) {
                        whichPkgName = it.activityInfo.packageName;
                        intent.setPackage(whichPkgName);
                        withPkg = true;
                        break;
                    }
                }
            }
        }
        // This name is never applied, because withPkg stays false and the intent built next is
        // left unpinned.
        if (!withPkg) {
            whichPkgName = "com.android.vending";
        }
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                + pkg + referrerUri));
        if (withPkg) {
            intent.setPackage(whichPkgName);
            List<ResolveInfo> apps2 = packageManager.queryIntentActivities(intent, 0);
            // If the chosen package can't open the https link, an unpinned intent is returned so
            // any handler can take it.
            if (apps2 == null || apps2.size() <= 0) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                        + pkg + referrerUri));
            }
        }
        return intent;
    }

    /**
     * Within the same calendar year this is the difference in day-of-year, which is negative for a
     * future timestamp. Across years it counts whole 24-hour periods, truncated, so 23:00 on the
     * last day of a year and 01:00 the next day give 0.
     */
    public static int daysSince(long timestamp) {
        Calendar now = Calendar.getInstance();
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int nowYear = now.get(Calendar.YEAR);
        // The "now" fields are read above before this call reuses the same Calendar for the
        // timestamp.
        now.setTimeInMillis(timestamp);
        int tDay = now.get(Calendar.DAY_OF_YEAR);
        int tYear = now.get(Calendar.YEAR);
        if (nowYear == tYear) return nowDay - tDay;
        else {
            return (int) ((System.currentTimeMillis() - timestamp) / (1000*60*60*24));
        }
    }

    /**
     * mkdir creates only one level and its result is not checked, so the returned File may not
     * exist.
     */
    public static File getOrCreateFilesSubdir(Context context, String subdir) {
        File filesDir = context.getFilesDir();
        if (!filesDir.exists()) {
            filesDir.mkdir();
        }
        File file = new File(filesDir,subdir);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) via reflection. Any failure is
     * printed and turned into "".
     */
    public static String getSystemProperty(String key) {
        lastPropertyKey  = key;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method m = clz.getMethod("get", new Class[]{String.class});
            return m.invoke(null, key).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.0.0";
        }

    }

    public static boolean isContentUri(String uri) {
        return uri.startsWith("content");
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo an = cm != null ? cm.getActiveNetworkInfo() : null;
        return an != null && an.isConnected();
    }

    /**
     * Case-insensitive, so "TRUE" or "On" count as enabled. A failed lookup returns "", which
     * gives false.
     */
    public static boolean isPropertyEnabled(String property) {
        String value = getSystemProperty(property).toLowerCase();
        List<String> trueValues = new ArrayList<>();
        trueValues.add("1");
        trueValues.add("true");
        trueValues.add("on");
        return trueValues.contains(value);
    }

    // Linearly maps value from [currentMin, currentMax] onto [newMin, newMax].
    public static int scaleValue(double value, double currentMin, double currentMax,
                                  double newMin, double newMax) {
        // With value 5 mapped from [0,10] onto [0,100], the ratio is 0.5 and the result is 50.
        // Values outside the input range extrapolate, and the cast truncates toward zero.
        double inputRange = currentMax - currentMin;
        double currentOffset = value - currentMin;
        double ratio = currentOffset/inputRange;
        double outputRange = newMax - newMin;
        return (int)(newMin + (outputRange * ratio));
    }

    /**
     * A missing package shows up as NameNotFoundException, which maps to false.
     */
    public static boolean isPackageInstalled(Context context, String pkg) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            return info != null;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * try-with-resources closes the reader. FileReader uses the platform default charset, and any
     * failure yields "".
     */
    public static String readFileToString(File file) {
        try (Reader reader = new BufferedReader(new FileReader(file))) {
            StringWriter writer = new StringWriter();
            copyChars(reader, writer);
            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
