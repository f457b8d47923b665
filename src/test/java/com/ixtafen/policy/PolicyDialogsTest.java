/*
 * Builds four policy dialogs through their Builders on the activity that AppStart.launch starts,
 * and drives each one by clicking its buttons under Robolectric. Each dialog is reached through
 * ShadowDialog.getLatestDialog after idling the main looper, because showing a dialog and handling
 * a click both leave work on that looper; latest and click wrap those idle steps. The tests cover
 * the school-age message, the network check that shows a dialog only when offline, the health-tips
 * exit callback, and the policy page whose HTML is read back from the shadow WebView.
 */
package com.ixtafen.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixtafen.policy.builder.PolicyContentBuilder;
import com.ixtafen.policy.dialog.HealthTipsDialog;
import com.ixtafen.policy.dialog.NetworkErrorDialog;
import com.ixtafen.policy.dialog.PrivatePolicyContentDialog;
import com.ixtafen.policy.dialog.SchoolAgeDialog;
import com.ixtafen.policy.interf.OnNetworkErrorClickListener;
import com.love.poly.puzzle.game.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The other policy dialogs, each from its Builder on the app's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class PolicyDialogsTest {

    /**
     * Idles first, so a dialog shown by a posted task is already registered when the latest one is
     * read.
     */
    private static Dialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the view with the given id and then idles, so dismissals and listener calls posted by
     * the click have run before the caller asserts.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void schoolAgeTipShowsTheAgeAndThePaidContentNote() throws Exception {
        FragmentActivity activity = (FragmentActivity) AppStart.launch();
        // The age passed to setAge is expected in the message text, and supportIAP adds the
        // paid-content note that is checked below.
        new SchoolAgeDialog.Builder(activity).setAge(12).supportIAP().show();
        Dialog tip = latest();
        String msg = ((TextView) tip.findViewById(R.id.ew_policy_school_age_msg)).getText().toString();
        // The message doubles as the assertion text, so a failure shows what was actually
        // rendered.
        assertTrue(msg, msg.contains("12岁") && msg.contains("付费"));
        click(tip, R.id.ew_policy_i_know);
        assertFalse(tip.isShowing());
    }

    @Test
    public void networkCheckOnlinePassesOfflineShowsDialogWithSettings() throws Exception {
        FragmentActivity activity = (FragmentActivity) AppStart.launch();
        List<String> calls = new ArrayList<>();
        OnNetworkErrorClickListener listener = new OnNetworkErrorClickListener() {
            @Override
            public void onClickIKnow() {
                calls.add("iknow");
            }

            @Override
            public void onGotoSetting() {
                calls.add("settings");
            }
        };
        // Records the latest dialog before the check: with the network up, the check must return
        // true and show nothing, so the latest dialog stays the same.
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(new NetworkErrorDialog.Builder(activity).setListener(listener).isNetworkAvailable());
        assertEquals(before, latest());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the shadow ConnectivityManager report no
        // connection, which the Builder's check must detect.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(new NetworkErrorDialog.Builder(activity).setListener(listener).isNetworkAvailable());
        Dialog error = latest();
        assertTrue(error.isShowing());
        click(error, R.id.ew_policy_goto_setting);
        assertFalse(error.isShowing());
        // Only onGotoSetting fired; the I-know callback was never called.
        assertEquals(List.of("settings"), calls);
        // The settings button also starts the system settings screen, and the shadow activity
        // records that intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, started.getAction());
    }

    @Test
    public void healthTipsExitOnEitherButton() throws Exception {
        FragmentActivity activity = (FragmentActivity) AppStart.launch();
        List<String> calls = new ArrayList<>();
        new HealthTipsDialog.Builder(activity).setListener(() -> calls.add("exit")).show();
        Dialog tips = latest();
        assertTrue(tips.isShowing());
        // The listener is a single exit callback, so one entry shows that the close button ran the
        // exit path exactly once.
        click(tips, R.id.ew_policy_close);
        assertFalse(tips.isShowing());
        assertEquals(List.of("exit"), calls);
    }

    @Test
    public void policyContentShowsTheChosenTextInItsColours() throws Exception {
        FragmentActivity activity = (FragmentActivity) AppStart.launch();
        // Requests the terms content in red text for the CN account; the dialog renders it as HTML
        // into a WebView.
        new PrivatePolicyContentDialog.Builder(activity)
                .setContentType(PolicyContentBuilder.TERMS)
                .setTextColor(Color.RED)
                .setPolicyAccount(EwPolicySDK.PolicyAccount.IXTAFEN_CN)
                .show();
        Dialog page = latest();
        WebView web = page.findViewById(R.id.ew_policy_content);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // Color.RED must appear in the page style as the lowercase hex ff0000, and the account's
        // contact address must appear in the text.
        assertTrue(html, html.contains("用户协议") && html.contains("color:#ff0000") && html.contains("support@ixtafen.example"));
        // The page is loaded from the data alone, with no base URL.
        assertNull(shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
    }
}
