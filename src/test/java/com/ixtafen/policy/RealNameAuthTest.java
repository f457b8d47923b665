/*
 * Exercises the real-name dialog from EwPolicySDK.startAuth against a local HTTPS PolicyServer
 * that knows one app and two ID holders, and records each listener callback in calls. submit fills
 * the name and ID fields, clicks submit, and polls the main looper until the button is enabled
 * again, which marks the end of a round trip. The tests cover a confirmed adult who is remembered
 * on the next start, a rejected number, a wrong name, a passing minor, a server that is not
 * running, and a remote-config flag that shows the skip button.
 */
package com.ixtafen.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixtafen.policy.interf.OnPolicySupervisionDialogClickListener;
import com.love.poly.puzzle.game.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.PolicyServer;

/** Real-name auth (CN area) against the stand-in token / ID check server. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthTest {

    /**
     * The two IDs registered with the server below; the tests expect them to produce the Adult and
     * Minor auth modes.
     */
    private static final String ADULT = "110105199003071239";
    private static final String CHILD = "110105201503071235";

    /**
     * Callback names in arrival order; JUnit 4 creates a new instance for each test method, so
     * every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private final OnPolicySupervisionDialogClickListener listener = new OnPolicySupervisionDialogClickListener() {
        @Override
        public void onSkippedAuth() {
            calls.add("skipped");
        }

        @Override
        public void onExit() {
            calls.add("exit");
        }

        @Override
        public void onAuthSucceed(EwPolicySDK.AuthMode authMode) {
            // Records the enum constant's name, such as Adult or Minor.
            calls.add(authMode.name());
        }
    };

    /**
     * Serves on port 443 with the keystore file; callers close the server with try-with-resources,
     * so the port is free for the next test.
     */
    private static PolicyServer server() throws Exception {
        return new PolicyServer(new File("src/test/standin/standin.p12"), "changeit", 443)
                .addApp("poly360").addHolder(ADULT, "张三").addHolder(CHILD, "李四");
    }

    private static Dialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void submit(Dialog auth, String name, String idCard) throws InterruptedException {
        ((EditText) auth.findViewById(R.id.ew_policy_auth_name)).setText(name);
        ((EditText) auth.findViewById(R.id.ew_policy_auth_id_card)).setText(idCard);
        View button = auth.findViewById(R.id.ew_policy_auth_submit);
        // The button stays disabled while a request runs; the do-while idles at least once, so a
        // message from an entry that never disables the button still gets shown.
        button.performClick();
        // Gives up after 20 seconds, leaving the caller's assertions to report whatever state the
        // dialog is stuck in.
        long end = System.currentTimeMillis() + 20000;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!button.isEnabled() && System.currentTimeMillis() < end);
    }

    private static String message(Dialog auth) {
        return ((TextView) auth.findViewById(R.id.ew_policy_auth_msg)).getText().toString();
    }

    @Test
    public void serverConfirmedIdPassesAndIsRemembered() throws Exception {
        FragmentActivity activity = (FragmentActivity) AppStart.launch();
        try (PolicyServer ignored = server()) {
            EwPolicySDK.startAuth(activity, listener);
            Dialog auth = latest();
            // Without the remote skip flag, the skip button is gone.
            assertEquals(View.GONE, auth.findViewById(R.id.ew_policy_skip).getVisibility());
            submit(auth, "张三", ADULT);
            assertFalse(auth.isShowing());
            assertEquals(List.of("Adult"), calls);

            EwPolicySDK.startAuth(activity, listener);
            // A second start after success shows no new dialog and calls onAuthSucceed again at
            // once, so the result is remembered.
            assertSame(auth, latest());
            assertEquals(List.of("Adult", "Adult"), calls);
        }
    }

    @Test
    public void badNumberFailsLocallyWrongNameFailsOnServerMinorPasses() throws Exception {
        FragmentActivity activity = (FragmentActivity) AppStart.launch();
        try (PolicyServer ignored = server()) {
            EwPolicySDK.startAuth(activity, listener);
            Dialog auth = latest();
            // A number that differs from ADULT only in its last digit gets the invalid-ID message.
            submit(auth, "张三", "110105199003071230");
            assertEquals(activity.getString(R.string.ew_policy_auth_invalid_id_card), message(auth));
            // A valid number paired with a name the server does not hold for it gets the
            // verify-failed message, and the dialog stays open.
            submit(auth, "王五", ADULT);
            assertEquals(activity.getString(R.string.ew_policy_auth_verify_failed), message(auth));
            assertTrue(auth.isShowing());
            submit(auth, "李四", CHILD);
            assertFalse(auth.isShowing());
            // Only Minor is recorded, because the failed attempts call no listener method.
            assertEquals(List.of("Minor"), calls);
        }
    }

    @Test
    public void serverDownReportsErrorAndExitConfirmContinuesOrLeaves() throws Exception {
        FragmentActivity activity = (FragmentActivity) AppStart.launch();
        // No server is opened here, so the request fails and the dialog shows the server-error
        // message.
        EwPolicySDK.startAuth(activity, listener);
        Dialog auth = latest();
        submit(auth, "张三", ADULT);
        assertEquals(activity.getString(R.string.ew_policy_auth_server_error), message(auth));

        auth.findViewById(R.id.ew_policy_exit).performClick();
        Dialog confirm = latest();
        assertFalse(auth.isShowing());
        // Continue from the exit confirmation goes back to an auth dialog instead of leaving.
        confirm.findViewById(R.id.ew_policy_continue).performClick();
        Dialog again = latest();
        assertTrue(again.isShowing());
        again.findViewById(R.id.ew_policy_exit).performClick();
        Dialog confirm2 = latest();
        confirm2.findViewById(R.id.ew_policy_exit).performClick();
        // This last click is not followed by latest(), so this idle lets its dismissal and
        // callback run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm2.isShowing());
        // Only the confirmed exit calls onExit; the first exit click and the continue record
        // nothing.
        assertEquals(List.of("exit"), calls);
    }

    @Test
    public void remoteConfigLetsTheUserSkip() throws Exception {
        File remote = File.createTempFile("firebase", ".json");
        Files.write(remote.toPath(), "{\"ew_skip_auth\":\"true\"}".getBytes(StandardCharsets.UTF_8));
        // The remote-config instance reads its values from the file named by this property.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, remote.getPath());
        try {
            FirebaseRemoteConfig.getInstance().fetchAndActivate();
            EwPolicySDK.startAuth(AppStart.launch(), listener);
            View skip = latest().findViewById(R.id.ew_policy_skip);
            assertTrue(skip.isShown());
            skip.performClick();
            assertEquals(List.of("skipped"), calls);
        } finally {
            // the config keeps the last remote value: the next tests see skipping off again
            Files.write(remote.toPath(), "{\"ew_skip_auth\":\"false\"}".getBytes(StandardCharsets.UTF_8));
            FirebaseRemoteConfig.getInstance().fetchAndActivate();
            System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
        }
    }
}
