/*
 * Loads the ad config asset once into a static JSONObject and answers lookups from it. init does
 * nothing after a successful load. On a read or parse error it logs and leaves the config null, so
 * a later init tries again. Each getter returns null or an empty list while the config is null.
 */
package com.ixtafen.lib.ad.manager;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixtafen.lib.log.IxtafenLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's ad configuration, asset ixtafen_ad_config.json:
 * {"adapter": adapter class, "platform": ad SDK of the adapter, "units": [{"type", "code"}]}.
 */
public class AdConfigManager {
    private static final String CONFIG_FILE = "ixtafen_ad_config.json";
    @Nullable
    private static JSONObject config;

    public static synchronized void init(Context context) {
        if (config != null) {
            return;
        }
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            byte[] bytes = new byte[in.available()];
            // Reads once into a buffer sized by available(); a count of -1 is clamped to 0 so the
            // String constructor never gets a negative length.
            int n = in.read(bytes);
            config = new JSONObject(new String(bytes, 0, Math.max(n, 0), StandardCharsets.UTF_8));
        } catch (Exception e) {
            IxtafenLog.e("读取广告配置出错:" + CONFIG_FILE, e);
        }
    }

    public static boolean isNotNull() {
        return config != null;
    }

    @Nullable
    public static String getAdapterClazz() {
        // The null fallback makes a missing key give null instead of a string.
        return config == null ? null : config.optString("adapter", null);
    }

    @Nullable
    public static String getPlatform() {
        return config == null ? null : config.optString("platform", null);
    }

    /**
     * The configured units as {type, code} pairs, in file order.
     */
    public static List<String[]> getUnits() {
        List<String[]> units = new ArrayList<>();
        JSONArray array = config == null ? null : config.optJSONArray("units");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject unit = array.optJSONObject(i);
            if (unit != null) {
                // Entries that are not objects are skipped, and a missing type or code becomes an
                // empty string from optString.
                units.add(new String[]{unit.optString("type"), unit.optString("code")});
            }
        }
        return units;
    }
}
