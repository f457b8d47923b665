/*
 * Wraps one private SharedPreferences file named sdk_cache behind a process-wide singleton bound
 * to the application context. Writes go through apply, so they return at once and reach disk
 * later, while reads see the new value immediately. Serializable objects are stored as Base64
 * strings in the same file, so putSerializable and getSerializable share keys with putString and
 * getString.
 */
package com.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Key-value cache of the SDK on one SharedPreferences file. A missing int or long reads as -1, a
 * missing string as null, a missing boolean as false.
 */
public class CacheUtils {
    private static CacheUtils instance;
    private final Context context;
    private final SharedPreferences sp;

    private CacheUtils(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("sdk_cache", Context.MODE_PRIVATE);
    }

    public static synchronized CacheUtils get(Context context) {
        Context app = context.getApplicationContext();
        // Converting to the application context first means different activities reuse one
        // instance; a new instance is built only when that application context differs from the
        // stored one.
        if (instance == null || instance.context != app) {
            instance = new CacheUtils(app);
        }
        return instance;
    }

    public String getString(String key) {
        // Reading a key that was stored as another type makes SharedPreferences throw
        // ClassCastException.
        return sp.getString(key, null);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, -1L);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** Stored as Base64 of the Java serialization. */
    public void putSerializable(String key, Serializable value) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // Closing flushes the object stream's internal buffer into bos; reading bos before
            // that could give incomplete bytes.
            oos.writeObject(value);
            oos.close();
            // NO_WRAP produces a single line with no inserted newlines.
            put(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public Object getSerializable(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        // Any decode or class failure, such as a key written by putString with text that is not
        // Base64, yields null after logging.
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return ois.readObject();
        } catch (Exception e) {
            DLog.e(e);
            return null;
        }
    }
}
