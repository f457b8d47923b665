/*
 * Stores Serializable values as Java-serialized files in an SDiskCache folder under the app's
 * cache directory, one file per key, named by the key's hashCode. Each call to get builds a new
 * instance, so synchronized only orders calls made on the same instance.
 */
package com.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Serializable objects kept as one file per key in the app's cache directory. */
public class SDiskCache {
    private final File dir;

    private SDiskCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static SDiskCache get(Context context) {
        return new SDiskCache(new File(context.getCacheDir(), "SDiskCache"));
    }

    private File file(String key) {
        // Keys with equal hashCode share one file: "Aa" and "BB" both hash to 2112 and overwrite
        // each other.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, Serializable value) {
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            oos.writeObject(value);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public synchronized Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        // A missing file gives null without logging; a corrupt or incompatible file gives null
        // after logging.
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(f))) {
            return ois.readObject();
        } catch (Exception e) {
            DLog.e(e);
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        // False when no file existed for the key or it could not be deleted.
        return file(key).delete();
    }
}
