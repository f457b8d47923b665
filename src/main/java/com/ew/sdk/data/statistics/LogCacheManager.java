/*
 * Resends logs that LogApiClient stored in the SDK's local database, on a timer that first fires
 * after 30 seconds and then every 30 seconds. The timer task holds the manager only weakly and
 * skips a tick when the device is offline or the manager has been collected. finalize stops the
 * timer. Each matching entry is posted asynchronously and is deleted from the database only when
 * its post succeeds.
 */
package com.ew.sdk.data.statistics;

import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogEntity;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.SLSDatabaseManager;
import com.aliyun.sls.android.sdk.SLSLog;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostCachedLogRequest;
import com.aliyun.sls.android.sdk.result.PostCachedLogResult;
import com.common.utils.DLog;
import com.common.utils.NetworkUtils;
import com.ew.sdk.plugin.AppStart;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LogCacheManager {
    private LOGClient client;
    /**
     * Set by setupTimer and cleared by stopTimer.
     */
    private Timer timer;

    public LogCacheManager(LOGClient client) {
        this.client = client;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        stopTimer();
        DLog.d("LogCacheManager finalize");
    }

    public void setupTimer() {
        try {
            timer = new Timer();
            CacheTimerTask timerTask = new CacheTimerTask(this);
            // Runs on the Timer's own background thread, not the caller's.
            timer.schedule(timerTask, 30 * 1000L, 30 * 1000L);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public void stopTimer() {
        if (timer != null) {
            try {
                timer.cancel();
                timer = null;
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }

    /**
     * Only entries whose endpoint equals the client's endpoint are posted; any others stay in the
     * database untouched.
     */
    private void sendCachedLogs() {
        List<LogEntity> list = SLSDatabaseManager.getInstance().queryRecordFromDB();
        for (LogEntity entity : list) {
            String endPoint = client.GetEndPoint();
            if (entity != null && endPoint.equals(entity.getEndPoint())) {
                try {
                    PostCachedLogRequest request = new PostCachedLogRequest(entity.getProject(), entity.getStore(), entity.getJsonString());
                    client.asyncPostCachedLog(request, new CompletedCallback<PostCachedLogRequest, PostCachedLogResult>() {
                        @Override
                        public void onSuccess(PostCachedLogRequest request, PostCachedLogResult result) {
                            // Deleting only on success keeps failed entries for the next tick.
                            SLSDatabaseManager.getInstance().deleteRecordFromDB(entity);
                        }

                        @Override
                        public void onFailure(PostCachedLogRequest request, LogException exception) {
                            SLSLog.logError("send cached log failed");
                        }
                    });
                } catch (Exception e) {
                    DLog.e(e);
                }
            }
        }
    }

    /**
     * 定时发送缓存日志
     */
    private static class CacheTimerTask extends TimerTask {
        /**
         * The reference is weak so the scheduled task does not keep the manager alive; after the
         * manager is collected, run returns without doing anything.
         */
        private WeakReference<LogCacheManager> managerRef;

        public CacheTimerTask(LogCacheManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void run() {
            try {
                if (managerRef == null || managerRef.get() == null) {
                    return;
                }
                // 当前无网络，不继续请求
                if (NetworkUtils.isConnected(AppStart.mApp)) {
                    managerRef.get().sendCachedLogs();
                }
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }
}
