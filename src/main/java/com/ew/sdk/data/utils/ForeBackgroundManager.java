/*
 * Turns activity lifecycle events into foreground and background notifications and into the timing
 * bookkeeping kept by AppInstallHelper. firstInit registers one set of callbacks on AppStart.mApp.
 * The started and stopped callbacks move a counter whose 0→1 and 1→0 edges notify the registered
 * observers. The paused and resumed callbacks save use time, active time and pause time, and set
 * lastResumeTime, which AppInstallHelper reads to measure the current stint. The first move to the
 * foreground after init is not announced, because firstStart suppresses it.
 */
package com.ew.sdk.data.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.common.utils.DLog;
import com.ew.sdk.data.DataAgent;
import com.ew.sdk.plugin.AppStart;

import java.util.ArrayList;

/**
 * Used to decide: foreground / background / state change
 * Notice: invoke 'firstInit()' after Application onCreate to start work
 */
public class ForeBackgroundManager {

    private final ArrayList<ToBackgroundObserver> backgroundObservers;
    private final ArrayList<ToForegroundObserver> foregroundObservers;
    /**
     * Number of activities started and not yet stopped; 0 means the app is in the background.
     */
    private int startedActivityCount = 0;
    private int visibleState = 0; // 0: background, 1: first activity started, 2: further activity started
    /**
     * Makes the launch itself silent: only later returns from the background call the foreground
     * observers.
     */
    private boolean firstStart = true;
    /**
     * Milliseconds at the last resume, read directly by AppInstallHelper; it starts at
     * construction time so a measurement before any resume has a base.
     */
    long lastResumeTime;

    private ForeBackgroundManager() {
        lastResumeTime = System.currentTimeMillis();
        backgroundObservers = new ArrayList<>();
        foregroundObservers = new ArrayList<>();
    }

    public static ForeBackgroundManager getInstance() {
        return HelperSingleton.instance;
    }

    static class HelperSingleton {
        static ForeBackgroundManager instance = new ForeBackgroundManager();
    }

    /**
     * Call once after the Application is created; each call registers another set of callbacks, so
     * every event would then be handled more than once.
     */
    public void firstInit() {
        if (DLog.isDebug()) {
            DLog.d("ForeBackground [- firstInit -]");
        }

        AppStart.mApp.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

                // Cache manager
                CacheManager.init(activity.getApplicationContext());
                // Runs after CacheManager.init, so the install-time lookup finds a cache to read
                // and write.
                AppInstallHelper.setAppInstallTimeAt();
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                //Set App usage duration when paused.
                AppInstallHelper.saveAppUseTime();
                //Set App Activity time when paused.
                if (DataAgent.mSaveActiveTime) {
                    AppInstallHelper.setActiveTime();
                }
                //Set App pause timestamp.
                AppInstallHelper.setAppPauseTime();
                if (DLog.isDebug()) {
                    DLog.d("ForeBackground - onActivityPaused: - paused -" + System.currentTimeMillis());
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                //Save the timestamp when resumed;
                lastResumeTime = System.currentTimeMillis();
                if (DLog.isDebug()) {
                    DLog.d("ForeBackground - onActivityResumed: - resumed -" + System.currentTimeMillis());
                }
                //On session timeout, report the accumulated App active time.
                if (DataAgent.mSaveActiveTime && AppInstallHelper.checkSession()) {
                    long time = AppInstallHelper.getAppActiveTime();
                    String date_str = AppInstallHelper.getAppActiveDate();
                    DataAgent.trackActiveTimeEvent(time, date_str);
                    //Reset App pause time, active time and active date
                    AppInstallHelper.clearActiveTime();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // For example, A starts (count 1, observers notified unless this is the first
                // start), B starts (2), A stops (1), B stops (0, background observers notified).
                startedActivityCount++;
                if (startedActivityCount == 1) {
                    visibleState = 1;
                    // App back to foreground
                    if (!firstStart) {
                        ForeBackgroundManager.this.notifyForeground();
                    }
                    firstStart = false;
                } else {
                    visibleState = 2;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    visibleState = 0;
                    // App moved to background
                    ForeBackgroundManager.this.notifyBackground();
                }
            }
        });
    }

    /**
     * Also true before any activity has started, since visibleState starts at 0.
     */
    public boolean isBackground() {
        if (this.visibleState == 0) {
            return true;
        }
        return false;
    }

    /**
     * Register observers
     */
    public void registerBackgroundObserver(ToBackgroundObserver observer) {
        // Registration locks the list it changes; observers are called in the order they were
        // registered.
        synchronized (backgroundObservers) {
            backgroundObservers.add(observer);
        }
    }

    public void registerForegroundObserver(ToForegroundObserver observer) {
        synchronized (foregroundObservers) {
            foregroundObservers.add(observer);
        }
    }

    /**
     * Unregister observers
     */
    public void unregisterBackgroundObserver(ToBackgroundObserver observer) {
        synchronized (backgroundObservers) {
            backgroundObservers.remove(observer);
        }
    }

    public void unregisterForegroundObserver(ToForegroundObserver observer) {
        synchronized (foregroundObservers) {
            foregroundObservers.remove(observer);
        }
    }

    /**
     * Notify observers
     */
    private void notifyForeground() {

        if (DLog.isDebug()) {
            DLog.d("ForeBackground [backToForeground] ");
        }

        // Each foreground observer runs inside the lifecycle callback that detected the 0→1 edge.
        for (ToForegroundObserver observer : foregroundObservers) {
            observer.backToForeground();
        }
    }

    private void notifyBackground() {
        if (DLog.isDebug()) {
            DLog.d("ForeBackground [foreToBackground] ");
        }
        for (ToBackgroundObserver observer : backgroundObservers) {
            observer.foreToBackground();
        }
    }

    public interface ToBackgroundObserver {
        public void foreToBackground();
    }

    public interface ToForegroundObserver {
        public void backToForeground();
    }
}
