/*
 * Turns the config service JSON into a response holding the update hash, the app settings and a
 * list of spots, each with its ad units. parse works top down: it returns null when the hash or a
 * numeric app id is missing, then builds the app, then each spot and its units. Each settings
 * block is delegated to the matching fromJson. Spot entries that are not objects or have no id are
 * dropped one by one instead of failing the whole response.
 */
package com.fyber.inneractive.sdk.config.remote;

import android.text.TextUtils;

import com.fyber.inneractive.sdk.external.InvalidAppIdException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConfigResponse {

    public String updateHash; // hash that represents the response.

    public RemoteApp app;

    /**
     * After a successful parse this is always a list, possibly empty, never null.
     */
    public List<Spot> spots = null;

    /**
     * Attempts to parse from the config service response.
     *
     * @param optResultJson the config service response
     * @return the parsed response, or null if the hash or the app id is missing.
     */
    public static RemoteConfigResponse parse(JSONObject optResultJson) throws InvalidAppIdException {

        // get hash
        String hash = optResultJson.optString("updateHash", null);
        // isEmpty covers both an absent key, which yields the null default, and an empty string.
        if (TextUtils.isEmpty(hash)) {
            return null; // null means everything that doesn't have a hash is an error
        }
        RemoteConfigResponse remoteConfigResponse = new RemoteConfigResponse();
        remoteConfigResponse.updateHash = hash;

        // get app
        JSONObject appJson = optResultJson.optJSONObject("app");
        // validate app.id
        int optId = appJson == null ? -1 : appJson.optInt("id", -1);
        RemoteApp byApp = optId == -1 ? null : new RemoteApp();
        // continue only if id exists
        if (byApp != null) {
            byApp.appId = String.valueOf(optId);
            byApp.publisherId = appJson.optString("publisherId", null);
            byApp.monitor = MonitorConfig.fromJson(appJson.optJSONObject("monitor"));
            byApp.video = ReviewHelper.fromJson(appJson.optJSONObject("video"));
            byApp.display = DisplayConfig.fromJson(appJson.optJSONObject("display"));
            byApp.viewability = ClickGuard.fromJson(appJson.optJSONObject("viewability"));
            byApp.active = appJson.optString("isActive", null);
            NativeConfig.fromJson(appJson.optJSONObject("native"));
        }

        // if no app, there is no point in anything else. must have params
        if (byApp == null) {
            return null;
        } else {
            remoteConfigResponse.app = byApp;
        }

        // Starts empty so that a response with no spots array still yields an empty list rather
        // than null.
        List<Spot> spots = new ArrayList<>();
        // get array of spots
        JSONArray allSpots = optResultJson.optJSONArray("spots");
        if (allSpots != null) {
            for (int i = 0; i < allSpots.length(); i++) {
                JSONObject eachSpotJson = allSpots.optJSONObject(i);
                String id = null;
                Spot bySpot;
                // A spot is built only when its entry is an object with a non-empty id. id is
                // assigned inside the condition, so the value checked here is the same value
                // stored on the spot.
                bySpot = eachSpotJson == null ? null : TextUtils.isEmpty(id = eachSpotJson.optString("id", null)) ? null : new Spot();
                // if id existed object is not null and we parse the spot
                if (bySpot != null) {
                    bySpot.id = id;
                    bySpot.active = eachSpotJson.optString("isActive", null);
                    bySpot.display = DisplayConfig.fromJson(eachSpotJson.optJSONObject("display"));
                    bySpot.monitor = MonitorConfig.fromJson(eachSpotJson.optJSONObject("monitor"));
                    NativeConfig.fromJson(eachSpotJson.optJSONObject("native"));
                    bySpot.video = ReviewHelper.fromJson(eachSpotJson.optJSONObject("video"));
                    bySpot.viewability = ClickGuard.fromJson(eachSpotJson.optJSONObject("viewability"));
                    // get units
                    JSONArray eachSpotJsonArray = eachSpotJson.optJSONArray("units");
                    List<AdUnit> units = null;
                    // An absent or empty units array gives an empty list. Entries that are not
                    // objects are skipped one at a time, so an array holding only such entries
                    // also ends as an empty list.
                    if (eachSpotJsonArray != null && eachSpotJsonArray.length() != 0) { // has units
                        units = new ArrayList<>();
                        for (int j = 0; j < eachSpotJsonArray.length(); j++) {
                            JSONObject adUnitJson = eachSpotJsonArray.optJSONObject(j);
                            if (adUnitJson != null) {
                                AdUnit adUnit = new AdUnit();
                                // Unlike spots, units are kept without an id check, so id and
                                // spotId may be null.
                                adUnit.id = adUnitJson.optString("id", null);
                                adUnit.spotId = adUnitJson.optString("spotId", null);
                                adUnit.display = DisplayConfig.fromJson(adUnitJson.optJSONObject("display"));
                                adUnit.monitor = MonitorConfig.fromJson(adUnitJson.optJSONObject("monitor"));
                                adUnit.nativeConfig = NativeConfig.fromJson(adUnitJson.optJSONObject("native"));
                                adUnit.video = ReviewHelper.fromJson(adUnitJson.optJSONObject("video"));
                                adUnit.viewability = ClickGuard.fromJson(adUnitJson.optJSONObject("viewability"));
                                units.add(adUnit);
                            }
                        }
                    } else {
                        units = new ArrayList<>();
                    }
                    bySpot.units = units;
                } else {
                    bySpot = null;
                }
                if (bySpot != null) {
                    spots.add(bySpot);
                }
            }
        }

        remoteConfigResponse.spots = spots;
        return remoteConfigResponse;
    }

    public String pendingHash;
}
