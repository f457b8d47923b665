/*
 * Keeps one shared push setup, filled from JSON by loadOptPush, and uses it in two steps.
 * hasOptPush checks the current hour and the hours since the cached app start to decide whether a
 * self-promoted push is due, and records the slot it fires in AppStart.cache. show then posts the
 * next "push" ad as a notification, with sound and vibration chosen by rule. All methods work on
 * the one instance, so values stay at their defaults until loadOptPush has run.
 */
package com.ew.sdk.adboost.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ew.sdk.R;
import com.ew.sdk.adboost.SelfConstant;
import com.ew.sdk.adboost.receiver.MonitorReceiver;
import com.ew.sdk.adboost.utils.EventUtils;
import com.ew.sdk.plugin.AppStart;
import com.common.utils.DLog;
import com.common.utils.ImgLoader;
import com.common.utils.JsonUtils;
import com.common.utils.NotifyUtil;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class OptionPush {

    /**
     * Alert mode read in show: 0 gives sound and vibration, 1 sound, 2 neither, 3 vibration, and
     * any other value neither. A missing key loads as 0.
     */
    private int rule;
    private int mutex;
    /**
     * Hour window written as "start-end" on the 24-hour clock, start inclusive and end exclusive,
     * so "9-22" allows 9:00 through 21:59.
     */
    private String localTime;
    private String pushTime;

    private static final OptionPush instance = new OptionPush();

    private OptionPush() {
    }

    public static OptionPush getInstance() {
        return instance;
    }

    public boolean hasMutex() {
        DLog.d("opt push mutex = " + mutex);
        return mutex == 1;
    }

    /**
     * True only when pushing is enabled, a "push" self ad exists, a start time is cached, the hour
     * is inside localTime, and a pushTime slot is reached. A true result stores the slot, so the
     * next call moves on. Example with "2,6,24" and a stored index of -1: at 3 hours slot 0 fires;
     * at 7 hours slot 0 is skipped and slot 1 fires; at 25 hours the last slot fires.
     */
    public boolean hasOptPush() {

        if (!SelfConstant.pushEnable) {
            DLog.d("opt push pushEnable return false");
            return false;
        }

        if (!DataAdapter.hasSelfAd("push", null)) {
            DLog.d("opt push hasPush return false");
            return false;
        }

        Calendar calendar = Calendar.getInstance();
        Date date = new Date();

        calendar.setTime(date);

        int pushIndex = AppStart.cache.getInt("last_opt_push_index", -1);
        long lastStartTime = AppStart.cache.getLong("last_app_start_time");
        long currentTime = System.currentTimeMillis();

        // Fractional hours, not minutes, since the last app start: 90 minutes gives 1.5.
        double minTime = (currentTime - lastStartTime) / (1000d * 60 * 60);

        DLog.d("opt push hasPush lastStartTime==>" + lastStartTime + ",currentTime==>" + currentTime +
                ",minTime==>" + minTime + ",localtime==>" + localTime + ",pushtime==>" + pushTime + ",pushIndex==>" + pushIndex);


        if (lastStartTime != -1) {

            if (TextUtils.isEmpty(localTime)) {
                DLog.d("opt push localtime is null");
                return false;
            }

            String[] localTimeArray = localTime.split("-");

            // Any other number of parts skips the checks and returns false. Both parts must be
            // integers, or parseInt throws out of the method.
            if (localTimeArray.length == 2) {

                int currentHours = calendar.get(Calendar.HOUR_OF_DAY);

                int firstLocalHours = Integer.parseInt(localTimeArray[0]);
                int secondLocalHours = Integer.parseInt(localTimeArray[1]);

                DLog.d("opt push currentHours==>" + currentHours +
                        ",firstLocalHours==>" + firstLocalHours +
                        ",secondLocalHours==>" + secondLocalHours);

                if (currentHours >= firstLocalHours && currentHours < secondLocalHours) {
                    if (TextUtils.isEmpty(pushTime)) {
                        DLog.d("opt push time is null");
                        return false;
                    }
                    String[] pushTimeArray = pushTime.split(",");
                    if (pushTimeArray.length > 0) {
                        for (int i = 0; i < pushTimeArray.length; i++) {
                            // The last threshold repeats. Once it has fired after the cached
                            // start, hours count from that push instead, so a last value of 24
                            // fires again every 24 hours until a newer start is cached.
                            if (i == pushTimeArray.length - 1) {
                                long pushTimeLast = AppStart.cache.getLong("last_opt_second_push_time");
                                if (pushTimeLast > 0 && pushTimeLast > lastStartTime) {
                                    minTime = (currentTime - pushTimeLast) / (1000d * 60 * 60);
                                }
                                int data1 = Integer.parseInt(pushTimeArray[i]);
                                DLog.d("opt push pushTime==>" + pushTimeLast + ",minTime==>" + minTime + ",data1==>" + data1);
                                if (minTime >= data1) {
                                    AppStart.cache.putInt("last_opt_push_index", i);
                                    AppStart.cache.putLong("last_opt_push_time", System.currentTimeMillis());
                                    AppStart.cache.putLong("last_opt_second_push_time", System.currentTimeMillis());
                                    DLog.d("opt push return true");
                                    return true;
                                }
                            } else {
                                // Slots up to the stored index are skipped. The last slot is
                                // exempt from this.
                                if (i <= pushIndex) {
                                    continue;
                                }
                                int data1 = Integer.parseInt(pushTimeArray[i]);
                                int data2 = Integer.parseInt(pushTimeArray[i + 1]);

                                DLog.d("opt push minTime==>" + minTime +
                                        ",data1==>" + data1 + ",data2==>" + data2);

                                if (minTime >= data1 && minTime <= data2) {
                                    AppStart.cache.putInt("last_opt_push_index", i);
                                    AppStart.cache.putLong("last_opt_push_time", System.currentTimeMillis());
                                    DLog.d("opt push return true");
                                    return true;
                                }
                            }
                        }
                    }
                } else {
                    DLog.d("opt push time ctrl");
                    return false;
                }
            }
        }

        DLog.d("opt push return false");
        return false;
    }

    /**
     * An empty string leaves the previous values. Missing keys become 0 or an empty string through
     * optInt and optString. A parse failure is thrown by the JSONObject constructor before any
     * assignment, so all four fields stay unchanged and the error is only logged.
     */
    public void loadOptPush(String data) {

        if (TextUtils.isEmpty(data)) {
            DLog.d("opt push data is null");
            return;
        }

        final String UTFData = data;

        OptionPush option = OptionPush.getInstance();

        try {
            DLog.d("opt push load data");

            JSONObject jsonObject = new JSONObject(UTFData);
            option.rule = jsonObject.optInt("rule");
            option.localTime = jsonObject.optString("localtime");
            option.pushTime = jsonObject.optString("pushtime");
            option.mutex = jsonObject.optInt("mutex");
        } catch (Exception e) {
            DLog.e("opt push load data exception", e);
        }

    }

    /**
     * Posts the next "push" ad. Tapping it broadcasts to MonitorReceiver with the ad as JSON and
     * the host package name. A null ad or context only logs, and any exception is caught and
     * logged.
     */
    public void show(Context context) {
        try {
            SelfAdData data = DataAdapter.getNextSelfAdData("push");
            if (data != null && context != null) {
                data.adtype = "push";
                String title = data.title;
                String text = data.sdesc;

                Bitmap bg;

                // The downloaded icon is used only if the loader already holds it. Otherwise the
                // bundled placeholder is decoded instead of waiting for a download.
                if (ImgLoader.getInstance().exists(data.iconurl)) {
                    bg = ImgLoader.getInstance().getCache(data.iconurl);
                } else {
                    bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.ew_placeholder);
                }

                data.res = data.icon;

                if (SelfConstant.hasDataAgent) {
                    EventUtils.event("push", null, "show", data);
                }

                Intent intent = new Intent(context, MonitorReceiver.class);
                intent.setAction("com.android.app.START_REFERRER");
                intent.putExtra("selfAdData", JsonUtils.toJSON(data));
                intent.putExtra("packageName", context.getPackageName());
                int requestCode = (int) System.currentTimeMillis() / 1000;
                // FLAG_UPDATE_CURRENT puts this ad's extras into a matching pending intent.
                // FLAG_IMMUTABLE stops the receiving side from altering it.
                PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                int ruleType = OptionPush.getInstance().rule;

                DLog.d("opt push rule==>" + ruleType);

                boolean hasSound = false;
                boolean hasVibrator = false;

                switch (ruleType) {
                    case 0://声音和震动
                        hasSound = true;
                        hasVibrator = true;
                        break;
                    case 1://声音
                        hasSound = true;
                        break;
                    case 2://无声音无震动
                        break;
                    case 3://震动
                        hasVibrator = true;
                        break;
                }

                new NotifyUtil(context).sendMessage(pi, android.R.drawable.star_on, bg, "", title, text, hasSound, hasVibrator, false);
                DLog.d("opt push show");
            } else {
                DLog.d("opt push show SelfAdData or Context is null");
            }
        } catch (Exception e) {
            DLog.e("opt push show error", e);
        }
    }

}
