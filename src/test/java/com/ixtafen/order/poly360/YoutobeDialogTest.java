/*
 * Launches the app's launcher activity, opens a YoutobeDialog on it with a named animation asset,
 * and checks the dialog's state before and after dismissal. The Lottie composition loads off the
 * main thread, so the test polls and idles the main looper until it arrives, and only then checks
 * the progress and the video text view.
 */
package com.ixtafen.order.poly360;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtafen.order.poly360.dialog.YoutobeDialog;
import com.love.poly.puzzle.game.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** YoutobeDialog shows and plays its Lottie animation, and stops it on dismiss. */
@RunWith(RobolectricTestRunner.class)
public class YoutobeDialogTest {

    @Test
    public void showsAndStopsItsAnimation() throws Exception {
        Activity home = AppStart.launch();
        YoutobeDialog dialog = new YoutobeDialog(home);
        // the placeholder animation that the app ships in its assets
        dialog.showWithAnimation("follow.json");
        assertTrue(dialog.isShowing());
        LottieAnimationView lottie = dialog.findViewById(R.id.lottieView);
        // Ten-second deadline: if the composition never loads, the loop ends and the assertNotNull
        // below fails rather than hanging the run.
        long end = System.currentTimeMillis() + 10_000;
        while (lottie.getComposition() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(lottie.getComposition());
        // Robolectric runs the played animation's frames while the looper idles
        assertTrue(lottie.getProgress() > 0.5f);
        assertNotNull(dialog.findViewById(R.id.tvVideo));

        dialog.dismiss();
        assertFalse(dialog.isShowing());
        // Dismissing must also stop the animation, not just hide the window.
        assertFalse(lottie.isAnimating());
    }
}
