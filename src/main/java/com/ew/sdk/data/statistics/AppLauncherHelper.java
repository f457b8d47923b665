/*
 * Reports an app-start event through LogHub, again whenever the app comes back to the foreground
 * after at least one minute in the background. The constructor registers two observers with the
 * foreground/background manager, and they share lastBackgroundTime: the background observer stamps
 * it and the foreground observer measures the gap from it.
 */
package com.ew.sdk.data.statistics;

import com.ew.sdk.data.utils.ForeBackgroundManager;

public class AppLauncherHelper {
    private long lastBackgroundTime;

    public void trackAppStartEvent() {
        LogHub.getInstance().trackEvent(LogStore.APPSTART,null);
    }

    public void exit() {
        ForeBackgroundManager.getInstance().unregisterBackgroundObserver(backgroundObserver);
        ForeBackgroundManager.getInstance().unregisterForegroundObserver(foregroundObserver);
        // Setting -1 makes the foreground check fail until the next background transition stamps a
        // new time.
        lastBackgroundTime = -1;
    }

    private ForeBackgroundManager.ToBackgroundObserver backgroundObserver = new ForeBackgroundManager.ToBackgroundObserver() {
        @Override
        public void foreToBackground() {
            lastBackgroundTime = System.currentTimeMillis();
        }
    };

    private ForeBackgroundManager.ToForegroundObserver foregroundObserver = new ForeBackgroundManager.ToForegroundObserver() {
        @Override
        public void backToForeground() {
            // The > 0 test skips a return that has no background stamp, since the field starts at
            // 0. Example: backgrounded at 1,000,000 ms and foregrounded at 1,059,999 ms gives
            // 59,999 and no event; at 1,060,000 ms the event fires.
            if (lastBackgroundTime > 0 && System.currentTimeMillis() - lastBackgroundTime >= 60 * 1000) {
                trackAppStartEvent();
            }
        }
    };

    private AppLauncherHelper(){
        ForeBackgroundManager.getInstance().registerBackgroundObserver(backgroundObserver);
        ForeBackgroundManager.getInstance().registerForegroundObserver(foregroundObserver);
    }

    static class HelperSingleton{
        static AppLauncherHelper instance = new AppLauncherHelper();
    }

    public static AppLauncherHelper getInstance(){
        return HelperSingleton.instance;
    }
}
