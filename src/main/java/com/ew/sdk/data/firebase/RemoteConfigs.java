/*
 * Wraps the process-wide Firebase Remote Config instance behind a lazily created singleton. init
 * installs in-app defaults and records the runtime class of each default. The no-argument
 * getConfig then fetches, activates and reads those same keys back by that class, while the other
 * overload reads keys whose types the caller supplies. Both fetches finish asynchronously and
 * report through FetchConfigBack, whose onSuccess receives a map of key to typed value. The key
 * is_spend_user_ gets a false default from init, and the no-argument getConfig reads it back even
 * when the caller never declared it.
 */
package com.ew.sdk.data.firebase;

import android.support.annotation.NonNull;

import com.common.utils.DLog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigs {

    /**
     * Holder idiom: the JVM runs this class's initializer, and so creates the single instance, on
     * the first getInstance call, and class initialization runs only once.
     */
    private static final class SingleInstance {
        private static final RemoteConfigs instance = new RemoteConfigs();
    }


    public static RemoteConfigs getInstance() {
        return SingleInstance.instance;
    }

    /**
     * Called from the fetch task's completion listener once the fetch finishes, not before
     * getConfig returns.
     */
    public interface FetchConfigBack {
        void onSuccess(Map<String, Object> data);

        void onFail(String msg);
    }

    /**
     * Cache expiry in seconds that the no-argument getConfig passes to fetch in developer mode; 0
     * means no cached value is reused.
     */
    private static long cacheExpiration = 0;

    /**
     * Runtime class of each default given to init, keyed by config key; it picks the typed getter
     * in the no-argument getConfig. It stays null until init receives a non-null map, and each
     * such call replaces it.
     */
    private HashMap<String, Class<?>> keyTypes;

    private final String spendUserKey = "is_spend_user_";

    private RemoteConfigs() {
    }

    /**
     * Returns true once settings and defaults are applied and false if anything throws, for
     * example a null default value, whose getClass() call raises NullPointerException.
     */
    public boolean init(Map<String, Object> config) {
        try {
            if (config == null) {
                config = new HashMap<>();
            } else {
                keyTypes = new HashMap<>();
                for (Map.Entry<String, Object> entry : config.entrySet()) {
                    keyTypes.put(entry.getKey(), entry.getValue().getClass());
                }
            }
            // Added after keyTypes is built, so keyTypes holds this key only when the caller
            // supplied it; the no-argument getConfig reads it separately for that reason.
            if (!config.containsKey(spendUserKey)) {
                config.put(spendUserKey, false);
            }
            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            // Developer mode follows the debug log flag, and both getConfig overloads read it back
            // to choose their cache expiry.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings
                    .Builder()
                    .setDeveloperModeEnabled(DLog.isDebug())
                    .build();
            remoteConfig.setConfigSettings(configSettings);
            remoteConfig.setDefaults(config);
            return true;
        } catch (Exception e) {
            DLog.e(e);
        }
        return false;
    }

    /**
     * Fails at once, without fetching, when the map is null or empty. Each key is read by its
     * given class, compared by simple name; only String, Boolean, Long and Double match, and any
     * other type is logged and left out of the result.
     */
    public void getConfig(final Map<String, Class<?>> keyValueTypeMap, final FetchConfigBack callback) {
        if (keyValueTypeMap == null || keyValueTypeMap.isEmpty()) {
            if (callback != null) {
                callback.onFail("Get Firebase RemoteCofigs Fail, this keyValueTypeMap is null");
            }
            return;
        }
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Uses a literal 0 in developer mode rather than cacheExpiration, and 3600 seconds
        // otherwise.
        remoteConfig.fetch(remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ?
                0 : 3600).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // Fetched values reach the getters only after activation, so this must come
                    // before the reads below.
                    remoteConfig.activateFetched();
                    HashMap<String, Object> data = new HashMap<>();
                    for (Map.Entry<String, Class<?>> entry : keyValueTypeMap.entrySet()) {
                        String key = entry.getKey();
                        Class<?> classType = entry.getValue();
                        if (String.class.getSimpleName().equals(classType.getSimpleName())) {
                            data.put(key, remoteConfig.getString(key));
                        } else if (Boolean.class.getSimpleName().equals(classType.getSimpleName())) {
                            data.put(key, remoteConfig.getBoolean(key));
                        } else if (Long.class.getSimpleName().equals(classType.getSimpleName())) {
                            data.put(key, remoteConfig.getLong(key));
                        } else if (Double.class.getSimpleName().equals(classType.getSimpleName())) {
                            data.put(key, remoteConfig.getDouble(key));
                        } else {
                            DLog.e("Get Firebase RemoteCofigs Fail, " + key + "'s Class type is not 'String、Boolean、Long or Double'");
                        }
                    }
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail("Get Firebase RemoteCofigs Fail, " + task.getException().getLocalizedMessage() + "\n" + task.getException().getMessage());
                    }
                }
            }
        });
    }


    /**
     * Reads back every key recorded by init. Unlike the other overload, Integer defaults are read
     * as Long and Float defaults as Double, so an Integer default of 5 comes back as 5L.
     */
    public void getConfig(final FetchConfigBack callback) {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // In developer mode an expiry of 0 asks for fresh values on every call; otherwise values
        // fetched less than an hour (3600 s) ago are reused.
        remoteConfig.fetch(remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ?
                cacheExpiration : 3600).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();
                    HashMap<String, Object> data = new HashMap<>();
                    if (keyTypes != null) {
                        for (Map.Entry<String, Class<?>> entry : keyTypes.entrySet()) {
                            String key = entry.getKey();
                            Class<?> classType = entry.getValue();
                            if (String.class.getSimpleName().equals(classType.getSimpleName())) {
                                data.put(key, remoteConfig.getString(key));
                            } else if (Boolean.class.getSimpleName().equals(classType.getSimpleName())) {
                                data.put(key, remoteConfig.getBoolean(key));
                            } else if (Long.class.getSimpleName().equals(classType.getSimpleName())
                                    || Integer.class.getSimpleName().equals(classType.getSimpleName())) {
                                data.put(key, remoteConfig.getLong(key));
                            } else if (Double.class.getSimpleName().equals(classType.getSimpleName())
                                    || Float.class.getSimpleName().equals(classType.getSimpleName())) {
                                data.put(key, remoteConfig.getDouble(key));
                            } else {
                                DLog.e("Get Firebase RemoteCofigs Fail, " + key + "'s Class type is not 'String、Boolean、Long or Double'");
                            }
                        }
                    }
                    // When init never ran, keyTypes is null, and this key is the only one
                    // returned.
                    if (keyTypes == null || !keyTypes.containsKey(spendUserKey)) {
                        data.put(spendUserKey, remoteConfig.getBoolean(spendUserKey));
                    }
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail("Get Firebase RemoteCofigs Fail, " + task.getException().getLocalizedMessage());
                    }
                }
            }
        });
    }

}
