package com.huawei.agconnect.remoteconfig;

import com.huawei.hmf.tasks.Task;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for Huawei AppGallery Connect remote config (not served by Maven Central). It reaches no
 * server: fetch() reads the JSON object of key/values in the file named by the system property
 * {@value #FILE_PROPERTY} (which the run or test provides), and apply() makes them active. A fetch
 * with no such file fails.
 */
public class AGConnectConfig {
    public static final String FILE_PROPERTY = "standin.huawei.remoteconfig.file";
    private static AGConnectConfig instance;
    private final Map<String, String> active = new HashMap<>();

    public static synchronized AGConnectConfig getInstance() {
        if (instance == null) instance = new AGConnectConfig();
        return instance;
    }

    /**
     * intervalSeconds is ignored here, unlike AppGallery Connect, which limits how often it
     * fetches.
     */
    public Task<ConfigValues> fetch(long intervalSeconds) {
        return Task.run(() -> {
            String path = System.getProperty(FILE_PROPERTY);
            if (path == null) throw new IllegalStateException("no remote config file (" + FILE_PROPERTY + ")");
            JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                values.put(key, json.get(key).toString());
            }
            return new ConfigValues(values);
        });
    }

    public synchronized void apply(ConfigValues values) {
        active.clear();
        active.putAll(values.values);
    }

    /** The active value of key, or "" when there is none. */
    public synchronized String getValueAsString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
