/*
 * Runs the app against a local EwSdkServer that serves app and ad configs, goes through the
 * privacy and age dialogs, then checks SDKTools. Interstitials are paced by the "interstitial_ad"
 * online param, and the banner sits on the home screen and shows again after a pause and resume.
 * Buying remove-ads through the shop hides the banner and stops further interstitials even once
 * the pacing time has passed. The first test only checks that the age dialog's close button
 * dismisses it. GraphicsMode NATIVE gives views real sizes, so the age dialog's width can be
 * measured.
 */
package com.ixtafen.order.poly360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;

import com.ew.sdk.SDKAgent;
import com.ew.sdk.nads.view.AdView;
import com.ixtafen.order.poly360.activity.ShopActivity;
import com.ixtafen.order.poly360.utils.AppConfigUtil;
import com.ixtafen.order.poly360.utils.SDKTools;
import com.love.poly.puzzle.game.AppStart;
import com.ew.sdk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.EwSdkServer;

/**
 * The ew SDK's age step, then the game's ad helper on the ads that the home screen's SDK start loads once the
 * user agreed, paced by the online params; the home screen's banner, until remove-ads is bought.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SDKToolsTest {

    @Test
    public void theAgeDialogsCloseButtonClosesIt() throws Exception {
        // Launching shows the privacy dialog; accepting it lets the ew SDK go on to show its age
        // dialog later, hence the wait.
        AppStart.launch();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.ixtafen.policy.R.id.ew_policy_accept).performClick();
        assertTrue(AppStart.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ew_birthday) != null));
        Dialog age = ShadowDialog.getLatestDialog();
        age.findViewById(R.id.ew_close).performClick();
        // The dialog is already hidden right after the click, with no looper idling in between.
        assertFalse(age.isShowing());
    }

    @Test
    public void interstitialIsPacedAndRemoveAdsStopsInterstitialAndBanner() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (EwSdkServer server = new EwSdkServer(new File("src/test/standin/standin.p12"), "changeit")) {
            // The app config sets "interstitial_ad" to 30, the pacing in seconds checked below,
            // and "banner_ad" to 1, which the test waits to see as an online param.
            JSONObject cfg = new JSONObject().put("app", new JSONObject().put("interstitial_ad", "30").put("banner_ad", "1"))
                    .put("adtype_ctrl", new JSONObject().put("ad_weight", new JSONArray().put(new JSONObject().put("weight", "1:5"))));
            // cfg is nested as a JSON string inside the outer object, hence the toString.
            server.putAppConfig("polypuzzle360", new JSONObject().put("version", "1").put("cfg", cfg.toString())
                    .put("campaign", "[]").put("task", "[]").toString());
            // One ad network for interstitials and one for banners.
            JSONObject adnet = new JSONObject().put("name", "ironsrc").put("placement_id", "isAppKey_7").put("score", 5);
            JSONObject banner = new JSONObject().put("name", "inmobi").put("placement_id", "acct_1003");
            // The "100:0" weights give interstitials and banners to those networks; the priority-2
            // rule applies only on page "self" and gives its interstitial to self ads alone.
            server.putAdConfig("polypuzzle360", new JSONObject()
                    .put("adopt", new JSONObject().put("interstitial", new JSONObject().put("adnet", new JSONArray().put(adnet)))
                            .put("banner", new JSONObject().put("adnet", new JSONArray().put(banner))))
                    .put("adctrl", new JSONObject().put("ad_weight", new JSONArray().put(
                            new JSONObject().put("adtype", "interstitial").put("weight", "100:0").put("priority", 1))
                            .put(new JSONObject().put("adtype", "banner").put("weight", "100:0"))
                            // on page "self" the weights give the interstitial to the self ads only
                            .put(new JSONObject().put("adtype", "interstitial").put("weight", "0:1").put("priority", 2)
                                    .put("condition", "page_in:self"))))
                    .toString());
            // Launched only after both configs are in place, so the SDK start started by the home
            // screen after consent loads them.
            Activity home = AppStart.launch();
            // the user accepts the privacy policy, then tells the ew SDK's age dialog a birth date
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(com.ixtafen.policy.R.id.ew_policy_accept).performClick();
            assertTrue(AppStart.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ew_birthday) != null));
            Dialog age = ShadowDialog.getLatestDialog();
            // its policy link opens the app's privacy policy page
            Spanned policy = (Spanned) ((TextView) age.findViewById(R.id.ew_url)).getText();
            // Calls the first clickable span of the policy text directly, as a tap on the link
            // would.
            policy.getSpans(0, policy.length(), ClickableSpan.class)[0].onClick(age.findViewById(R.id.ew_url));
            assertEquals("http://img.sdk-domain.example/res/gdpr/polyaccount.html",
                    shadowOf(home.getApplication()).getNextStartedActivity().getDataString());
            // The root view holds the whole dialog, so its width is the dialog's width.
            View ageView = age.findViewById(R.id.ew_birthday).getRootView();
            AppStart.show("age dialog", ageView, "target/age-dialog.png");
            // At least 300 dp wide, converted to pixels with the display density.
            assertTrue(ageView.getWidth() >= 300 * home.getResources().getDisplayMetrics().density);
            ((TextView) age.findViewById(R.id.ew_birthday)).setText("05/2000");
            age.findViewById(R.id.ew_yes).performClick();
            // with no self campaign the self interstitial is not ready (nor does asking throw)
            assertTrue(AppStart.waitFor(() -> !SDKAgent.hasInterstitial("self") && SDKAgent.hasInterstitial("main")
                    && "1".equals(SDKAgent.getOnlineParam("banner_ad"))));
            assertTrue(SDKTools.canShowBanner());
            // the banner fills the home screen once it has loaded, without leaving it and coming back
            ViewGroup content = home.findViewById(android.R.id.content);
            // The banner's AdView is added as the last child of the content view.
            assertTrue(AppStart.waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof AdView));
            View bannerView = content.getChildAt(content.getChildCount() - 1);
            assertEquals(View.VISIBLE, bannerView.getVisibility());

            List<String> closed = new ArrayList<>();
            // The callback runs when the interstitial closes; waiting for it shows the first one
            // was shown and closed.
            SDKTools.showInterstitial(home, () -> closed.add("first"));
            assertTrue(AppStart.waitFor(() -> closed.size() == 1));
            // The showing flag is cleared once the ad closes.
            assertFalse(SDKTools.interstitialShowing);
            // within the 30 s of the online param the next one waits, though an ad is ready
            assertTrue(AppStart.waitFor(() -> SDKAgent.hasInterstitial("main")));
            SDKTools.showInterstitial(home, () -> closed.add("second"));
            // Idling runs any posted show; "closed" still holds only "first", so the second
            // request inside the 30 s was refused although an ad was ready.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("first"), closed);
            assertFalse(SDKTools.interstitialShowing);

            // the interstitial covered the home screen and hid the banner; back on the home screen it shows again
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            // A pause and resume stand for returning to the home screen, after which the banner
            // shows again.
            instrumentation.callActivityOnPause(home);
            instrumentation.callActivityOnResume(home);
            assertTrue(AppStart.waitFor(() -> bannerView.getVisibility() == View.VISIBLE));
            // the user buys remove-ads in the shop and comes back to the home screen: the banner goes
            instrumentation.callActivityOnPause(home);
            home.findViewById(com.love.poly.puzzle.game.R.id.ivShop).performClick();
            // The shop is built from the intent the shop view started.
            Activity shop = Robolectric.buildActivity(ShopActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            // The purchase result is set to OK before the tap so the remove-ads purchase succeeds.
            BillingStandIn.purchaseResponse = BillingClient.BillingResponseCode.OK;
            shop.findViewById(com.love.poly.puzzle.game.R.id.llAD).performClick();
            // The remove-ads flag is set asynchronously after the purchase, hence the wait.
            assertTrue(AppStart.waitFor(() -> (boolean) AppConfigUtil.IS_REMOVE_AD.getValue()));
            shop.finish();
            instrumentation.callActivityOnResume(home);
            assertTrue(AppStart.waitFor(() -> bannerView.getVisibility() != View.VISIBLE));
            assertFalse(SDKTools.canShowBanner());
            // Moving the main looper clock past the 30 s pacing leaves remove-ads as the reason
            // the third interstitial is refused.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
            SDKTools.showInterstitial(home, () -> closed.add("third"));
            assertFalse(SDKTools.interstitialShowing);
        }
    }
}
