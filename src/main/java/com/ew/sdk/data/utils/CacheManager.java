/*
 * Wraps a single process-wide SDiskCache behind static methods. init must run before use: before
 * that, reads return null and removals do nothing. Writes run on a task submitted to EventTask
 * rather than in the calling method.
 */
package com.ew.sdk.data.utils;

import android.content.Context;

import com.common.utils.SDiskCache;
import com.ew.sdk.data.statistics.EventTask;

import java.io.Serializable;

public class CacheManager {
    private static SDiskCache diskCache;

    public static void clearCache(String key) {
        if (diskCache == null) {
            return;
        }
        diskCache.remove(key);
    }


    public static Object getCache(String key) {
        if (diskCache == null) {
            return null;
        }

        return diskCache.getAsObject(key);
    }

    public static void init(Context context) {
        synchronized (CacheManager.class) {
            // Later calls keep the first cache; the application context is used so the cache does
            // not hold on to an activity.
            if (diskCache == null) {
                diskCache = SDiskCache.get(context.getApplicationContext());
            }
        }
    }

    public static void saveAsync(final String key, final Serializable value) {
        // The put is deferred to EventTask, so a getCache right after this call may still see the
        // previous value.
        EventTask.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                diskCache.put(key, value);
            }
        });
    }

}
