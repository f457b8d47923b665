/*
 * Keeps app timing figures in the disk cache: install time and the use-time and active-time totals
 * in seconds, the last pause moment in milliseconds and the date the current active period began.
 * ForeBackgroundManager's lifecycle callbacks drive it. On pause, the time since
 * ForeBackgroundManager.lastResumeTime is added to the totals and the pause moment is stored. On
 * resume, checkSession decides whether the gap since that pause exceeds DataAgent.sessionLimit
 * seconds. Reads fall back to 0 when a key is missing or holds another type. Writes are queued
 * through CacheManager.saveAsync and land later.
 */
package com.ew.sdk.data.utils;

import com.common.utils.DLog;
import com.ew.sdk.data.DataAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Used to calculate apps activity/pause time and determine new sessions.
 */
public class AppInstallHelper {
    /**
     * Stores the running total from getAppUseTime; true means the write was queued, not that it
     * reached disk.
     */
    static boolean saveAppUseTime() {
        long time = getAppUseTime();
        try {
            CacheManager.saveAsync("YiFans_AppUsedTime", time);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static long readAppInstallTime() {
        long installTime = 0;
        try {
            Object obj = CacheManager.getCache("YiFans_AppInstallTime");
            // A missing key (null) or a non-long value throws on the cast and leaves 0.
            installTime = (long) obj;
        } catch (Exception e) {

        }
        return installTime;
    }

    /**
     * Adds the whole seconds since the last resume to the stored active time; for example 120
     * stored and a resume 45,000 ms ago give 165.
     */
    public static long calcAppActiveTime() {
        long nowTime = 0;
        long cacheTime = 0;
        try {
            nowTime = System.currentTimeMillis() - ForeBackgroundManager.getInstance().lastResumeTime;
            nowTime = nowTime / 1000;
            cacheTime = (long) getAppActiveTime();
            return cacheTime + nowTime;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * @return whether to start a new session.
     */
    public static boolean checkSession() {
        try {
            // A missing active date means no period has started yet, so the counters are reset and
            // today's date is stamped before the session check.
            Object obj = CacheManager.getCache("YiFans_AppActiveDate");
            if (obj == null) {
                clearActiveTime();
            }

            obj = CacheManager.getCache("YiFans_AppPauseTime");
            if (obj != null) {
                long pauseTime = (long) obj;
                long nowTime = System.currentTimeMillis();
                // A new session is reported only when the stored pause moment is older than
                // sessionLimit seconds; with a limit of 30, a pause 31,000 ms ago gives 31000 >
                // 30000 and returns true.
                if (nowTime - pauseTime > DataAgent.sessionLimit * 1000) {
                    return true;
                }
            }

            return false;

        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Starts a new active period: pause time and active time go back to 0 and the current time, to
     * the millisecond, becomes the period's date.
     */
    public static void clearActiveTime() {
        try {
            CacheManager.saveAsync("YiFans_AppPauseTime", 0);
            CacheManager.saveAsync("YiFans_AppActiveTime", 0);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
            String date_str = format.format(new Date());
            CacheManager.saveAsync("YiFans_AppActiveDate", date_str);
        } catch (Exception e) {

        }
    }

    public static String getAppActiveDate() {
        String date = "";
        try {
            // A missing key gives null here rather than the empty default; the default is kept
            // only when the cast throws.
            date = (String) CacheManager.getCache("YiFans_AppActiveDate");
        } catch (Exception e) {

        }
        return date;
    }

    public static long getAppActiveTime() {
        long time = 0;
        try {
            Object obj = CacheManager.getCache("YiFans_AppActiveTime");
            time = (long) obj;
        } catch (Exception e) {

        }
        return time;
    }

    /**
     * Returns the seconds elapsed since the stored install time, not the install time itself; for
     * example stored 1,000,000 and now 1,000,600 give 600. Returns 0 when none is stored.
     */
    public static long getAppInstallTime() {
        long time = readAppInstallTime();
        if (time == 0) {
            return 0;
        }

        long nowTime = System.currentTimeMillis();
        nowTime = nowTime / 1000;
        nowTime = nowTime - time;
        return nowTime;
    }

    public static long getAppPauseTime() {
        long time = 0;
        try {
            Object obj = CacheManager.getCache("YiFans_AppPauseTime");
            time = (long) obj;
        } catch (Exception e) {

        }
        return time;
    }


    public static long getAppUseTime() {
        long nowTime = 0;
        long useTime = 0;

        try {
            // 300 ms are added before dividing by 1000, so 4,750 ms counts as 5 seconds rather
            // than 4.
            nowTime = System.currentTimeMillis() - ForeBackgroundManager.getInstance().lastResumeTime + 300;
            nowTime = nowTime / 1000;
            Object obj = CacheManager.getCache("YiFans_AppUsedTime");
            // With no stored total, the current stint alone becomes the total.
            if(null != obj){
                useTime = (long) obj;
                useTime += nowTime;
            }else{
                useTime = nowTime;
            }
        } catch (Exception e) {

        }
        return useTime;
    }

    public static void setActiveTime() {
        long time = calcAppActiveTime();
        try {
            CacheManager.saveAsync("YiFans_AppActiveTime", time);
            if (DLog.isDebug()) {
                DLog.d("Statistics setActiveTime => active_time: " + time);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Writes the current time in seconds only when no install time is stored, so the first
     * recorded value is kept across calls. Returns true only when it queued that write.
     */
    public static boolean setAppInstallTimeAt() {
        long time = getAppInstallTime();
        if (time == 0) {
            try {
                time = System.currentTimeMillis();
                time = time / 1000;
                CacheManager.saveAsync("YiFans_AppInstallTime", time);
                return true;
            } catch (Exception e) {
                return false;
            }


        }
        return false;
    }

    public static void setAppPauseTime() {
        try {
            long time = System.currentTimeMillis();
            // Stored in milliseconds, unlike the other values here, because checkSession compares
            // it directly with currentTimeMillis.
            CacheManager.saveAsync("YiFans_AppPauseTime", time);
        } catch (Exception e) {

        }
    }
}
