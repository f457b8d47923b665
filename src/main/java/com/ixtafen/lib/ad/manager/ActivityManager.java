/*
 * Tracks created activities in creation order through weak references, so the list never keeps an
 * activity alive. onCreate appends an entry. onDestroy removes the destroyed activity along with
 * any already collected. getHomeActivity returns the earliest entry that is alive and not
 * finishing. Every method synchronises on the class.
 */
package com.ixtafen.lib.ad.manager;

import android.app.Activity;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, oldest first, fed by IxtafenSdk's lifecycle callbacks. The home
 * activity is the oldest one still alive.
 */
public class ActivityManager {
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static synchronized void onCreate(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public static synchronized void onResume(Activity activity) {
    }

    public static synchronized void onPause(Activity activity) {
    }

    public static synchronized void onStop(Activity activity) {
    }

    public static synchronized void onDestroy(Activity activity) {
        // Iterates backwards so removing an entry does not shift the entries still to be checked.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }

    @Nullable
    public static synchronized Activity getHomeActivity() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            // A finishing activity is skipped, so while the first one closes, the next oldest is
            // returned.
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
