/*
 * Wraps Android SharedPreferences files with a per-instance in-memory cache of values already read
 * or written. Instances are shared by file name through a static map. A separate default instance
 * for the "ixtafen-sdk" file, created by init, backs the static getValue, setValue and contains
 * methods, so init must run before any of those. Each typed get checks the cache first and reads
 * the preferences only on a miss. Each set updates the cache, then the preferences, and saves with
 * apply.
 */
package com.ixtafen.lib.core.tools;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.ixtafen.lib.core.IxtafenCore;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferencesHelper {

    private static SharedPreferencesHelper defHelper;
    /**
     * Keyed by preference file name; getShared adds entries and removeSharedCache drops them.
     */
    private static final Map<String, SharedPreferencesHelper> helperMap = new HashMap<>();
    private final SharedPreferences shared;
    /**
     * Holds boxed values under their key without their type, so a key must be read with the same
     * type it was written or first read with, or the cast in get fails.
     */
    private final Map<String, Object> cacheMap = new HashMap<>();

    /**
     * The context is used only when no helper exists for the name yet; later calls return the
     * stored instance whatever context they pass.
     */
    public static SharedPreferencesHelper getShared(Context context, String name) {
        SharedPreferencesHelper preferencesHelper = helperMap.get(name);
        if (preferencesHelper == null) {
            SharedPreferences shared = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            preferencesHelper = new SharedPreferencesHelper(shared);
            helperMap.put(name, preferencesHelper);
        }
        return preferencesHelper;
    }

    /**
     * Only forgets the helper: the file and any instance callers still hold keep working, and the
     * next getShared builds a new helper with an empty cache.
     */
    public static void removeSharedCache(String name) {
        helperMap.remove(name);
    }

    public SharedPreferencesHelper(SharedPreferences shared) {
        this.shared = shared;
    }

    public static void init(Context context) {
        // Only the first call creates the default helper; later calls are ignored.
        if (defHelper == null) {
            SharedPreferences defShared = context.getSharedPreferences("ixtafen-sdk",
                    Context.MODE_PRIVATE);
            defHelper = new SharedPreferencesHelper(defShared);
        }
    }

    public static SharedPreferencesHelper getIxtafenShared(Context context, String ixtafenName) {
        // For example, the name "x" opens the file "ixtafen-x".
        return getShared(context, "ixtafen-" + ixtafenName);
    }

    public static SharedPreferencesHelper getVersionShared(Context context) {
        // One file per current version name, so values stored here are not read back once the
        // version name changes.
        return getShared(context, "ixtafen-" + IxtafenCore.getAppInfo().getNowVerName());
    }

    public void clean() {
        cacheMap.clear();
        // The cache and the preferences in memory are cleared at once; only the disk write is
        // deferred.
        shared.edit().clear().apply();
    }

    // default getter setter -- string

    public static boolean contains(String key) {
        return defHelper.containsKey(key);
    }


    public static String getValue(String key, @Nullable String defaultValue) {
        return defHelper.get(key, defaultValue);
    }

    public static void setValue(String key, @Nullable String value) {
        defHelper.set(key, value);
    }

    // default getter setter -- boolean

    public static boolean getValue(String key, boolean defaultValue) {
        return defHelper.get(key, defaultValue);
    }

    public static void setValue(String key, boolean value) {
        defHelper.set(key, value);
    }

    // default getter setter -- float

    public static float getValue(String key, float defaultValue) {
        return defHelper.get(key, defaultValue);
    }

    public static void setValue(String key, float value) {
        defHelper.set(key, value);
    }

    // default getter setter -- integer

    public static int getValue(String key, int defaultValue) {
        return defHelper.get(key, defaultValue);
    }

    public static void setValue(String key, int value) {
        defHelper.set(key, value);
    }

    // default getter setter -- long

    public static long getValue(String key, long defaultValue) {
        return defHelper.get(key, defaultValue);
    }

    public static void setValue(String key, long value) {
        defHelper.set(key, value);
    }

    // cache

    @Nullable
    private Object getCacheValue(String key) {
        return cacheMap.get(key);
    }

    private void setCacheValue(String key, @Nullable Object value) {
        // A null is never stored, so a cache miss always falls through to the preferences.
        if (value != null) {
            cacheMap.put(key, value);
        } else {
            cacheMap.remove(key);
        }
    }

    // getter setter

    public boolean containsKey(String key) {
        // Answers from the preferences only, so a key whose default was cached by a read is still
        // reported absent.
        return shared.contains(key);
    }

    public boolean get(String key, boolean defaultValue) {
        Object value = getCacheValue(key);
        // On a miss the result is cached even when it is only the default; for example, get("k",
        // false) on an absent key caches false, and a later get("k", true) returns false until set
        // or clean runs.
        if (value == null) {
            value = shared.getBoolean(key, defaultValue);
            setCacheValue(key, value);
        }
        return (boolean) value;
    }

    public void set(final String key, final boolean value) {
        setCacheValue(key, value);
        SharedPreferences.Editor edit = shared.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public String get(String key, @Nullable String defaultValue) {
        Object value = getCacheValue(key);
        if (value == null) {
            value = shared.getString(key, defaultValue);
            // With an absent key and a null default, value stays null, nothing is cached and null
            // is returned, so the next call reads the preferences again.
            setCacheValue(key, value);
        }
        if (value != null) {
            return (String) value;
        } else {
            return null;
        }
    }

    public void set(final String key, @Nullable final String value) {
        setCacheValue(key, value);
        // The cache and the preferences in memory are updated in call order; only the disk write
        // is deferred.
        SharedPreferences.Editor edit = shared.edit();
        // Passing null here removes the key from the preferences, matching the removal from the
        // cache above.
        edit.putString(key, value);
        edit.apply();
    }

    public float get(String key, float defaultValue) {
        Object value = getCacheValue(key);
        if (value == null) {
            value = shared.getFloat(key, defaultValue);
            setCacheValue(key, value);
        }
        return (float) value;
    }

    public void set(final String key, final float value) {
        setCacheValue(key, value);
        SharedPreferences.Editor edit = shared.edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    public int get(String key, int defaultValue) {
        Object value = getCacheValue(key);
        if (value == null) {
            value = shared.getInt(key, defaultValue);
            setCacheValue(key, value);
        }
        return (int) value;
    }

    public void set(final String key, final int value) {
        setCacheValue(key, value);
        SharedPreferences.Editor edit = shared.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public long get(String key, long defaultValue) {
        Object value = getCacheValue(key);
        if (value == null) {
            value = shared.getLong(key, defaultValue);
            setCacheValue(key, value);
        }
        return (long) value;
    }

    public void set(final String key, final long value) {
        setCacheValue(key, value);
        SharedPreferences.Editor edit = shared.edit();
        edit.putLong(key, value);
        edit.apply();
    }
}
