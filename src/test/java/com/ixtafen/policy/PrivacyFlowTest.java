/*
 * Drives the first-start privacy dialog that the launcher activity shows through five paths:
 * accept, exit-confirm-back, exit, activity recreation, and the CN-area variant with its policy
 * links. After accept, consent must show up everywhere at once: the SDK flag, the ad SDK's user
 * consent, EwPolicySDK, the core helper, and the deferred interstitial load. Because several
 * launches happen within one test, policyDialogs counts shown PrivatePolicyDialog instances to
 * tell whether a later launch showed another one. The After hook dismisses every shown dialog.
 */
package com.ixtafen.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.webkit.WebView;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.ixtafen.lib.ad.IxtafenAd;
import com.ixtafen.lib.sdk.IxtafenSdk;
import com.ixtafen.order.poly360.activity.IndexActivity;
import com.ixtafen.policy.dialog.PrivatePolicyDialog;
import com.ixtafen.policy.interf.OnPrivatePolicyClickListener;
import com.love.poly.puzzle.game.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** The privacy dialog that the home screen asks for at the first start (IxtafenSdk.showPrivacyDialog). */
@RunWith(RobolectricTestRunner.class)
public class PrivacyFlowTest {

    /** The user leaves each test's dialogs: the next test starts with none showing. */
    @After
    public void dismissDialogs() {
        // Ends each test with no dialog left open, whatever path the test took.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
    }

    private static long policyDialogs() {
        // Counts every PrivatePolicyDialog shown so far; the first test compares this count before
        // and after a second launch.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PrivatePolicyDialog).count();
    }

    private static Dialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartAsksAcceptStoresConsentReplaysLifecycleAndSecondStartAsksNot() throws Exception {
        Activity activity = AppStart.launch();
        AppLovinPrivacySettings.setHasUserConsent(false, activity); // as a fresh process finds the ad SDK
        Dialog policy = latest();
        assertTrue(policy.isShowing());
        assertTrue(((TextView) policy.findViewById(R.id.ew_policy_private_policy_msg)).getText().toString().contains("Privacy Policy"));
        // the home screen's lifecycle waits for the consent, then reaches the ads, which load
        assertFalse(IxtafenSdk.isAgreePrivacy());
        // No interstitial is loaded before consent; the same call must return true after
        // accepting, which shows that acceptance resumes the waiting lifecycle.
        assertFalse(IxtafenAd.hasInterstitial(activity));

        click(policy, R.id.ew_policy_accept);
        assertFalse(policy.isShowing());
        assertTrue(IxtafenSdk.isAgreePrivacy());
        assertTrue(IxtafenAd.hasInterstitial(activity));
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
        assertTrue(EwPolicySDK.isAcceptedPrivatePolicy(activity));
        // the core library reads the consent by reflection (IxtafenCore.isAgreePrivacy in China)
        assertTrue(com.ixtafen.lib.core.helper.EwPolicyHelper.isAcceptedPrivatePolicy(activity));

        // The second launch happens after consent is stored, so the count of policy dialogs must
        // not grow.
        long policies = policyDialogs();
        AppStart.launch();
        // Called only to idle the looper, so any dialog the launch would post is shown before the
        // count is taken.
        latest();
        assertEquals(policies, policyDialogs());
    }

    @Test
    public void exitAsksToConfirmBackShowsPolicyAgainExitLeaves() throws Exception {
        Activity activity = AppStart.launch();
        Dialog policy = latest();

        // Exit does not leave straight away; it replaces the policy dialog with a confirmation.
        click(policy, R.id.ew_policy_exit);
        Dialog confirm = latest();
        assertFalse(policy.isShowing());
        assertTrue(confirm.isShowing());
        assertEquals("Back", ((TextView) confirm.findViewById(R.id.ew_policy_back)).getText().toString());

        click(confirm, R.id.ew_policy_back);
        Dialog again = latest();
        assertFalse(confirm.isShowing());
        // Back shows a new policy dialog instance rather than reshowing the dismissed one, and its
        // accept button is visible again.
        assertNotSame(policy, again);
        assertTrue(again.findViewById(R.id.ew_policy_accept).isShown());

        click(again, R.id.ew_policy_exit);
        Dialog confirm2 = latest();
        // Confirming exit finishes the activity and leaves consent unset in both EwPolicySDK and
        // IxtafenSdk.
        click(confirm2, R.id.ew_policy_exit);
        assertFalse(confirm2.isShowing());
        assertTrue(activity.isFinishing());
        assertFalse(EwPolicySDK.isAcceptedPrivatePolicy(activity));
        assertFalse(IxtafenSdk.isAgreePrivacy());
    }

    @Test
    public void policySurvivesRecreationWithItsListener() {
        // Builds IndexActivity directly instead of using AppStart.launch, so the controller is
        // available to recreate it.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        Dialog first = latest();
        controller.recreate();
        Dialog restored = latest();
        // After recreation a different dialog instance is shown, and accepting it still records
        // consent, so the listener is reattached across recreation.
        assertNotSame(first, restored);
        assertTrue(restored.isShowing());
        click(restored, R.id.ew_policy_accept);
        assertTrue(IxtafenSdk.isAgreePrivacy());
    }

    @Test
    public void cnAreaKeepsCnTextsIntoExitConfirmAndLinksOpenThePolicyPage() throws Exception {
        Activity activity = AppStart.launch();
        // Accepts the first-start dialog, so the CN dialog built below is the only policy dialog
        // open.
        click(latest(), R.id.ew_policy_accept);
        new PrivatePolicyDialog.Builder(activity).setPublishArea(EwPolicySDK.PUBLISH_AREA_CN)
                .setOnPrivatePolicyClickListener(new OnPrivatePolicyClickListener() {
                    @Override
                    public void onAccept() {
                    }

                    @Override
                    public void onExit() {
                    }
                }).setSupportInstanceState(true).show();
        Dialog policy = latest();
        TextView msg = policy.findViewById(R.id.ew_policy_private_policy_msg);
        URLSpan[] links = ((Spanned) msg.getText()).getSpans(0, msg.getText().length(), URLSpan.class);
        // The CN message carries two links; the second opens a content page whose HTML must
        // contain the CN title and not the English one.
        assertEquals(2, links.length);
        links[1].onClick(msg);
        WebView page = latest().findViewById(R.id.ew_policy_content);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("隐私政策") && !html.contains("Privacy Policy"));

        // Clicks exit on the original policy dialog, which stays referenced even though the
        // content page was shown on top of it.
        click(policy, R.id.ew_policy_exit);
        Dialog confirm = latest();
        assertEquals("返回", ((TextView) confirm.findViewById(R.id.ew_policy_back)).getText().toString());
        click(confirm, R.id.ew_policy_back);
        TextView again = latest().findViewById(R.id.ew_policy_private_policy_msg);
        // Back from the confirmation must rebuild the dialog with CN texts, not fall back to the
        // default English ones.
        assertTrue(again.getText().toString().contains("《隐私政策》"));
    }
}
