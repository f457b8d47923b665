/*
 * Keeps A/B test values in a private SharedPreferences file, with an in-memory map in front of it.
 * Reads check the map first, then fall back to the file and cache what they get. Writes update the
 * map at once and persist on a background executor. init must run before any get or set, since the
 * preferences field is only assigned there.
 */
package com.ixtafen.lib.config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class AbTestStorage {
    private static SharedPreferences preferences;
    private static final Map<String, Object> cache = new HashMap<>();
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    @Nullable
    private static Object getCached(String key) {
        return cache.get(key);
    }

    /**
     * The first read of a key caches whatever comes back, including the default when the key is
     * absent. A later call with another default therefore still returns that first result until a
     * setter replaces it.
     */
    public static int getInt(String key, int defaultValue) {
        Object value = getCached(key);
        if (value == null) {
            value = preferences.getInt(key, defaultValue);
            updateCache(key, value);
        }
        return (int) value;
    }

    public static long getLong(String key, long defaultValue) {
        Object value = getCached(key);
        if (value == null) {
            value = preferences.getLong(key, defaultValue);
            updateCache(key, value);
        }
        return (long) value;
    }

    public static String getString(String key, @Nullable String defaultValue) {
        Object value = getCached(key);
        if (value == null) {
            value = preferences.getString(key, defaultValue);
            updateCache(key, value);
        }
        // A null here means neither the cache nor the file held a string and the default was null;
        // nothing is cached then, so the next call reads the file again.
        return value != null ? (String) value : null;
    }

    public static void init(Context context) {
        preferences = context.getSharedPreferences("ab-test", Context.MODE_PRIVATE);
    }

    private static void commitString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private static void commitLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    private static void commitInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private static void runAsync(Runnable task) {
        executor.execute(task);
    }

    /**
     * Null values are removed rather than stored, which keeps a null from getCached meaning "not
     * cached".
     */
    private static void updateCache(String key, @Nullable Object value) {
        if (value != null) {
            cache.put(key, value);
        } else {
            cache.remove(key);
        }
    }

    /**
     * The cache is written before the commit is queued, so a read right after this returns the new
     * value even while the disk write is pending.
     */
    public static void setInt(String key, int value) {
        updateCache(key, value);
        runAsync(() -> commitInt(key, value));
    }

    public static void setLong(String key, long value) {
        updateCache(key, value);
        runAsync(() -> commitLong(key, value));
    }

    public static void setString(String key, @Nullable String value) {
        updateCache(key, value);
        runAsync(() -> commitString(key, value));
    }
}
