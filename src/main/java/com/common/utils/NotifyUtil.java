/*
 * Posts system notifications through one NotificationCompat.Builder that is owned by the instance
 * and reused for every message. The constructor creates the default channel on Android O and
 * later, which those versions require before anything can be posted. Each send first rewrites the
 * shared builder with applyNotificationConfig, may add a style, and then showNotification builds
 * and posts it. Instances are not safe to share across threads, because concurrent sends would
 * interleave their changes to the builder.
 */
package com.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.core.app.NotificationCompat;

public class NotifyUtil {
    public static final String PRIMARY_CHANNEL = "default";
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;

    public NotifyUtil(Context context) {
        // Later calls assume this service is present; clear and showNotification use it directly.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists with the same id does not create a duplicate, so
        // building many instances is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(PRIMARY_CHANNEL, PRIMARY_CHANNEL, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, PRIMARY_CHANNEL);
        } else {
            builder = new NotificationCompat.Builder(context, null);
        }
    }

    private void applyNotificationConfig(PendingIntent pendingIntent,
                                         int smallResource, Bitmap largeIcon, String tickerText,
                                         String contentTitle, String contentText,
                                         boolean isPlaySound, boolean isVibrate,
                                         boolean isCancelable) {
        // Starts with no system defaults. Sound sets bit DEFAULT_SOUND (1) and vibrate sets
        // DEFAULT_VIBRATE (2), so enabling both gives 3.
        int defaults = 0;
        builder.setContentIntent(pendingIntent);
        builder.setLargeIcon(largeIcon);
        builder.setSmallIcon(smallResource);
        builder.setTicker(tickerText);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setWhen(System.currentTimeMillis());
        // Every notification is dismissed when tapped, whatever the caller passed.
        builder.setAutoCancel(true);
        // On O and later, the channel importance controls how intrusive the notification is; this
        // priority matters on older versions.
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        // A big picture set by an earlier sendMessageBigPic does not carry over.
        builder.setStyle(null);
        if (isPlaySound) {
            defaults |= Notification.DEFAULT_SOUND;
        }

        if (isVibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }

        builder.setDefaults(defaults);
    }

    /**
     * Cancels every notification this app has posted, including ones posted by other instances.
     */
    public void clear() {
        notificationManager.cancelAll();
    }

    public void notifyProgress(PendingIntent pendingIntent, int smallResource, Bitmap largeIcon, String tickerText,
                               String contentTitle, String contentText, boolean isPlaySound, boolean isVibrate, boolean isCancelable) {
        applyNotificationConfig(pendingIntent, smallResource, largeIcon, tickerText, contentTitle, contentText,
                isPlaySound, isVibrate, isCancelable);
    }

    public void sendMessage(PendingIntent pendingIntent, int smallResource, Bitmap largeIcon, String tickerText,
                            String title, String contentText, boolean isPlaySound, boolean isVibrate, boolean isCancelable) {
        applyNotificationConfig(pendingIntent, smallResource, largeIcon, tickerText, title, contentText,
                isPlaySound, isVibrate, isCancelable);
        showNotification();
    }

    public void sendMessageBigPic(PendingIntent pendingIntent, int smallResource, Bitmap largeIcon, Bitmap bigPicture,
                                  String tickerText, String title, String msgText,
                                  boolean isPlaySound, boolean isVibrate, boolean isCancelable) {

        applyNotificationConfig(pendingIntent,
                smallResource, largeIcon, tickerText, title, msgText,
                isPlaySound, isVibrate, isCancelable);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inScaled = true;
        options.inSampleSize = 2;
        // The expanded view shows the big picture, with the title and message as its heading and
        // summary.
        bigPictureStyle.bigPicture(bigPicture);
        bigPictureStyle.bigLargeIcon(largeIcon);
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.setSummaryText(msgText);
        builder.setStyle(bigPictureStyle);

        showNotification();
    }


    /**
     * Build or post failures are swallowed, so the caller gets no error when nothing appears.
     */
    private void showNotification() {
        try {
            final Notification newBuild = builder.build();
            // The id is the current time in seconds, so two sends within the same second share an
            // id and the later one replaces the earlier.
            int now = (int) (System.currentTimeMillis() / 1000);
            notificationManager.notify(now, newBuild);
        } catch (Exception ex) {
        }
    }
}
