package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config (not served by Maven Central). It reaches no server: fetch()
 * reads the JSON object of key/values in the file named by the system property
 * {@value #FILE_PROPERTY} (which the run or test provides), and activate() makes the fetched values
 * the active ones. A fetch with no such file fails.
 */
public class FirebaseRemoteConfig {
    public static final String FILE_PROPERTY = "standin.firebase.remoteconfig.file";
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return StandInTasks.run(() -> {
            this.settings = settings;
            return null;
        });
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        return StandInTasks.run(() -> {
            synchronized (this) {
                for (Map.Entry<String, Object> e : values.entrySet()) {
                    defaults.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            return null;
        });
    }

    public Task<Void> fetch() {
        return StandInTasks.run(() -> {
            // Rereads the file on every call and ignores the minimum fetch interval in the
            // settings, which Firebase uses to throttle fetches and serve cached values.
            String path = System.getProperty(FILE_PROPERTY);
            if (path == null) throw new IllegalStateException("no remote config file (" + FILE_PROPERTY + ")");
            JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                values.put(key, json.get(key).toString());
            }
            synchronized (this) {
                fetched = values;
            }
            return null;
        });
    }

    /** Result: whether fetched values were made active. */
    public Task<Boolean> activate() {
        return StandInTasks.run(() -> {
            synchronized (this) {
                if (fetched == null) return false;
                active.clear();
                active.putAll(fetched);
                fetched = null;
                return true;
            }
        });
    }

    public Task<Boolean> fetchAndActivate() {
        Task<Void> fetch = fetch();
        if (!fetch.isSuccessful()) {
            Exception e = fetch.getException();
            return StandInTasks.run(() -> {
                throw e;
            });
        }
        return activate();
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        if (active.containsKey(key)) return new FirebaseRemoteConfigValue(active.get(key), VALUE_SOURCE_REMOTE);
        if (defaults.containsKey(key)) return new FirebaseRemoteConfigValue(defaults.get(key), VALUE_SOURCE_DEFAULT);
        return new FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC);
    }

    public String getString(String key) {
        return getValue(key).asString();
    }
}
