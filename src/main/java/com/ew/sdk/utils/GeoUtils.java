/*
 * Refreshes location data at most once per interval and always ends by calling back. updateGeo
 * returns early while the stored lookup is still fresh or the network is down; otherwise request
 * walks the geo servers, passing Constant the servers that already failed. Each failure adds its
 * server to that shared list and recurses, and an empty server ends the walk. Every path ends in
 * finish, which tolerates a null callback.
 */
package com.ew.sdk.utils;

import android.text.TextUtils;

import com.common.utils.DLog;
import com.common.utils.DeviceUtils;
import com.common.utils.http.Callback;
import com.common.utils.http.HttpUtils;
import com.common.utils.http.Request;
import com.common.utils.http.Response;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.plugin.InfoUpdateCallback;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the user's country and EU flag on the geo servers (weighted list Constant.geoUrlMap),
 * keeps them in the cache and Constant, then calls back. A lookup younger than
 * Constant.geoUpdateTime seconds is reused; offline or when every server fails the cached or
 * device values stay.
 */
public class GeoUtils {

    public static void updateGeo(final InfoUpdateCallback callback) {
        // Seconds, the same unit as the stamp written on success; e.g. now 5000 and last 4000 give
        // an age of 1000, which is reused if below Constant.geoUpdateTime.
        long now = System.currentTimeMillis() / 1000;
        long last = AppStart.cache.getLong(Constant.APP_LAST_GEO_UPDATE_TIME);
        // A stamp of 0 or less counts as no earlier lookup, so the age test cannot skip it.
        if ((last > 0 && now - last < Constant.geoUpdateTime) || !DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            finish(callback);
            return;
        }
        request(new ArrayList<String>(), callback);
    }

    private static void request(final List<String> invalid, final InfoUpdateCallback callback) {
        final String server = Constant.getUrlGeoServer(invalid);
        if (TextUtils.isEmpty(server)) {
            finish(callback);
            return;
        }
        HttpUtils.get(Constant.getUrlGeo(server, Constant.currentDomain), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                DLog.e("geo request failed: " + server, e);
                // The list is shared by the whole chain, so the next request passes this server to
                // Constant along with every earlier failure.
                invalid.add(server);
                request(invalid, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // A bad body fails here before any write, so the values stay as they were and
                    // no stamp is written; the next updateGeo then looks up again.
                    JSONObject geo = new JSONObject(new String(response.responseContent, "utf-8"));
                    String cty = geo.optString("cty");
                    // An empty country keeps the old one, while the other fields are overwritten
                    // even when absent, as empty text or iseu -1.
                    if (!TextUtils.isEmpty(cty)) {
                        Constant.cty = cty.toLowerCase();
                        AppStart.cache.put(Constant.APP_GEO_CITY, Constant.cty);
                    }
                    AppStart.cache.put(Constant.APP_GEO_AREACODE, geo.optString("areacode"));
                    Constant.ip = geo.optString("ip");
                    AppStart.cache.put(Constant.APP_IP, Constant.ip);
                    Constant.ipfeature = geo.optString("ipfeature");
                    AppStart.cache.put(Constant.APP_IPFEATURE, Constant.ipfeature);
                    Constant.iseu = geo.optInt("iseu", -1);
                    AppStart.cache.putInt(Constant.APP_IS_EU, Constant.iseu);
                    AppStart.cache.putLong(Constant.APP_LAST_GEO_UPDATE_TIME, System.currentTimeMillis() / 1000);
                } catch (Exception e) {
                    DLog.e("geo response error", e);
                }
                finish(callback);
            }
        });
    }

    private static void finish(InfoUpdateCallback callback) {
        if (callback != null) {
            callback.onCall();
        }
    }
}
