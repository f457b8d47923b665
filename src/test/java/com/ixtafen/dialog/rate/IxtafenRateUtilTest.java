/*
 * Calls IxtafenRateUtil.checkAndShow with levels, foreground time and active-day counts, and
 * checks when a new rate dialog appears. play() advances the main looper and cycles LifeTimeHelper
 * so that the time counts as played. nextDay() writes the preferences for a past last-show day and
 * an active-day count. shows() compares the latest dialog before and after the call, so only a new
 * IxtafenRateDialog counts, and it dismisses that dialog so the next call starts with none
 * showing.
 */
package com.ixtafen.dialog.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.RatingBar;

import androidx.fragment.app.FragmentActivity;

import com.ixtafen.feedback.internal.FeedbackInstance;
import com.ixtafen.lib.SdkStatics;
import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.tools.SharedPreferencesHelper;
import com.ixtafen.lib.sdk.helper.LifeTimeHelper;
import com.love.poly.puzzle.game.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** IxtafenRateUtil.checkAndShow shows the rate dialog at most once a day, after its thresholds. */
@RunWith(RobolectricTestRunner.class)
public class IxtafenRateUtilTest {
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        SdkStatics.reset();
        FeedbackInstance.getInst().cleanContent();
        Field lastClick = RateStoreHelper.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The same debounce reset as in the dialog test, so the first tap after Robolectric's
        // clock restarts is not dropped.
        lastClick.setLong(null, -1000L);
        IxtafenCore.init(RuntimeEnvironment.getApplication());
        IxtafenCore.initConfig(RuntimeEnvironment.getApplication());
        activity = (FragmentActivity) AppStart.launch();
        // Opens the first foreground period that play() measures.
        LifeTimeHelper.onResume();
    }

    /** Time in the foreground, as IxtafenSdk.onResume/onPause count it. */
    private static void play(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        // Pausing closes the counted period and resuming opens the next one, so the looper time
        // just passed is added.
        LifeTimeHelper.onPause();
        LifeTimeHelper.onResume();
    }

    /** A later day with this many active days; the rate prompt was last shown on an earlier day. */
    private static void nextDay(int activeDays) {
        SharedPreferencesHelper.setValue("ixtafen_rate_last_show_date", "2000-01-01");
        SharedPreferencesHelper.setValue("ixtafen_sdk_active_days", activeDays);
    }

    /** Whether checkAndShow opened a new rate dialog; closes it. */
    private boolean shows(int level) {
        Dialog before = ShadowDialog.getLatestDialog();
        IxtafenRateUtil.INSTANCE.checkAndShow(level, activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == before || !(dialog instanceof IxtafenRateDialog)) {
            return false;
        }
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        return true;
    }

    private void rate(int stars) {
        // Opens at level 10 with no day change, which relies on the four minutes already played;
        // the one-second idle keeps the tap clear of the debounce.
        IxtafenRateUtil.INSTANCE.checkAndShow(10, activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        dialog.findViewById(R.id.btRate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstPromptAfterLevelThreeAndFourMinutes() {
        play(Duration.ofMinutes(3));
        // After three minutes, level 5 is not enough; after a fourth minute, level 2 is too low,
        // level 3 shows, and the same day it does not show again.
        assertFalse(shows(5));
        play(Duration.ofMinutes(1));
        assertFalse(shows(2));
        assertTrue(shows(3));
        assertFalse("once a day", shows(3));
    }

    @Test
    public void neverRatedShowsOncePerActiveDayRange() {
        play(Duration.ofMinutes(4));
        assertTrue(shows(3));

        nextDay(2);
        // Never rated, as asserted: 2 active days does not show; 3 shows at level 10 but not at 9;
        // 3 again does not; 7 shows, then not again; 61 shows; 90 does not.
        assertFalse(shows(10));
        nextDay(3);
        assertFalse(shows(9));
        assertTrue(shows(10));
        nextDay(3);
        assertFalse(shows(10));
        nextDay(7);
        assertTrue(shows(10));
        nextDay(7);
        assertFalse(shows(10));
        nextDay(61);
        assertTrue(shows(10));
        nextDay(90);
        assertFalse(shows(10));
    }

    @Test
    public void lowRatingWaitsForEightActiveDays() {
        play(Duration.ofMinutes(4));
        // The low rating is given with one active day recorded; after it, 7 and 30 active days do
        // not show, and 8 and 31 do.
        SharedPreferencesHelper.setValue("ixtafen_sdk_active_days", 1);
        rate(2);
        assertSame("two stars open the feedback form", com.ixtafen.feedback.FeedbackDialog.class,
                ShadowDialog.getLatestDialog().getClass());
        ShadowDialog.getLatestDialog().dismiss();

        nextDay(7);
        assertFalse(shows(10));
        nextDay(8);
        assertTrue(shows(10));
        nextDay(30);
        assertFalse(shows(10));
        nextDay(31);
        assertTrue(shows(10));
    }

    @Test
    public void highRatingEndsThePrompts() {
        play(Duration.ofMinutes(4));
        rate(4);

        // After four stars, none of the counts that showed for an unrated or a low-rated user
        // brings the prompt back.
        for (int days : new int[]{3, 8, 31, 61}) {
            nextDay(days);
            assertFalse(shows(10));
        }
    }
}
