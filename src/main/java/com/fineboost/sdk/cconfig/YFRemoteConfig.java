/*
 * Keeps two maps, both guarded by the instance lock: fetched, a pending config, and active, the
 * one getConfigValue reads. Setting the listener triggers the only fetch, so settings must be set
 * before it, or the default auto mode activates at once. activeFetchConfig moves fetched into
 * active and clears it, so a second call without a new fetch does nothing.
 */
package com.fineboost.sdk.cconfig;

import com.fineboost.sdk.cconfig.listener.ConfigStatusChangedListener;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The maker's remote config ("YF") SDK: setting the listener fetches the config, a JSON object of
 * key/values, from the file named by the system property {@value #FILE_PROPERTY}; with
 * auto-update on it becomes active at once, else after {@link #activeFetchConfig()}.
 */
public class YFRemoteConfig {
    public static final String FILE_PROPERTY = "yf.remoteconfig.file";
    private static YFRemoteConfig instance;

    private RemoteConfigSettings settings = new RemoteConfigSettings.Builder().build();
    private ConfigStatusChangedListener listener;
    private Map<String, String> fetched;
    private final Map<String, String> active = new HashMap<>();

    public static synchronized YFRemoteConfig getInstance() {
        if (instance == null) instance = new YFRemoteConfig();
        return instance;
    }

    public static String getVersion() {
        return "1.0.0";
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
        this.settings = settings;
    }

    public void setOnNewConfigfecthed(ConfigStatusChangedListener listener) {
        this.listener = listener;
        if (fetch()) {
            if (settings.autoUpdateModeEnabled) {
                activeFetchConfig();
            } else if (listener != null) {
                listener.onFetchComplete();
            }
        }
    }

    private boolean fetch() {
        String path = System.getProperty(FILE_PROPERTY);
        // No property, or no regular file at that path, means no fetch and no callback.
        if (path == null || !new File(path).isFile()) return false;
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                // Every value is kept as text: a JSON 1 becomes "1", true becomes "true", and a
                // nested object becomes its JSON.
                values.put(key, json.get(key).toString());
            }
            synchronized (this) {
                // Replaced only after the whole file parsed, so a bad file keeps the earlier
                // pending config.
                fetched = values;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void activeFetchConfig() {
        synchronized (this) {
            if (fetched == null) return;
            // Clearing first drops keys absent from the new config instead of merging them.
            active.clear();
            active.putAll(fetched);
            fetched = null;
        }
        // Called after the lock is released.
        if (listener != null) listener.onActiveComplete();
    }

    /** The active value of key, or null. */
    public synchronized String getConfigValue(String key) {
        return active.get(key);
    }
}
