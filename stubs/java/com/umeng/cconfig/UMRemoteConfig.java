package com.umeng.cconfig;

import com.umeng.cconfig.listener.OnConfigStatusChangedListener;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for Umeng remote config (com.umeng.cconfig, not served by Maven Central). It reaches no
 * server: setting the listener starts a fetch of the JSON object of key/values in the file named by
 * the system property {@value #FILE_PROPERTY} (which the run or test provides); with no file
 * nothing is fetched. In auto-update mode a fetched config becomes active at once, else only after
 * activeFetchConfig().
 */
public class UMRemoteConfig {
    public static final String FILE_PROPERTY = "standin.umeng.remoteconfig.file";
    private static UMRemoteConfig instance;

    private RemoteConfigSettings settings = new RemoteConfigSettings.Builder().build();
    private OnConfigStatusChangedListener listener;
    private Map<String, String> fetched;
    private final Map<String, String> active = new HashMap<>();

    public static synchronized UMRemoteConfig getInstance() {
        if (instance == null) instance = new UMRemoteConfig();
        return instance;
    }

    public static String getVersion() {
        return "standin";
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
        this.settings = settings;
    }

    public void setOnNewConfigfecthed(OnConfigStatusChangedListener listener) {
        this.listener = listener;
        if (fetch()) {
            if (settings.isAutoUpdateModeEnabled()) {
                activeFetchConfig();
            } else if (listener != null) {
                listener.onFetchComplete();
            }
        }
    }

    private boolean fetch() {
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null || !new File(path).isFile()) return false;
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                values.put(key, json.get(key).toString());
            }
            synchronized (this) {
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
            active.clear();
            active.putAll(fetched);
            fetched = null;
        }
        if (listener != null) listener.onActiveComplete();
    }

    /** The active value of key, or null. */
    public synchronized String getConfigValue(String key) {
        return active.get(key);
    }
}
