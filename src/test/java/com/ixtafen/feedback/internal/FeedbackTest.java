/*
 * Drives the feedback dialogs from the launched game activity against a local FeedbackServer that
 * records every submission, so each test checks both the screens and the exact fields sent. setUp
 * clears the FeedbackInstance singleton's reasons, tips, saved text and custom contact, because
 * that state outlives a test and would otherwise carry text or a recovery dialog into the next
 * one. Sending runs on a worker thread, so await alternates main-looper time with real sleeps
 * until a condition holds. The click helper advances 300 ms of looper time after each click so
 * delayed posts and animations finish.
 */
package com.ixtafen.feedback.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.Feedback;
import com.ixtafen.lib.sdk.IxtafenSdk;
import com.ixtafen.feedback.FeedbackInAppDialog;
import com.ixtafen.feedback.FeedbackRecoveryDialog;
import com.love.poly.puzzle.game.AppStart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.FeedbackServer;

/** The feedback form from the game's activity against the stand-in feedback server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Built fresh in setUp and closed in tearDown, so submissions() holds only this test's posts
     * and the port is released for the next test.
     */
    private FeedbackServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // Serves the stub responses in stubs/feedback-server over TLS, using the test keystore, on
        // port 443.
        server = new FeedbackServer(new File("stubs/feedback-server"), new File("src/test/standin/standin.p12"), "changeit", 443);
        FeedbackInstance inst = FeedbackInstance.getInst();
        // FeedbackInstance is process-wide: stale reasons or tips would change the lists, and
        // leftover content would make Feedback.show open the recovery dialog.
        inst.getReasons().clear();
        inst.getTips().clear();
        inst.cleanContent();
        inst.customFeedbackContact = null;
        activity = (FragmentActivity) AppStart.launch();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Runs the main looper until the condition holds, while the feedback worker thread works. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds, each advancing looper time by 50 ms and sleeping 25 ms, which is about
        // 5 s of real waiting and 10 s of looper time. The sleep gives the worker time to run, and
        // the idle runs the callbacks it posts.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            later(50);
            Thread.sleep(25);
        }
        // A final idle drains whatever the last round posted, and then the condition is checked
        // once more so a timeout fails with a message.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private static void later(long millis) {
        // Advances the paused main looper's clock by the given time, running every delayed post
        // that falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The SDK's feedback call (or Feedback.show with another secret); waits for the reasons. */
    private Dialog showWithReasons(String secret) throws InterruptedException {
        // With no secret, the SDK entry point shows the dialog and the latest shown dialog is
        // taken. Otherwise Feedback.show is called directly with the resource app id and the given
        // secret, which the wrong-secret test relies on.
        if (secret == null) {
            IxtafenSdk.showFeedbackDialog(activity);
        }
        Dialog dialog = secret == null ? ShadowDialog.getLatestDialog()
                : Feedback.show(activity, "1.0", activity.getString(R.string.sdkX_ixtafen_app_id), secret);
        // The fourth reason becoming visible means the server's reason list arrived and was laid
        // out, so tests start from a filled form.
        await(() -> dialog.findViewById(R.id.feedback_reason_4).getVisibility() == View.VISIBLE);
        return dialog;
    }

    private static void click(Dialog dialog, int id) {
        // performClick returns true only when a click listener ran, so a view with no handler
        // fails here.
        assertTrue(dialog.findViewById(id).performClick());
        later(300);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showListsTheServersReasons() throws Exception {
        Dialog dialog = showWithReasons(null);
        assertTrue(dialog.isShowing());
        assertEquals("Purchase problem", text(dialog, R.id.feedback_reason_1));
        assertEquals("Game problem", text(dialog, R.id.feedback_reason_2));
        assertEquals("Too many ads", text(dialog, R.id.feedback_reason_3));
        assertEquals("Other", text(dialog, R.id.feedback_reason_4));
    }

    @Test
    public void submitAuthenticatesThenSendsTheFormWithTheToken() throws Exception {
        Dialog dialog = showWithReasons(null);
        click(dialog, R.id.feedback_reason_4);
        type(dialog, R.id.feedback_user_input, "The hint button does nothing");
        type(dialog, R.id.feedback_contact, "player@example.com");
        // Submit leads to the page holding the finish button, and clicking finish starts the
        // upload; emptyDescriptionIsRefused shows that button is absent while the form is refused.
        click(dialog, R.id.feedback_submit);
        click(dialog, R.id.feedback_finish_button);
        await(() -> server.submissions().size() == 1);

        FeedbackServer.Submission sent = server.submissions().get(0);
        // The appId the server read from the request and the app_id form field must both be
        // poly360.
        assertEquals("poly360", sent.appId);
        assertEquals("poly360", sent.field("app_id"));
        assertEquals("1.0", sent.field("app_version"));
        assertEquals("others", sent.field("feedback_type_id"));
        assertEquals("The hint button does nothing", sent.field("feedback_desc"));
        assertEquals("player@example.com", sent.field("contact"));
        // details is a JSON string holding package_id and the identifier user property; the main
        // form leaves out the type key, which only the tips form adds.
        JSONObject details = new JSONObject(sent.field("details"));
        assertEquals(activity.getPackageName(), details.getString("package_id"));
        assertEquals(YFDataAgent.getUserProperties().get("identifier"), details.getString("identifier"));
        assertFalse(details.has("type"));
        // success: the dialog closes after the success animation and nothing is left to recover
        await(() -> !dialog.isShowing());
        // With no content left, the next show opens the form instead of the recovery dialog.
        assertFalse(FeedbackInstance.getInst().existContent());
    }

    @Test
    public void inAppPurchaseFormRequiresAScreenshotAndSendsIt() throws Exception {
        Dialog main = showWithReasons(null);
        click(main, R.id.feedback_reason_1);
        // Reason 1 opens a separate FeedbackInAppDialog, which becomes the latest shown dialog;
        // continuing hides the main one.
        Dialog inApp = ShadowDialog.getLatestDialog();
        assertTrue(inApp instanceof FeedbackInAppDialog);
        click(inApp, R.id.feedback_continue);
        assertFalse(main.isShowing());
        assertEquals(View.VISIBLE, inApp.findViewById(R.id.feedback_in_app).getVisibility());
        type(inApp, R.id.feedback_user_input, "Coins were not added");
        type(inApp, R.id.feedback_contact, "player@example.com");
        click(inApp, R.id.feedback_submit);
        // Submitting without a screenshot posts nothing.
        assertTrue(server.submissions().isEmpty()); // no screenshot yet

        // A real 40x30 PNG is written so the Uri returned from the picker points at a readable
        // image.
        File picture = new File(activity.getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        View card = inApp.findViewById(R.id.feedback_shot_card_1);
        assertTrue(card.performClick());
        // Tapping the card starts an ACTION_PICK for a result; sending back RESULT_OK with the
        // file Uri acts as the user choosing that picture.
        ShadowActivity.IntentForResult pick = shadowOf((Activity) activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf((Activity) activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The close badge on the card becomes visible once the picture is loaded into that slot.
        await(() -> card.findViewById(R.id.feedback_shot_close).getVisibility() == View.VISIBLE);

        click(inApp, R.id.feedback_submit);
        await(() -> server.submissions().size() == 1);
        FeedbackServer.Submission sent = server.submissions().get(0);
        assertEquals(Feedback.IN_APP_MODE_ID, sent.field("feedback_type_id"));
        assertEquals("Coins were not added", sent.field("feedback_desc"));
        assertEquals(1, sent.files().size());
        assertEquals("image/*", sent.files().get(0).contentType);
        assertTrue(sent.files().get(0).body.length > 0);
    }

    @Test
    public void tipsFormSendsTheChosenTip() throws Exception {
        Dialog dialog = Feedback.showTips(activity, "1.0", activity.getString(R.string.sdkX_ixtafen_app_id));
        await(() -> dialog.findViewById(R.id.feedback_reason_2).getVisibility() == View.VISIBLE);
        assertEquals("Levels are too easy", text(dialog, R.id.feedback_reason_2));
        // Submit stays disabled until a tip is chosen, and clicking the second tip enables it.
        assertFalse(dialog.findViewById(R.id.feedback_submit).isEnabled());
        dialog.findViewById(R.id.feedback_reason_2).performClick();
        assertTrue(dialog.findViewById(R.id.feedback_submit).isEnabled());
        type(dialog, R.id.feedback_tips_user_input, "Give me bigger puzzles");
        click(dialog, R.id.feedback_submit);
        await(() -> server.submissions().size() == 1);

        FeedbackServer.Submission sent = server.submissions().get(0);
        assertEquals("too_easy", sent.field("feedback_type_id"));
        assertEquals("Give me bigger puzzles", sent.field("feedback_desc"));
        assertEquals("tips", new JSONObject(sent.field("details")).getString("type"));
    }

    @Test
    public void tipsWithoutAChoiceAreSentAsOthers() throws Exception {
        Dialog dialog = Feedback.showTips(activity, "1.0", activity.getString(R.string.sdkX_ixtafen_app_id));
        // Waits for the text box rather than a tip and submits with no tip chosen; the type id
        // then falls back to others.
        await(() -> dialog.findViewById(R.id.feedback_tips_user_input).getVisibility() == View.VISIBLE);
        type(dialog, R.id.feedback_tips_user_input, "Nice game");
        click(dialog, R.id.feedback_submit);
        await(() -> server.submissions().size() == 1);
        assertEquals("others", server.submissions().get(0).field("feedback_type_id"));
    }

    /** Writes text for the custom reason and closes the dialog without sending. */
    private void leaveUnsentText() throws Exception {
        Dialog dialog = showWithReasons(null);
        click(dialog, R.id.feedback_reason_4);
        type(dialog, R.id.feedback_user_input, "Half written");
        // Closing with typed text keeps that text in FeedbackInstance without sending it, so the
        // next show offers recovery.
        click(dialog, R.id.feedback_close);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unsentTextIsOfferedOnTheNextShow() throws Exception {
        leaveUnsentText();
        // Because content was saved, show returns a FeedbackRecoveryDialog instead of the form.
        Dialog recovery = Feedback.show(activity, "1.0", activity.getString(R.string.sdkX_ixtafen_app_id));
        assertTrue(recovery instanceof FeedbackRecoveryDialog);
        // Import opens the form with the saved text put back into the description field.
        click(recovery, R.id.feedback_import);
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("Half written", text(form, R.id.feedback_user_input));
    }

    @Test
    public void recreateDropsTheUnsentText() throws Exception {
        leaveUnsentText();
        Dialog recovery = Feedback.show(activity, "1.0", activity.getString(R.string.sdkX_ixtafen_app_id));
        // Recreate discards the saved text and opens a new form on its reason page.
        click(recovery, R.id.feedback_recreate);
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        // Null because the description field is not in the view tree until a reason that needs it
        // is picked.
        assertNull(form.findViewById(R.id.feedback_user_input));
        assertEquals(View.VISIBLE, form.findViewById(R.id.feedback_reason_1).getVisibility());
    }

    @Test
    public void plainReasonIsSentWithoutDescriptionOrContact() throws Exception {
        Dialog dialog = showWithReasons(null);
        click(dialog, R.id.feedback_reason_3);
        // Reason 3 goes straight to finish, so feedback_desc and contact are left out of the
        // request rather than sent empty.
        click(dialog, R.id.feedback_finish_button);
        await(() -> server.submissions().size() == 1);
        FeedbackServer.Submission sent = server.submissions().get(0);
        assertEquals("too_many_ads", sent.field("feedback_type_id"));
        assertNull(sent.field("feedback_desc"));
        assertNull(sent.field("contact"));
    }

    @Test
    public void subtypeChosenOnTheMainPageIsSent() throws Exception {
        Dialog dialog = showWithReasons(null);
        click(dialog, R.id.feedback_reason_2);
        // Reason 2 fills feedback_scene with two choices; picking the first fills
        // feedback_subtype, and the chosen subtype's id is sent in place of the reason's id.
        android.view.ViewGroup scenes = dialog.findViewById(R.id.feedback_scene);
        assertEquals(2, scenes.getChildCount());
        assertTrue(scenes.getChildAt(0).performClick());
        later(300);
        android.view.ViewGroup subtypes = dialog.findViewById(R.id.feedback_subtype);
        assertEquals("I am stuck", ((TextView) subtypes.getChildAt(0)).getText().toString());
        assertTrue(subtypes.getChildAt(0).performClick());
        later(300);
        click(dialog, R.id.feedback_finish_button);
        await(() -> server.submissions().size() == 1);
        assertEquals("level_stuck", server.submissions().get(0).field("feedback_type_id"));
    }

    @Test
    public void emptyDescriptionIsRefused() throws Exception {
        Dialog dialog = showWithReasons(null);
        click(dialog, R.id.feedback_reason_4);
        type(dialog, R.id.feedback_contact, "player@example.com");
        // With only a contact, submit is refused with a toast and the finish page never appears.
        click(dialog, R.id.feedback_submit);
        assertEquals("Please describe the problem.", ShadowToast.getTextOfLatestToast());
        assertNull(dialog.findViewById(R.id.feedback_finish_button));
    }

    @Test
    public void wrongSecretFailsAuthAndShowsTheFailure() throws Exception {
        // The reasons still load with a wrong secret, but the send fails before any submission is
        // recorded.
        Dialog dialog = showWithReasons("not-the-secret");
        click(dialog, R.id.feedback_reason_3);
        View finish = dialog.findViewById(R.id.feedback_finish_button);
        click(dialog, R.id.feedback_finish_button);
        // The finish button is hidden while sending and shown again after the failure toast, and
        // the dialog stays open so the user can retry.
        assertEquals(View.INVISIBLE, finish.getVisibility());
        await(() -> "Sending feedback failed, please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.submissions().isEmpty());
        await(() -> finish.getVisibility() == View.VISIBLE);
        assertTrue(dialog.isShowing());
    }
}
