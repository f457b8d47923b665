/*
 * Guesses a country code by trying the network, time zone, SIM and locale in that order. Each
 * source helper returns an upper-cased code, or null when nothing is available, and swallows
 * exceptions. The time-zone path runs the zone id through StringSanitizer. If that gives null, it
 * falls back to a system property read by reflection.
 */
package com.ixtafen.android.telemetry;

import android.content.Context;
import android.content.res.Configuration;
import android.icu.util.TimeZone;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.time.ZoneId;
import java.util.Locale;
import java.util.Objects;

public final class PredictionLocation {
    private PredictionLocation() {
        throw new AssertionError("Don't instance.");
    }

    @NonNull
    static String getCountryCodeFromLocale(@NonNull final Context context) {
        final Configuration configuration = context.getResources().getConfiguration();
        final Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // API 24 and up take the first configured locale; older levels use the single
            // deprecated locale field.
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        // getCountry() returns "" for a locale without a region, so this can return an empty
        // string.
        return locale.getCountry().toUpperCase();
    }

    @Nullable
    static String getCountryCodeFromNetwork(@NonNull final Context context) {
        final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService returns null when there is no telephony service.
        if (manager == null) return null;
        try {
            final String networkCountry = manager.getNetworkCountryIso();
            // An empty ISO code counts as absent; otherwise it is upper-cased, e.g. "us" becomes
            // "US".
            if (!TextUtils.isEmpty(networkCountry)) return networkCountry.toUpperCase();
        } catch (final Throwable ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    @Nullable
    static String getCountryCodeFromSIM(@NonNull final Context context) {
        final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) return null;
        try {
            final String simCountry = manager.getSimCountryIso();
            // Same handling as the network code, read from the SIM instead.
            if (!TextUtils.isEmpty(simCountry)) return simCountry.toUpperCase();
        } catch (final Throwable ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    @Nullable
    static String getCountryCodeFromTimeZone() {
        String id = null;
        try {
            // API 26 and up use java.time, API 24-25 use ICU, and older levels or an empty id fall
            // back to Time.getCurrentTimezone().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                id = ZoneId.systemDefault().getId();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                id = TimeZone.getDefault().getID();
            }
            if (TextUtils.isEmpty(id)) id = Time.getCurrentTimezone();
        } catch (final Throwable ignore) {
            ignore.printStackTrace();
        }
        // sanitize also receives null when every lookup failed; a null result moves on to the
        // persist.sys.timezone property.
        final String str = StringSanitizer.sanitize(id);
        if (str != null) return str;
        final String sysTimeZone = getProperties("persist.sys.timezone");
        return StringSanitizer.sanitize(sysTimeZone);
    }

    /**
     * 按优先级预测国家地区代码，如果都无法预测，最后策略：获取当前区域。不返回null。
     */
    @NonNull
    public static String getPredictionLocationCountryCode(@NonNull final Context context) {
        Objects.requireNonNull(context);
        //首选当前网络国家地区
        final String networkCountry = getCountryCodeFromNetwork(context);
        // Each check treats null and empty alike, so an empty code falls through to the next
        // source.
        if (networkCountry != null && networkCountry.length() > 0) return networkCountry;
        //其次是时区
        final String timeZoneCountry = getCountryCodeFromTimeZone();
        if (timeZoneCountry != null && timeZoneCountry.length() > 0) return timeZoneCountry;
        //再者仅SIM
        final String simCountry = getCountryCodeFromSIM(context);
        if (simCountry != null && simCountry.length() > 0) return simCountry;
        //最后策略：获取当前区域
        return getCountryCodeFromLocale(context);
    }

    /**
     * Reads a system property via reflection; returns null if it cannot be read.
     */
    @Nullable
    static String getProperties(@Nullable final String key) {
        if (key == null) return null;
        try {
            final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            final Method get = systemProperties.getMethod("get", String.class, String.class);
            // get is static, so the receiver argument is ignored; null is passed as the default
            // value.
            return (String) get.invoke(systemProperties, key, null);
        } catch (Throwable ignore) {
            return null;
        }
    }
}
