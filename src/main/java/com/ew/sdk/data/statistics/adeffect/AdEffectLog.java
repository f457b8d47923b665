/*
 * Batches ad show and click events for interstitial and video ads and uploads them under the
 * "ad_effect_analyze" name. An upload happens once at least 30 events are pending or 60 seconds
 * have passed since the last upload. The single instance restores pending events and the last
 * upload time (in seconds) from the disk cache when it is built, so queued events outlive a
 * restart. Adding an event, onResume and the foreground observer all go through the synchronized
 * sendLogs, which either uploads and clears the batch or writes the whole batch back to the cache.
 */
package com.ew.sdk.data.statistics.adeffect;

import com.aliyun.sls.android.sdk.model.Log;
import com.common.utils.DLog;
import com.common.utils.DeviceUtils;
import com.ew.sdk.data.statistics.LogApiClient;
import com.ew.sdk.data.statistics.LogHub;
import com.ew.sdk.data.utils.CacheManager;
import com.ew.sdk.data.utils.ForeBackgroundManager;
import com.ew.sdk.data.utils.constants.RequestParams;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;

import java.util.ArrayList;
import java.util.Date;

public class AdEffectLog {

    private final String logsCacheKey = "AdEffect_Logs";
    /**
     * Pending events; changed only inside sendLogs, so additions and clears happen under the
     * instance lock.
     */
    private ArrayList<Log> logs;
    /**
     * Seconds since the epoch, compared with sendInterval in shouldSendLogs.
     */
    private long lastSendTime;
    private final String lastTimeCacheKey = "AdEffect_LastTime";
    private int sendInterval = 60;
    /**
     * Starts true, so the first onResume call flushes; nothing in this class sets it back to true,
     * so later onResume calls do nothing.
     */
    private boolean backgrounded = true;

    private AdEffectLog() {
        try {
            // A cached object of another type throws here and falls back to an empty list whose
            // capacity of 30 matches the upload threshold.
            ArrayList<Log> cacheLogs = (ArrayList<Log>) CacheManager.getCache(logsCacheKey);
            if (cacheLogs != null) {
                logs = cacheLogs;
            } else {
                logs = new ArrayList<>(30);
            }
        } catch (Exception e) {
            logs = new ArrayList<>(30);
        }

        Object timeObj = CacheManager.getCache(lastTimeCacheKey);
        if (timeObj == null) {
            // With no stored upload time, the interval is counted from the first start time
            // divided by 1000, matching the seconds unit of lastSendTime.
            lastSendTime = Constant.firstStartTime / 1000;
        } else {
            try {
                // The cached value must unbox as a long; any other type throws and falls back to
                // the first start time.
                lastSendTime = (long) timeObj;
            } catch (Exception e) {
                lastSendTime = Constant.firstStartTime / 1000;
            }
        }

        // Each return to the foreground attempts a flush without adding an event; the observer
        // stays registered for the singleton's lifetime.
        ForeBackgroundManager.getInstance().registerForegroundObserver(
                new ForeBackgroundManager.ToForegroundObserver() {
                    @Override
                    public void backToForeground() {
                        sendLogs(null);
                    }
                });
    }

    /**
     * The holder builds the instance on the first call; if CacheManager is not initialised by
     * then, getCache returns null and the instance starts with an empty batch and the first start
     * time.
     */
    public static AdEffectLog getInstance(){
        return SingletonHolder.instance;
    }

    private static class SingletonHolder{
        private final static AdEffectLog instance = new AdEffectLog();
    }


    public void onResume() {
        if (backgrounded) {
            backgrounded = false;
            if (DLog.isDebug()) {
                DLog.d("Statistics AdEffectLog__[backToForeground]" );
            }
            sendLogs(null);
        }
    }


    public void send(String adtype, String type, String page, String platform) {
        // Only adtype "interstitial" or "video" with type "show" or "click" is recorded; for
        // example send("banner", "show", ...) returns without queuing anything.
        if (!"interstitial".equals(adtype) && !"video".equals(adtype)) {
            return;
        }

        if (!"show".equals(type) && !"click".equals(type)) {
            return;
        }

        Log log = new Log();
        log.PutContent("_platform", platform);
        log.PutContent("_page", page);
        log.PutContent("_token", "ad_effect_analyze");
        log.PutContent("_adtype", adtype);
        log.PutContent("_etype", type);
        log.PutContent("_etype", type);
        log.PutContent("_event_time", String.valueOf(System.currentTimeMillis() / 1000));
        log.PutContent("_event_date", LogHub.format.format(new Date()));
        // Shared request parameters are added to the event before it is queued.
        RequestParams.setAdEffectParams(log);

        sendLogs(log);
    }


    private boolean shouldSendLogs() {
        // The size check comes first, so a full batch is sent regardless of time. For the time
        // check, with lastSendTime 1000, now 1059 gives 59 < 60 and waits, while now 1060 sends.
        if (logs != null && logs.size() >= 30) {
            if (DLog.isDebug()) {
                DLog.d("Statistics AdEffectLog_[shouldSendLogs] size is ok!" );
            }
            return true;
        }
        long nowTime = System.currentTimeMillis() / 1000;
        if (nowTime - lastSendTime >= sendInterval) {
            if (DLog.isDebug()) {
                DLog.d("Statistics AdEffectLog_[shouldSendLogs] time is ok! lastSendTime: " + lastSendTime );
            }
            return true;
        }
        return false;
    }

    /**
     * A null log only attempts a flush. An upload needs network, a non-empty batch and a met
     * threshold. Otherwise a non-empty batch is written to the cache so it survives process death.
     * Exceptions are logged and swallowed, leaving events in memory.
     */
    private synchronized void sendLogs(Log log) {
        try {
            if (log != null) {
                logs.add(log);
            }

            boolean shouldSend = shouldSendLogs();
            boolean netOK = DeviceUtils.isNetworkAvailable(AppStart.mApp);
            boolean logsNotNull = !logs.isEmpty();

            if (DLog.isDebug()) {
                DLog.d("Statistics AdEffectLog_[sendLogs] shouldSend: " + shouldSend + " netOK: " + netOK +         " logsNotNull: " + logsNotNull );
            }

            if (netOK && logsNotNull && shouldSend) {
                LogApiClient.getInstance().sendToAli("ad_effect_analyze", logs);
                lastSendTime = System.currentTimeMillis() / 1000;
                // The upload time is kept both in memory and in the cache, so the 60-second
                // interval carries across restarts.
                CacheManager.saveAsync(lastTimeCacheKey, System.currentTimeMillis() / 1000);
                logs.clear();
                // The cached batch is removed together with the in-memory one, so the next start
                // does not restore events that were already sent.
                CacheManager.clearCache(logsCacheKey);
            } else if (logsNotNull) {
                saveLogsToCache();
            }

        } catch (Exception e) {
            DLog.e(e);
        }
    }


    /**
     * Writes the whole current list under logsCacheKey, replacing any earlier cached batch; the
     * write itself happens later in CacheManager's background task.
     */
    private void saveLogsToCache() {
        try {
            CacheManager.saveAsync(logsCacheKey, logs);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

}
