/*
 * Two tests post through NotifyUtil on the Robolectric application and inspect the shadow
 * NotificationManager. One checks the id, title and channel of a single plain message. The other
 * posts a big-picture message and then a plain one from the same NotifyUtil, and checks that the
 * plain one carries no picture.
 */
package com.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A notification is posted on the default channel, numbered by the second it was sent. */
@RunWith(RobolectricTestRunner.class)
public class NotifyUtilTest {

    @Test
    public void sendMessagePostsANotification() {
        Context context = RuntimeEnvironment.getApplication();
        // PendingIntent needs an explicit mutability flag on recent API levels. Both tests post
        // with an empty intent.
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        // In seconds, like the id. The id may be up to 2 seconds later to allow for the clock
        // ticking during the call: with before=1000 the id must be 1000, 1001 or 1002.
        long before = System.currentTimeMillis() / 1000;
        new NotifyUtil(context).sendMessage(intent, android.R.drawable.star_on, null, "tick", "New level", "Play it", false, false, true);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification: a fresh Robolectric environment per test means nothing is left
        // from the other test.
        assertEquals(1, shadowOf(nm).size());
        int id = shadowOf(nm).getActiveNotifications()[0].getId();
        assertTrue(id >= before && id <= before + 2);
        // "android.title" is the key behind Notification.EXTRA_TITLE.
        assertEquals("New level", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.title"));
        assertEquals(NotifyUtil.PRIMARY_CHANNEL, shadowOf(nm).getAllNotifications().get(0).getChannelId());
    }

    @Test
    public void plainMessageAfterABigPictureShowsNoPicture() {
        Context context = RuntimeEnvironment.getApplication();
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        NotifyUtil notifyUtil = new NotifyUtil(context);
        // A 4×4 bitmap is enough, since only the presence of the picture extra is checked later.
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        notifyUtil.sendMessageBigPic(intent, android.R.drawable.star_on, null, picture, "tick", "Sale", "Half price", false, false, true);
        notifyUtil.sendMessage(intent, android.R.drawable.star_on, null, "tick", "New level", "Play it", false, false, true);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Picked by title, so the check does not rest on the order in which the shadow lists the
        // two posts.
        Notification plain = shadowOf(nm).getAllNotifications().stream()
                .filter(n -> "New level".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        // A picture left over from the big-picture post would show up here as EXTRA_PICTURE.
        assertFalse(plain.extras.containsKey(Notification.EXTRA_PICTURE));
    }
}
