package com.common.utils.process;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Running processes that are in the foreground. */
public class ProcessManager {

    /**
     * Each foreground process adds its own entry, so a package name may appear more than once.
     */
    public static List<AndroidAppProcess> getRunningForegroundApps(Context context) {
        List<AndroidAppProcess> result = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service leaves the list empty.
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                // Only IMPORTANCE_FOREGROUND counts; visible and service processes are left out.
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // A process name is the package name, with ":name" for a secondary process.
                    result.add(new AndroidAppProcess(info.processName.split(":")[0]));
                }
            }
        }
        return result;
    }
}
