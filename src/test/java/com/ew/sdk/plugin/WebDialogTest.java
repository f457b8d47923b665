/*
 * Opens the policy dialog with BaseAgent.showPolicy over a home activity set as
 * BaseAgent.currentActivity, clicks its buttons, and checks the cached flags and the GDPR listener
 * calls. setUp replaces the static listeners, so each test's answers list sees only its own calls.
 * show() idles the main looper before taking the latest dialog, so the dialog is on screen when it
 * is read.
 */
package com.ew.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import com.ew.sdk.R;
import com.ixtafen.order.poly360.activity.IndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The privacy policy dialog records the user's answer and tells the listeners. */
@RunWith(RobolectricTestRunner.class)
public class WebDialogTest {
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        // The listeners live in static state; without clearing, listeners from earlier tests would
        // also be called and the answer checks would count wrong.
        BaseAgent.gdprListener.clear();
        BaseAgent.setGDPRListener(new GDPRListener() {
            @Override
            public void agree() {
                answers.add("agree");
            }

            @Override
            public void disagree() {
                answers.add("disagree");
            }
        });
        BaseAgent.currentActivity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The domain and the account token make up the policy page address that the EU test
        // expects the web view to load.
        Constant.currentDomain = "sdk-domain.example";
        Constant.accountToken = "polyaccount";
    }

    private Dialog show() {
        BaseAgent.showPolicy();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeInTheEuIsRecorded() {
        // In the EU, agreeing must close the dialog, set both CONFIRM_GDPR and AGREE_POLICY, and
        // call agree exactly once.
        Constant.iseu = 1;
        Dialog dialog = show();
        WebView web = dialog.findViewById(R.id.ew_webView);
        assertEquals("http://img.sdk-domain.example/res/gdpr/polyaccount.html", shadowOf(web).getLastLoadedUrl());
        dialog.findViewById(R.id.ew_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppStart.cache.getBoolean(Constant.CONFIRM_GDPR));
        assertTrue(AppStart.cache.getBoolean(Constant.AGREE_POLICY));
        assertEquals("[agree]", answers.toString());
    }

    @Test
    public void outsideTheEuTheDialogOnlyCloses() {
        Constant.iseu = 0;
        // showPolicy is forced on so that the dialog still opens outside the EU; declining there
        // only closes it, records no confirmation and calls no listener.
        Constant.showPolicy = true;
        Dialog dialog = show();
        dialog.findViewById(R.id.ew_disagree).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(AppStart.cache.getBoolean(Constant.CONFIRM_GDPR));
        assertTrue(answers.isEmpty());
    }

    @Test
    public void setPolicyResultDisagreeTellsListeners() {
        // No dialog is involved: setPolicyResult alone sets confirmation true and agreement false,
        // and calls disagree once.
        BaseAgent.setPolicyResult(false);
        assertTrue(AppStart.cache.getBoolean(Constant.CONFIRM_GDPR));
        assertFalse(AppStart.cache.getBoolean(Constant.AGREE_POLICY));
        assertEquals("[disagree]", answers.toString());
    }
}
