package com.ixtafen.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.webkit.WebView;

import com.ixtafen.lib.sdk.helper.EwPolicyHelper;
import com.ixtafen.lib.sdk.listener.OnPrivacyDialogListener;
import com.ixtafen.order.poly360.activity.IndexActivity;
import com.ixtafen.policy.dialog.PrivatePolicyDialog;
import com.ixtafen.policy.interf.OnPrivatePolicyClickListener;
import com.love.poly.puzzle.game.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** S2: the privacy dialog as IxtafenSdk.showPrivacyDialog reaches it (EwPolicyHelper). */
@RunWith(RobolectricTestRunner.class)
public class PrivacyFlowTest {

    private final List<String> calls = new ArrayList<>();
    private final OnPrivacyDialogListener listener = new OnPrivacyDialogListener() {
        @Override
        public void onAccept() {
            calls.add("accept");
        }

        @Override
        public void onDisagree() {
            calls.add("disagree");
        }
    };

    private static Dialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartShowsPolicyAcceptStoresConsentAndSecondStartShowsNone() throws Exception {
        Activity activity = AppStart.launch();
        EwPolicyHelper.showPrivacyDialog(activity, listener);
        Dialog policy = latest();
        assertTrue(policy.isShowing());
        assertTrue(((TextView) policy.findViewById(R.id.ew_policy_private_policy_msg)).getText().toString().contains("Privacy Policy"));

        click(policy, R.id.ew_policy_accept);
        assertFalse(policy.isShowing());
        assertEquals(List.of("accept"), calls);
        assertTrue(EwPolicySDK.isAcceptedPrivatePolicy(activity));
        // the core library reads the consent by reflection (IxtafenCore.isAgreePrivacy in China)
        assertTrue(com.ixtafen.lib.core.helper.EwPolicyHelper.isAcceptedPrivatePolicy(activity));

        Activity second = AppStart.launch();
        EwPolicyHelper.showPrivacyDialog(second, listener);
        assertSame(policy, latest());
        assertEquals(List.of("accept", "accept"), calls);
    }

    @Test
    public void exitAsksToConfirmBackShowsPolicyAgainExitDisagrees() throws Exception {
        Activity activity = AppStart.launch();
        EwPolicyHelper.showPrivacyDialog(activity, listener);
        Dialog policy = latest();

        click(policy, R.id.ew_policy_exit);
        Dialog confirm = latest();
        assertFalse(policy.isShowing());
        assertTrue(confirm.isShowing());
        assertEquals("Back", ((TextView) confirm.findViewById(R.id.ew_policy_back)).getText().toString());

        click(confirm, R.id.ew_policy_back);
        Dialog again = latest();
        assertFalse(confirm.isShowing());
        assertNotSame(policy, again);
        assertTrue(again.findViewById(R.id.ew_policy_accept).isShown());

        click(again, R.id.ew_policy_exit);
        Dialog confirm2 = latest();
        click(confirm2, R.id.ew_policy_exit);
        assertFalse(confirm2.isShowing());
        assertEquals(List.of("disagree"), calls);
        assertFalse(EwPolicySDK.isAcceptedPrivatePolicy(activity));
    }

    @Test
    public void policySurvivesRecreationWithItsListener() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        EwPolicyHelper.showPrivacyDialog(controller.get(), listener);
        Dialog first = latest();
        controller.recreate();
        Dialog restored = latest();
        assertNotSame(first, restored);
        assertTrue(restored.isShowing());
        click(restored, R.id.ew_policy_accept);
        assertEquals(List.of("accept"), calls);
    }

    @Test
    public void cnAreaKeepsCnTextsIntoExitConfirmAndLinksOpenThePolicyPage() throws Exception {
        Activity activity = AppStart.launch();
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
        assertEquals(2, links.length);
        links[1].onClick(msg);
        WebView page = latest().findViewById(R.id.ew_policy_content);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("隐私政策") && !html.contains("Privacy Policy"));

        click(policy, R.id.ew_policy_exit);
        Dialog confirm = latest();
        assertEquals("返回", ((TextView) confirm.findViewById(R.id.ew_policy_back)).getText().toString());
        click(confirm, R.id.ew_policy_back);
        TextView again = latest().findViewById(R.id.ew_policy_private_policy_msg);
        assertTrue(again.getText().toString().contains("《隐私政策》"));
    }
}
