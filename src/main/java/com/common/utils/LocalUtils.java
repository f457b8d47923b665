/*
 * Static helpers for an Android app: foreground checks, locale text, random numbers, window flags,
 * number parsing and a reversible byte transform. The foreground check chooses between a process
 * list from ProcessManager and ActivityManager's running processes based on the SDK level. decode
 * reverses the byte transform in encrypt and then Base64-decodes the result. Most helpers catch
 * their own exceptions and return a fallback value instead of throwing.
 */
package com.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.common.utils.process.AndroidAppProcess;
import com.common.utils.process.ProcessManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class LocalUtils {

    /**
     * A single shared generator that getRandomNumber uses, and that callers can also use directly.
     */
    public final static Random RANDOM = new Random();

    /**
     * True only when some process that ProcessManager reports has exactly this package name. A
     * null or empty list, or any exception, gives false.
     */
    private static boolean isPackageInForegroundApps(Context context, String packageName) {
        boolean result = false;
        try {
            List<AndroidAppProcess> processes = ProcessManager.getRunningForegroundApps(context);
            if (processes != null && processes.size() > 0) {
                for (AndroidAppProcess process : processes) {
                    if (process != null && process.getPackageName().equals(packageName)) {
                        return true;
                    }
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Matches on the process name, which equals the package name for an app's main process, and
     * requires IMPORTANCE_FOREGROUND. If getRunningAppProcesses returns null, the loop throws
     * inside the try and the method ends as false.
     */
    private static boolean isAppOnForegroundLegacy(Context context, String appPackageName) {
        if (appPackageName.equals("") || context == null) {
            return false;
        }

        ActivityManager
                mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> mActivityManagerrocesses = mActivityManager
                .getRunningAppProcesses();

        // 得到栈顶的app的包名， 然后和传进来的包名对比就可以了
        try {
            for (ActivityManager.RunningAppProcessInfo __appProcess : mActivityManagerrocesses) {
                if (__appProcess.processName.equals(appPackageName)
                        && __appProcess.importance == ActivityManager.RunningAppProcessInfo
                        .IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Null becomes an empty string, so callers can concatenate or compare without a null check.
     */
    public static String checkNull(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public static void clearWebView(WebView webKit) {
        if (webKit != null) {
            webKit.removeAllViews();
            // Passing true also deletes the cache files on disk, not just the in-memory cache.
            webKit.clearCache(true);
            webKit.clearHistory();
        }
    }

    /**
     * Reverses the transform: XOR with the same key restores the Base64 text, which is then
     * decoded into bytes and then into a string. The message "-1" gives null.
     */
    public static String decode(String message, String key) {
        if ("-1".equals(message)) {
            return null;
        }
        message = encrypt(message, key);
        return new String(Base64.decode(message, Base64.DEFAULT));
    }

    /**
     * XORs each byte with the key bytes in turn, wrapping around the key. With a 3-byte key,
     * message byte 3 uses key byte 0 again. Applying it twice with the same key gives back the
     * original bytes.
     */
    public static String encrypt(String message, String key) {
        byte[] msgBuf = message.getBytes();
        byte[] keyBuf = key.getBytes();
        for (int i = 0, j = 0; i < message.length(); i++) {
            msgBuf[i] = (byte) (msgBuf[i] ^ keyBuf[j++]);
            if (j == keyBuf.length) {
                j = 0;
            }
        }
        return new String(msgBuf);
    }

    public static String getCtyByLocale() {
        String cty;
        // Lower-cases with the default locale. A locale that has no country gives an empty string.
        cty = (Locale.getDefault().getCountry()).toLowerCase();
        return cty;
    }

    /**
     * Keys come in the order that the object's keys iterator gives them. A null object gives null
     * rather than an empty list.
     */
    public static ArrayList<String> getJsonKeyList(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        final ArrayList<String> list = new ArrayList<String>();
        for (final Iterator<String> it = jsonObject.keys(); it.hasNext();) {
            list.add(it.next());
        }

        list.trimToSize();

        return list;
    }

    public static String getLanguage() {
		/*
		 * get current language
		 */
        final Locale locale = Locale.getDefault();
        // Reads only the default locale; the language code is lower-cased and trimmed.
        String language = locale.getLanguage().toLowerCase().trim();
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        if ("".equals(language)) {
            final String country = locale.getCountry();
            if (!"".equals(country)) {
                language = "";
            }
        }
        return language;
    }

    /**
     * maxValue 0 returns any int, including negative ones. A positive value n gives 0 to n-1, so 6
     * gives 0 through 5. A negative value makes Random.nextInt throw.
     */
    public static int getRandomNumber(int maxValue) {
        if (maxValue == 0) {
            return RANDOM.nextInt();
        }
        return RANDOM.nextInt(maxValue);
    }

    public static int getStateHeight(Activity activity) {
        Rect localRect = new Rect();

        try {
            // The top of the visible display frame is where app content starts, which gives the
            // status bar height in pixels. A null activity or window is caught and gives 0.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
            return localRect.top;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getSystemLang() {
        String lang = "";
        // Exceptions from the locale or from DeviceUtils are printed and do not propagate.
        try {
            Locale locale = Locale.getDefault();
            lang = locale.getLanguage().toLowerCase().trim();
            if (lang.equals("")) {
                String cnt = DeviceUtils.getCountry().toLowerCase();
                if (!TextUtils.isEmpty(cnt)) {
                    if (cnt.equals("")) {
                        lang = "";
                    } else if (cnt.equals("")) {
                        lang = "";
                    } else if (cnt.equals("")) {
                        lang = "";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(lang)) {
            lang = "";
        }
        return lang;
    }

    public static boolean isAppOnForeground(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        // From Lollipop on, the check uses ProcessManager; earlier versions use the
        // ActivityManager process list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return isPackageInForegroundApps(context, packageName);
        } else {
            return isAppOnForegroundLegacy(context, packageName);
        }
    }

    public static boolean isMainThread() {
        // On a thread with no Looper, myLooper is null, so the result is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Only a landscape configuration gives false. A null context, a square or undefined
     * orientation, or a null configuration all count as portrait.
     */
    public static boolean isPortrait(Context context) {
        if (context == null) {
            return true;
        }

        try {
            Configuration cfg = context.getResources().getConfiguration();
            if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return false;
            }
        } catch (NullPointerException e) {
            DLog.e("ContentValues isPortrait NullPointerException:" + e.getMessage());
        }
        return true;
    }

    /**
     * Null, empty, malformed and out-of-range text all give 0. For example, "12a" and
     * "99999999999999999999" both return 0.
     */
    public static long parseLong(String data) {
        long value = 0;
        try {
            if (!TextUtils.isEmpty(data)) {
                value = Long.parseLong(data);
            }
        } catch (NumberFormatException e) {
            DLog.e("NumberFormatException,parseLong：" + data);
        }
        return value;
    }

    public static void setWindowFullScreen(Activity activity) {
        try {
            Window _window = activity.getWindow();
            // FLAG_FULLSCREEN is passed as both the value and the mask, so only that flag changes
            // and other window flags are kept.
            _window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }
}
