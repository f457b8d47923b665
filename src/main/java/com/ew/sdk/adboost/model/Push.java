/*
 * Holds the shared local-reminder campaign. loadPush parses texts, images, an hour window, silence
 * thresholds and a delay from JSON, and restarts the schedule in AppStart.cache when the campaign
 * id changes. hasPush checks that schedule against the cached app start time and records each slot
 * it fires. showPush then waits a random delay while a language-matched image is cached, and posts
 * a big-picture or plain notification that reopens the app. Text, small icon and image are picked
 * at random each time.
 */
package com.ew.sdk.adboost.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.ew.sdk.adboost.SelfConstant;
import com.ew.sdk.adboost.utils.EventUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.plugin.Constant;
import com.common.utils.DLog;
import com.common.utils.ImgLoader;
import com.common.utils.NotifyUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class Push {

    private static final Push instance = new Push();

    /**
     * Alert mode for the switches in both send methods. Values outside 0 to 3 give no sound and no
     * vibration.
     */
    private int rule;
    /**
     * Campaign id. A change from the cached last_push_id resets the schedule.
     */
    private int id;
    /**
     * Hour window "start-end", start inclusive and end exclusive, checked by hasPush.
     */
    private String localTime;
    /**
     * Comma-separated hour thresholds that hasPush pairs into slots.
     */
    private String silenceTime;
    /**
     * Format "min-max" in seconds, parsed by getDelaySeconds.
     */
    private String delay;    //延迟通知时间

    /**
     * Kept from the previous load when a new payload has no "info" entries.
     */
    private List<PushInfo> pushInfos;
    private List<ImgInfo> imgInfos;

    /**
     * Shared between showPush and its delayed task. A second showPush before the delay ends
     * overwrites the URL the first task reads.
     */
    static String pushImageUrl;

    public class PushInfo {
        String title;
        String desc;
    }

    class ImgInfo {
        String imgUrl;
        String language;//语言
        String resolution;//分辨率
        String type;//图片类型
    }


    private Push() {
    }


    public static Push getInstance() {
        return instance;
    }

    /**
     * The id is compared and cached before the other fields. A new id therefore resets the
     * schedule even if later parsing fails, and a failure is printed while the remaining fields
     * keep their values. Example: cached id 7 with new id 8 calls resetPushState; a cached -1 does
     * not.
     */
    public void loadPush(String data) {

        String language = Constant.language ;

        final String UTFData = data;

        Push option = Push.getInstance();

        try {
            JSONObject jsonObject = new JSONObject(UTFData);

            option.id = jsonObject.optInt("id");

            int cacheId = AppStart.cache.getInt("last_push_id");
            if (cacheId != -1 && cacheId != option.id) {
                resetPushState();
            }

            AppStart.cache.putInt("last_push_id", option.id);

            option.rule = jsonObject.optInt("rule");
            option.localTime = jsonObject.optString("localtime");
            option.silenceTime = jsonObject.optString("silencetime");
            option.delay = jsonObject.optString("delay");
            JSONArray jsonArray = jsonObject.optJSONArray("info");
            JSONArray imgarray = jsonObject.optJSONArray("img");


            if (jsonArray != null && jsonArray.length() > 0) {
                List<PushInfo> pushlanInfos = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    PushInfo pushInfo = new PushInfo();

                    // Localized keys win only if both exist for the current language, such as
                    // title_de and desc_de. Otherwise plain title and desc are used, and an entry
                    // with neither pair is dropped.
                    if (obj.has("title" + "_" + language) && obj.has("desc" + "_" + language)) {

                        pushInfo.title = obj.optString("title" + "_" + language);
                        pushInfo.desc = obj.optString("desc" + "_" + language);

                        pushlanInfos.add(pushInfo);

                    } else if (obj.has("title") && obj.has("desc")) {
                        pushInfo.title = obj.optString("title");
                        pushInfo.desc = obj.optString("desc");

                        pushlanInfos.add(pushInfo);
                    }
                }

                pushInfos = pushlanInfos;
            }

            if (imgarray != null && imgarray.length() > 0) {
                List<ImgInfo> imgInfoArrayList = new ArrayList<>();
                for (int i = 0; i < imgarray.length(); i++) {
                    JSONObject jsonObject1 = imgarray.getJSONObject(i);

                    ImgInfo imgInfo = new ImgInfo();

                    // Missing keys become empty strings, so an entry without a language is never
                    // chosen by pickImageUrl.
                    String url = jsonObject1.optString("imgurl");

                    imgInfo.imgUrl = url;

                    imgInfo.language = jsonObject1.optString("language");
                    imgInfo.resolution = jsonObject1.optString("resolution");
                    imgInfo.type = jsonObject1.optString("type");

                    imgInfoArrayList.add(imgInfo);
                }

                imgInfos = imgInfoArrayList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Caching starts first, and the cache is checked only after the delay, so the picture is used
     * only if it loaded by then. Otherwise the text notification goes out. The delay is converted
     * to milliseconds for the handler.
     */
    public static void showPush(final Context context) {
        pushImageUrl = getInstance().pickImageUrl();
        if (!TextUtils.isEmpty(pushImageUrl)) {
            pushImageUrl = Constant.getUrlResource(Constant.currentDomain, pushImageUrl);
            ImgLoader.getInstance().cacheImg(pushImageUrl);
        }

        BaseAgent.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bg;
                if ((bg = ImgLoader.getInstance().getCache(pushImageUrl)) != null) {
                    DLog.d("push action show image");
                    sendBigPicNotification(context, bg);
                } else {
                    DLog.d("push action show");
                    sendNotification(context);
                }
            }
        }, getInstance().getDelaySeconds() * 1000);
    }

    /**
     * 发送通知
     */
    static void sendNotification(Context context) {
        // With no launch intent for this package, nothing is posted and no event is sent.
        Intent intentNotify = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intentNotify == null) {
            return;
        }
        // The extras mark the launch as a reminder tap and record when it was posted. SINGLE_TOP
        // reuses an activity already on top instead of stacking another.
        intentNotify.putExtra("push_intent_click", true);
        intentNotify.putExtra("push_time", System.currentTimeMillis());
        intentNotify.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int requestCode = 100;

        PendingIntent pi = PendingIntent.getActivity(context, requestCode, intentNotify, PendingIntent.FLAG_IMMUTABLE);


        Random r = new Random();

        PushInfo pushInfo = getInstance().pickRandomPushInfo();

        // With no texts loaded, the method returns before posting or counting an event.
        if (pushInfo == null) {
            DLog.d("push action pushInfo is null");
            return;
        }

        // One of the two platform icons, chosen at random, as the small icon.
        int iconId = notifyIcons[r.nextInt(notifyIcons.length)];

        String title = pushInfo.title;
        String text = pushInfo.desc;

        int ruleType = getInstance().rule;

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

        new NotifyUtil(context).sendMessage(pi,iconId,loadAppIcon(context),"", title, text, hasSound, hasVibrator, false);

        DLog.d("pushEvent:11111111 ");

        // The event is counted only after sendMessage returns without throwing.
        EventUtils.eventPush(1);
    }

    /**
     * Mirrors sendNotification but shows the cached picture as the expanded image. It builds the
     * same intent, rule mapping and event, so the two must change together to stay alike.
     */
    static void sendBigPicNotification(Context context, Bitmap bitmap) {
        Intent intentNotify = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intentNotify == null) {
            return;
        }
        intentNotify.putExtra("push_intent_click", true);
        intentNotify.putExtra("push_time", System.currentTimeMillis());
        intentNotify.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int requestCode = 100;

        PendingIntent pi = PendingIntent.getActivity(context, requestCode, intentNotify, PendingIntent.FLAG_IMMUTABLE);


        PushInfo pushInfo = getInstance().pickRandomPushInfo();

        if (pushInfo == null) {
            DLog.d("push action pushInfo is null");
            return;
        }

        Random r = new Random();

        int iconId = notifyIcons[r.nextInt(notifyIcons.length)];

        String title = pushInfo.title;
        String text = pushInfo.desc;

        int ruleType = getInstance().rule;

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

        new NotifyUtil(context).sendMessageBigPic(pi,iconId,loadAppIcon(context), bitmap, "", title, text, hasSound, hasVibrator, false);

        DLog.d("pushEvent:11111111 ");

        EventUtils.eventPush(1);
    }

    /**
     * Prefers the bitmap cached for Constant.icon, then the app's own icon. A non-bitmap drawable
     * is drawn at its intrinsic size, raised to at least 1 pixel because some drawables report -1
     * and createBitmap rejects non-positive sizes.
     */
    private static Bitmap loadAppIcon(Context context){
        if(!TextUtils.isEmpty(Constant.icon)){
            Bitmap appIcon = ImgLoader.getInstance().getCache(Constant.icon);
            if(appIcon != null){
                return appIcon ;
            }
        }
        Drawable icon = null;
        PackageManager pm = null ;

        ApplicationInfo ai = null;
        try {
             pm = context.getApplicationContext().getPackageManager();
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        icon = pm.getApplicationIcon(ai);
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        // an adaptive launcher icon is drawn into a bitmap
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(canvas);
        return bitmap;
    }

    private static final int[] notifyIcons = {android.R.drawable.star_on, android.R.drawable.ic_input_add};

    /**
     * Uniform pick. Null when nothing was loaded, which both send methods treat as a reason to
     * skip.
     */
    private PushInfo pickRandomPushInfo() {
        if (pushInfos == null || pushInfos.size() <= 0) {
            return null;
        }
        Random r = new Random();
        //取随机数
        int right = r.nextInt(pushInfos.size());
        return pushInfos.get(right);
    }

    /**
     * Collects images for the current language, falls back to ones tagged "en", then picks one at
     * random, or returns null. Example: language "fr" with images tagged en and de yields the en
     * image; language "de" yields the de image.
     */
    private String pickImageUrl() {
        if (imgInfos == null) {
            return null;
        }

        String language = Constant.language;

        List<String> languageImgList = new ArrayList<>();
        for (int i = 0; i < imgInfos.size(); i++) {
            ImgInfo info = imgInfos.get(i);
            if (!TextUtils.isEmpty(language) && language.equals(info.language)) {
                languageImgList.add(info.imgUrl);
            }
        }

        if (languageImgList.size() == 0) {
            for (int i = 0; i < imgInfos.size(); i++) {
                ImgInfo info = imgInfos.get(i);
                if ("en".equals(info.language)) {
                    languageImgList.add(info.imgUrl);
                }
            }
        }

        if (languageImgList.size() > 0) {
            Random r = new Random();
            return languageImgList.get(r.nextInt(languageImgList.size()));
        }
        return null;
    }

    /**
     * Slot scheduling over silenceTime with its own cache keys, plus a three-minute minimum since
     * the last push, and no ad check. Example with "1,3,12" and index -1: at 2 hours since start
     * slot 0 fires, at 4 hours slot 1 fires, and at 13 hours the last slot fires, then repeats
     * every 12 hours.
     */
    public boolean hasPush() {

        if (!SelfConstant.pushEnable) {
            DLog.d("push pushEnable return false");
            return false;
        }

        Calendar calendar = Calendar.getInstance();
        Date date = new Date();

        calendar.setTime(date);

        int pushIndex = AppStart.cache.getInt("last_push_index", -1);

        int currentHours = calendar.get(Calendar.HOUR_OF_DAY);
        long lastStartTime = AppStart.cache.getLong("last_app_start_time");
        long pushTime = AppStart.cache.getLong("last_push_time");
        long currentTime = System.currentTimeMillis();

        // Fractional hours since the cached start. resetPushState sets that start to the moment a
        // new campaign loads.
        double minTime = (currentTime - lastStartTime) / (1000d * 60 * 60);

        DLog.d("push lastStartTime==>" + lastStartTime + ",currentTime==>" + currentTime +
                ",minTime==>" + minTime + ",localtime==>" + localTime + ",silencetime==>" + silenceTime + ",pushIndex==>" + pushIndex);

        // 180000 ms means no push within three minutes of the last one. A reset value of -1 always
        // passes this check.
        if ((System.currentTimeMillis() - 1000 * 60 * 3) < pushTime) {
            DLog.d("push less than 3 minutes");
            return false;
        }

        if (lastStartTime != -1) {

            if (TextUtils.isEmpty(localTime)) {
                DLog.d("push localtime is null");
                return false;
            }

            String[] localTimeArray = localTime.split("-");

            if (localTimeArray.length == 2) {

                int firstLocalHours = Integer.parseInt(localTimeArray[0]);
                int secondLocalHours = Integer.parseInt(localTimeArray[1]);

                DLog.d("push currentHours==>" + currentHours + ",firstLocalHours==>" + firstLocalHours +
                        ",secondLocalHours==>" + secondLocalHours);

                if (currentHours >= firstLocalHours && currentHours < secondLocalHours) {

                    // Each entry must parse as an integer, or parseInt throws
                    // NumberFormatException out of the method.
                    String[] pushTimeArray = silenceTime.split(",");
                    if (pushTimeArray.length > 0) {
                        int currentLastIndex = AppStart.cache.getInt("last_push_index", -1);

                        for (int i = 0; i < pushTimeArray.length; i++) {
                            // The last threshold has no upper bound and is never skipped by index.
                            // After it fires, hours count from its own last firing if that came
                            // after the cached start.
                            if (i == pushTimeArray.length - 1) {
                                long pushTimeLast = AppStart.cache.getLong("last_second_push_time");
                                if (pushTimeLast > 0 && pushTimeLast > lastStartTime) {
                                    minTime = (currentTime - pushTimeLast) / (1000d * 60 * 60);
                                }
                                int data1 = Integer.parseInt(pushTimeArray[i]);
                                DLog.d("push pushTime==>" + pushTimeLast + ",minTime==>" + minTime + ",data1==>" + data1);
                                if (minTime >= data1) {
                                    AppStart.cache.putInt("last_push_index", i);
                                    AppStart.cache.putLong("last_push_time", System.currentTimeMillis());
                                    AppStart.cache.putLong("last_second_push_time", System.currentTimeMillis());
                                    DLog.d("push return true");
                                    return true;
                                }
                            } else {
                                // Slots up to the index stored by the last firing are skipped, so
                                // each earlier slot fires once per schedule. resetPushState sets
                                // the index back to -1.
                                if (i <= currentLastIndex) {
                                    continue;
                                }
                                int data1 = Integer.parseInt(pushTimeArray[i]);
                                int data2 = Integer.parseInt(pushTimeArray[i + 1]);

                                DLog.d("push minTime==>" + minTime +
                                        ",data1==>" + data1 + ",data2==>" + data2);

                                if (minTime >= data1 && minTime <= data2) {
                                    AppStart.cache.putInt("last_push_index", i);
                                    AppStart.cache.putLong("last_push_time", System.currentTimeMillis());
                                    DLog.d("push return true");
                                    return true;
                                }
                            }
                        }
                    }
                } else {
                    DLog.d("push time ctrl");
                }
            }
        } else {
            DLog.d("push lastStartTime is null");
        }
        return false;
    }

    /**
     * Returns start plus a random offset in [0, end-start): "10-20" gives 10 to 19, and "5-5"
     * gives 5. An empty value, a wrong shape, a negative start or an end below start gives 15 to
     * 19 seconds. Non-numeric parts throw NumberFormatException.
     */
    private int getDelaySeconds() {
        if (!TextUtils.isEmpty(delay)) {
            String[] delayTime = delay.split("-");
            if (delayTime.length == 2) {
                int start = Integer.parseInt(delayTime[0]);
                int end = Integer.parseInt(delayTime[1]);
                int length = end - start;
                if (start >= 0 && length >= 0) {
                    Random r = new Random();
                    int num = length > 0 ? r.nextInt(length) : 0;
                    int result = start + num;
                    return result;
                }
            }
        }
        return new Random().nextInt(5) + 15;
    }

    /**
     * Restarts the schedule for a new campaign: hours count from now and the slot index sits
     * before the first slot. The -1 push times let the three-minute check pass and make the last
     * slot measure from the start.
     */
    private void resetPushState() {
        AppStart.cache.putLong("last_app_start_time", System.currentTimeMillis());
        AppStart.cache.putInt("last_push_index", -1);
        AppStart.cache.putLong("last_push_time", -1);
        AppStart.cache.putLong("last_second_push_time", -1);
    }


}
