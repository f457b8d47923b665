package com.ew.sdk.data.statistics;

import com.aliyun.sls.android.sdk.model.Log;
import com.ew.sdk.data.utils.constants.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Sends an event to the log store of its token: the event's own fields plus the token, the event
 * time and the app, device and network fields of RequestParams. Runs on the EventTask threads.
 */
public class LogHub {
    public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private static class Singleton {
        static final LogHub instance = new LogHub();
    }

    public static LogHub getInstance() {
        return Singleton.instance;
    }

    public void trackEvent(final String token, final Log log) {
        // The caller returns at once. The event's time and date are taken when the task runs, not
        // when it is submitted.
        EventTask.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                // A null log still sends an event that holds only the fields added below.
                Log event = log == null ? new Log() : log;
                event.PutContent("_token", token);
                // The time is in seconds since the epoch. _event_date is the same moment in the
                // device's time zone.
                event.PutContent("_event_time", String.valueOf(System.currentTimeMillis() / 1000));
                // SimpleDateFormat is not thread-safe, and the EventTask threads share this one
                // instance, so formatting is locked on it.
                synchronized (format) {
                    event.PutContent("_event_date", format.format(new Date()));
                }
                RequestParams.setAppInfo(event);
                RequestParams.setDeviceInfo(event);
                RequestParams.setSIMNetInfo(event);
                LogApiClient.getInstance().sendToAli(token, event);
            }
        });
    }
}
