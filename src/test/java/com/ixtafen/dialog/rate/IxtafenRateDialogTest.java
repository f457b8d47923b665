/*
 * Builds the rate dialog either through IxtafenSdk.showRateDialog or through the Builder the same
 * way, then drives it with rate() and checks where each rating leads: the feedback dialog, a store
 * intent, or only the listener. setUp resets the SDK's statics, the feedback content and the
 * tap-debounce field, then initialises the core again and launches the game's activity. The main
 * looper is idled or advanced after each step, so dialogs, started intents and delayed dismissals
 * take effect before the asserts.
 */
package com.ixtafen.dialog.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import androidx.fragment.app.FragmentActivity;

import com.ixtafen.feedback.FeedbackDialog;
import com.ixtafen.feedback.internal.FeedbackInstance;
import com.ixtafen.lib.SdkStatics;
import com.ixtafen.lib.sdk.IxtafenSdk;
import com.ixtafen.lib.core.IxtafenCore;
import com.love.poly.puzzle.game.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The rate dialog as IxtafenSdk.showRateDialog builds it, from the game's activity. */
@RunWith(RobolectricTestRunner.class)
public class IxtafenRateDialogTest {
    private FragmentActivity activity;
    private final List<Integer> rated = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Robolectric's clock starts again in each test; the last tap of an earlier test is forgotten.
        Field lastClick = RateStoreHelper.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // With the last tap at -1000, any uptime from 0 on is at least a second later, so the
        // first tap of a test is never taken for a double tap.
        lastClick.setLong(null, -1000L);
        SdkStatics.reset();
        FeedbackInstance.getInst().cleanContent();
        IxtafenCore.init(RuntimeEnvironment.getApplication());
        IxtafenCore.initConfig(RuntimeEnvironment.getApplication());
        activity = (FragmentActivity) AppStart.launch();
    }

    /** Built as IxtafenSdk.showRateDialog builds it, with a release flag of its own. */
    @SuppressWarnings("deprecation")
    private IxtafenRateDialog show(int customProgress, boolean jump, boolean release) {
        // customProgress is the threshold between low and high: 4 stars against 4 opens feedback,
        // while 4 stars against 3 goes to the store.
        IxtafenRateDialog dialog = new IxtafenRateDialog.Builder()
                .setCustomProgress(customProgress)
                .enableJump(jump)
                .build(activity, IxtafenCore.getIxtafenAppId(), release)
                .setListener(rated::add);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Touches the bar, picks the stars and taps the rate button, a second after any earlier tap. */
    private static void rate(Dialog dialog, int stars) {
        // A one-second advance first puts each tap at least a second after the one before; without
        // it, a second rate() in the same test would be dropped as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RatingBar bar = dialog.findViewById(com.ixtafen.dialog.rate.R.id.ratingBar);
        long now = SystemClock.uptimeMillis();
        // A down event at (1,1) reaches the bar before setRating, as it would from a user's
        // finger.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        bar.setRating(stars);
        dialog.findViewById(com.ixtafen.dialog.rate.R.id.btRate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertStore(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store intent must be a VIEW of the market details page for the game's package.
        assertEquals("market://details?id=com.love.poly.puzzle.game", intent.getDataString());
    }

    @Test
    public void lowRatingOpensFeedback() {
        IxtafenSdk.showRateDialog((FragmentActivity) activity, true);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View button = dialog.findViewById(com.ixtafen.dialog.rate.R.id.btRate);
        // The button is still invisible when rate() clicks it; performClick runs the click handler
        // whatever the visibility.
        assertEquals(View.INVISIBLE, button.getVisibility());

        rate(dialog, 2);

        assertFalse(dialog.isShowing());
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback instanceof FeedbackDialog);
        assertTrue(feedback.isShowing());
        // Null means no activity was started: a low rating opens feedback, not the store.
        assertNull(nextStarted());
    }

    /** Play's review service is not on this device, so the review flow ends at the store page. */
    @Test
    public void highRatingGoesToReviewThenStore() {
        IxtafenRateDialog dialog = show(3, true, true);

        rate(dialog, 5);

        assertEquals(List.of(5), rated);
        // Five stars with jump on and release set: the rating is reported and the store is opened,
        // the dialog stays up for two seconds, and no other dialog appears in its place.
        assertStore(nextStarted());
        assertTrue("stays up while the review may show", dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratingAtTheThresholdCountsAsLow() {
        IxtafenRateDialog dialog = show(4, true, false);

        rate(dialog, 4);

        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
        assertNull(nextStarted());
    }

    @Test
    public void otherChannelsOpenTheStoreAtOnce() {
        // Release off, 4 stars over a threshold of 3: the store opens and the dialog closes at
        // once.
        IxtafenRateDialog dialog = show(3, true, false);

        rate(dialog, 4);

        assertStore(nextStarted());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutJumpTheRatingIsOnlyReported() {
        IxtafenRateDialog dialog = show(3, false, true);

        // Both ratings go through rate(), a second apart, and both reach the listener; with jump
        // off, neither a low nor a high rating starts anything, even three seconds later.
        rate(dialog, 1);
        rate(dialog, 5);

        assertEquals(List.of(1, 5), rated);
        assertTrue(dialog.isShowing());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(nextStarted());
        assertTrue(dialog.isShowing());

        // Only the close icon dismisses the dialog in this mode.
        dialog.findViewById(com.ixtafen.dialog.rate.R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDoubleTapRatesOnce() {
        IxtafenRateDialog dialog = show(3, false, true);
        // One second idles before the first click; the second click comes with no time in between,
        // so it falls inside the debounce and only one rating is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View button = dialog.findViewById(com.ixtafen.dialog.rate.R.id.btRate);
        ((RatingBar) dialog.findViewById(com.ixtafen.dialog.rate.R.id.ratingBar)).setRating(2);

        button.performClick();
        button.performClick();

        assertEquals(List.of(2), rated);
    }
}
