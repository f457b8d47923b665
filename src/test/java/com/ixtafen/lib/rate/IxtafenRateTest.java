/*
 * Launches the app, checks that rating is available, and checks that IxtafenRate.rate starts a
 * view intent for the app's own Google Play page, read from the application's started activities
 * after the call.
 */
package com.ixtafen.lib.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.love.poly.puzzle.game.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** IxtafenRate.rate opens the store of the channel the app ships (Google Play). */
@RunWith(RobolectricTestRunner.class)
public class IxtafenRateTest {

    @Test
    public void googlePlayOpensTheAppsPage() throws Exception {
        Activity activity = AppStart.launch();
        assertTrue(IxtafenRate.canRate());
        IxtafenRate.rate(activity);
        // getNextStartedActivity returns null when nothing was started, so a missing launch fails
        // on the next line with a NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.love.poly.puzzle.game", intent.getDataString());
    }
}
