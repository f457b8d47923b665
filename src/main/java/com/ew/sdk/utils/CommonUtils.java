package com.ew.sdk.utils;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.common.utils.AppUtils;
import com.common.utils.DLog;
import com.common.utils.DeviceUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.plugin.MarketInfo;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.atomic.AtomicBoolean;

/** Country, ids and store lookups of the SDK. */
public class CommonUtils {

    /** Set while a worker looks the advertising id up for the main thread, so one runs at a time. */
    private static final AtomicBoolean lookingUp = new AtomicBoolean();

    /** The country of the last geo lookup, else the device's, in lower case. */
    public static String getCty() {
        // With no cache, or no stored country, the device's country is used.
        String cty = AppStart.cache == null ? null : AppStart.cache.getString(Constant.APP_GEO_CITY);
        if (TextUtils.isEmpty(cty)) {
            cty = DeviceUtils.getCountry();
        }
        // Lower case to match the form GeoUtils stores; null becomes "" so callers need no null
        // check.
        return cty == null ? "" : cty.toLowerCase();
    }

    /** The area code of the last geo lookup, "" before one. */
    public static String getAreaCode() {
        String code = AppStart.cache == null ? null : AppStart.cache.getString(Constant.APP_GEO_AREACODE);
        return code == null ? "" : code;
    }

    /**
     * The advertising id kept in the cache, "" when none is known. Without one it asks Google's
     * advertising id client, which blocks and refuses the main thread: off the main thread it asks
     * at once, on it in a worker unless one already asks (the id is there for the next call); the
     * answer is cached.
     */
    public static String getPlayAdId(final Context context) {
        String id = AppStart.cache == null ? null : AppStart.cache.getString(Constant.APP_GP_AD_ID);
        // The lookup stores its answer in AppStart.cache, so it only starts when a cache exists.
        if (TextUtils.isEmpty(id) && context != null && AppStart.cache != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // One worker at a time. A call that finds a worker running returns "" and a later
                // call reads the cached id.
                if (lookingUp.compareAndSet(false, true)) {
                    new Thread(() -> {
                        lookUpPlayAdId(context);
                        // lookUpPlayAdId catches its exceptions, so the flag is cleared after a
                        // failed lookup too and a later call can try again.
                        lookingUp.set(false);
                    }).start();
                }
            } else {
                id = lookUpPlayAdId(context);
            }
        }
        return id == null ? "" : id;
    }

    private static String lookUpPlayAdId(Context context) {
        try {
            String id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            // An empty id is not cached, so the next call asks again.
            if (!TextUtils.isEmpty(id)) {
                AppStart.cache.put(Constant.APP_GP_AD_ID, id);
            }
            return id;
        } catch (Exception e) {
            // Any failure is logged and returned as null, which getPlayAdId turns into "".
            DLog.e("advertising id lookup failed", e);
            return null;
        }
    }

    /** The device's Android id. */
    public static String getTerminalId() {
        // Gives "" while AppStart.mApp is not set.
        String id = AppStart.mApp == null ? null
                : Settings.Secure.getString(AppStart.mApp.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Whether the app store of the config's market list with this name is installed. */
    public static boolean marketIsInstall(String marketId) {
        // A missing market list or an unknown name counts as not installed.
        MarketInfo info = Constant.marketInfos == null ? null : Constant.marketInfos.get(marketId);
        return info != null && !TextUtils.isEmpty(info.pkgname) && AppUtils.isInstallPackage(AppStart.mApp, info.pkgname);
    }
}
