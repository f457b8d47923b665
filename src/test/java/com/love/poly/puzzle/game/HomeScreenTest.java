/*
 * Robolectric tests of the app's start. One test launches the app through AppStart while a local
 * EwSdkServer maps the loopback address to Germany. It checks the home activity's title and views,
 * waits for the config request and accepts the single dialog. The other test builds IndexActivity
 * directly, accepts consent, waits for a dialog holding ew_birthday, and checks that recreating
 * the activity shows a new such dialog. Both tests drive the main looper by hand, so posted
 * dialogs appear only after idle().
 */
package com.love.poly.puzzle.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.ew.sdk.SDKAgent;
import com.ew.sdk.plugin.Constant;
import com.ixtafen.order.poly360.PolyApplication;
import com.ixtafen.order.poly360.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.EwSdkServer;

/** The app starts into the home screen with its views; in the EU it asks for consent in one dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void startShowsHomeScreen() throws Exception {
        // try-with-resources closes the server even when an assertion fails; the keystore file and
        // its password come from the test tree.
        try (EwSdkServer server = new EwSdkServer(new File("src/test/standin/standin.p12"), "changeit")) {
            server.putCountry("127.0.0.1", "DE");
            // Robolectric creates the application class named in the manifest, so this checks that
            // PolyApplication is the one declared.
            assertTrue(RuntimeEnvironment.getApplication() instanceof PolyApplication);
            Activity activity = AppStart.launch();
            assertTrue(activity instanceof IndexActivity);
            TextView title = activity.findViewById(R.id.tvTitle);
            assertEquals("Poly Puzzle", title.getText().toString());
            for (int id : new int[] {R.id.ivSetting, R.id.ivShop, R.id.ivSale, R.id.starLayout, R.id.tvStar,
                    R.id.bannerLayout, R.id.recyclerView}) {
                assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
            }

            // the ew SDK's geo lookup finds an EU country (then it asks for the app config): the policy SDK's
            // privacy dialog is the only one
            assertTrue(AppStart.waitFor(() -> !server.configRequests.isEmpty()));
            // isEu is read only after a config request has arrived, since the config is asked for
            // after the geo answer.
            assertEquals(1, SDKAgent.isEu());
            // In paused looper mode, dialogs posted to the main looper show only once it is idled;
            // without this, the count below could be 0.
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly one shown dialog is required; a second dialog, or none, fails here.
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            Dialog privacy = ShadowDialog.getLatestDialog();
            // Clicking accept must set both Constant flags, confirm_gdpr and agreePolicy.
            privacy.findViewById(com.ixtafen.policy.R.id.ew_policy_accept).performClick();
            assertTrue(Constant.confirm_gdpr && Constant.agreePolicy);
        }
    }

    @Test
    public void homeRecreatedAfterConsentStillAsksTheAgeThatStartsTheAds() throws Exception {
        // The activity is built directly rather than through AppStart.launch, so the providers are
        // started by hand first.
        AppStart.startProviders();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting consent is what leads to the dialog with ew_birthday that is waited for next.
        ShadowDialog.getLatestDialog().findViewById(com.ixtafen.policy.R.id.ew_policy_accept).performClick();
        assertTrue(AppStart.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(com.ew.sdk.R.id.ew_birthday) != null));
        // The old dialog is kept so the check after recreation can tell it apart from a newly
        // shown one.
        Dialog age = ShadowDialog.getLatestDialog();
        controller.recreate();
        // A different dialog object that again holds ew_birthday shows the age question was asked
        // anew, not lost with the destroyed activity.
        assertTrue(AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != age
                && ShadowDialog.getLatestDialog().findViewById(com.ew.sdk.R.id.ew_birthday) != null));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
