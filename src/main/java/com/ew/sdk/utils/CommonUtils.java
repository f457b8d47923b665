package com.ew.sdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.common.utils.AppUtils;
import com.common.utils.DeviceUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.plugin.MarketInfo;

/** Country, ids and store lookups of the SDK. */
public class CommonUtils {

    /** The country of the last geo lookup, else the device's, in lower case. */
    public static String getCty() {
        String cty = AppStart.cache == null ? null : AppStart.cache.getString(Constant.APP_GEO_CITY);
        if (TextUtils.isEmpty(cty)) {
            cty = DeviceUtils.getCountry();
        }
        return cty == null ? "" : cty.toLowerCase();
    }

    /** The area code of the last geo lookup, "" before one. */
    public static String getAreaCode() {
        String code = AppStart.cache == null ? null : AppStart.cache.getString(Constant.APP_GEO_AREACODE);
        return code == null ? "" : code;
    }

    /** The advertising id kept in the cache, "" when none is known. */
    public static String getPlayAdId(Context context) {
        String id = AppStart.cache == null ? null : AppStart.cache.getString(Constant.APP_GP_AD_ID);
        return id == null ? "" : id;
    }

    /** The device's Android id. */
    public static String getTerminalId() {
        String id = AppStart.mApp == null ? null
                : Settings.Secure.getString(AppStart.mApp.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Whether the app store of the config's market list with this name is installed. */
    public static boolean marketIsInstall(String marketId) {
        MarketInfo info = Constant.marketInfos == null ? null : Constant.marketInfos.get(marketId);
        return info != null && !TextUtils.isEmpty(info.pkgname) && AppUtils.isInstallPackage(AppStart.mApp, info.pkgname);
    }
}
