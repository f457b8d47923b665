/*
 * Builds an ad config from SOURCES on the server, launches the app, and then takes each source in
 * order. It waits until the SDK reports the source as loaded, shows it, and checks that the
 * listener saw exactly one show and one close, in that order. The listener appends to events from
 * whatever thread calls back, and waitFor polls conditions over that list. Natives are checked by
 * their layout in the banner slot. Dialog interstitials are checked by size and closed with their
 * close button. The self interstitial is closed by running its started activity through its
 * lifecycle. The banner is checked first, and again at the end once the native is hidden.
 */
package com.ew.sdk.nads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.ew.sdk.R;
import com.ew.sdk.SDKAgent;
import com.ew.sdk.ads.AdListener;
import com.ew.sdk.adboost.AdActivity;
import com.ew.sdk.adboost.SelfAdsTest;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.NativeAdAdapter;
import com.ew.sdk.nads.view.AdView;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.ixtafen.order.poly360.utils.SDKTools;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.EwSdkServer;

/**
 * Ad networks: the mediation config from the ad config server loads each network's source through
 * the adapter factory, and the self ads where the weights give them; each shows on a page that bars
 * the others (close_show), calling back once, natives in the home's banner slot, and the banner's
 * view lands in the banner container.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkAdsTest {
    /**
     * Each row holds an ad type, a network name and a placement id; a null placement marks a self
     * ad, which gets a weight entry instead of an adnet entry. Order matters: the self native
     * comes last, so the final hideNative leaves no native showing.
     */
    private static final String[][] SOURCES = {
            {"interstitial", "ironsrc", "isKey_7"}, {"interstitial", "chartboost", "cb_Default"},
            {"interstitial", "facebook", "fb_inter"}, {"interstitial", "inmobi", "acct_1001"},
            {"interstitial", "toutiao", "tt_901"}, {"interstitial", "smaato", "pub_130"},
            {"interstitial", "fineboost", "fine_inter"}, {"interstitial", "adnative", "gms_inter"},
            {"interstitial", "fbidding", "fbd_inter"}, {"video", "vungle", "vg_reward"},
            {"native", "facebook", "fb_native"}, {"native", "adnative", "gms_native"},
            // the self ads (no placement): the weights give them the page of their name
            {"interstitial", "fineadboost", null}, {"native", "fineadboost", null}};
    /**
     * Copy-on-write because SDK callbacks add to it from other threads while polling lambdas on
     * the test thread read it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void eachConfiguredNetworkLoadsAndShows() throws Exception {
        try (EwSdkServer server = new EwSdkServer(new File("src/test/standin/standin.p12"), "changeit")) {
            // The banner type is seeded with one network before the loop; no row in SOURCES is a
            // banner, so this stays its only source.
            JSONObject adopt = new JSONObject().put("banner", new JSONObject().put("adnet", new JSONArray()
                    .put(new JSONObject().put("name", "inmobi").put("placement_id", "acct_1003"))));
            JSONArray closeShow = new JSONArray();
            // The default entry comes first; the loop then appends one entry per self ad, with
            // priority 2 and a page_in condition that names the ad.
            JSONArray weights = new JSONArray().put(new JSONObject().put("adtype", "default").put("weight", "100:0"));
            for (String[] source : SOURCES) {
                if (source[2] == null) {
                    weights.put(new JSONObject().put("adtype", source[0]).put("weight", "0:1").put("priority", 2)
                            .put("condition", "page_in:" + source[1]));
                    continue;
                }
                JSONObject type = adopt.optJSONObject(source[0]);
                if (type == null) { // max_filled: the cache manager loads that many sources of a type at once
                    adopt.put(source[0], type = new JSONObject().put("max_filled", 9).put("adnet", new JSONArray()));
                }
                // Every other source becomes one adnet entry under its type, in SOURCES order, and
                // each type is created on first use.
                type.getJSONArray("adnet").put(new JSONObject().put("name", source[1]).put("placement_id", source[2]));
                // One close_show rule per source: its condition joins the source's type and a
                // page_out on its name with $$, and the value is the network name.
                closeShow.put(new JSONObject().put("condition", "adtype_in:" + source[0] + "$$page_out:" + source[1])
                        .put("value", source[1]));
            }
            // Registered once; the last assertion expects exactly one request for it, so the SDK
            // must not fetch the ad config again during the run.
            server.putAdConfig(Constant.appkey, new JSONObject().put("adopt", adopt).put("adctrl", new JSONObject()
                    .put("close_show", closeShow).put("ad_weight", weights)).toString());
            // the self campaigns come with the app config
            server.putAppConfig(Constant.appkey, new JSONObject().put("version", "1").put("cfg", "{\"adtype_ctrl\":{\"ad_weight\":[{\"weight\":\"1:5\"}]}}").put("task", "[]")
                    .put("campaign", new JSONArray().put(SelfAdsTest.campaign("Blocks", "interstitial"))
                            .put(SelfAdsTest.campaign("Stars", "native")).toString()).toString());
            // The Stars campaign's image is served from the app's placeholder drawable, so the
            // self native has a real image to decode.
            server.putFile("/res/1/img/Stars.png", Files.readAllBytes(new File("src/main/res/drawable-nodpi/ew_placeholder.png").toPath()));

            // The returned activity is used for the banner container, the banner slot lookup and
            // the full-screen size checks.
            Activity activity = com.love.poly.puzzle.game.AppStart.launch();
            NGAdsAgent.setAdListener(new AdListener() {
                @Override
                public void onAdLoadSucceeded(AdBase ad) {
                }

                @Override
                public void onAdNoFound(AdBase ad) {
                }

                @Override
                public void onAdError(AdBase ad, String msg, Exception e) {
                    events.add("error " + ad.name + " " + msg);
                }

                @Override
                public void onAdShow(AdBase ad) {
                    events.add("show " + ad.name + " " + ad.type + " " + ad.page);
                }

                @Override
                public void onAdClosed(AdBase ad) {
                    events.add("closed " + ad.name + " " + ad.type);
                }
            });
            // Set before initData, so the video source is loaded without a delay and can be ready
            // within the wait below.
            NGAdsAgent.setDelayLoadVideoTime(0);
            // Called only after the listener is in place, so no callback from the first loads is
            // missed.
            NGAdsAgent.initData(AppStart.mApp);

            // the banner first: a native on show holds banners back
            assertTrue(com.love.poly.puzzle.game.AppStart.waitFor(() -> SDKAgent.hasBanner("main")));
            SDKTools.showBanner(activity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The banner counts as shown when the content view's last child is an AdView whose
            // first child is the banner network's view; events is the failure message, so load
            // errors show in the report.
            assertTrue(events.toString(), com.love.poly.puzzle.game.AppStart.waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof AdView
                    && ((AdView) content.getChildAt(content.getChildCount() - 1)).getChildAt(0) instanceof com.inmobi.ads.InMobiBanner));
            // Kept so the final check can see this same view visible again after the native is
            // hidden.
            AdView banner = (AdView) content.getChildAt(content.getChildCount() - 1);
            ViewGroup slot = activity.findViewById(com.love.poly.puzzle.game.R.id.bannerLayout);
            for (String[] source : SOURCES) {
                String type = source[0], name = source[1];
                boolean video = "video".equals(type), isNative = "native".equals(type);
                // Each source is waited for by its own name, through the has-method for its type:
                // hasVideo, hasNative or hasInterstitial.
                assertTrue(name + " " + type + " " + events, com.love.poly.puzzle.game.AppStart.waitFor(() -> video ? SDKAgent.hasVideo(name)
                        : isNative ? NGAdsAgent.hasNative(name) : SDKAgent.hasInterstitial(name)));
                // Drops queued started activities, so the self interstitial check below sees only
                // the activity that this show starts.
                shadowOf(AppStart.mApp).clearNextStartedActivities();
                if (video) {
                    SDKAgent.showVideo(name);
                } else if (isNative) {
                    NGAdsAgent.showNative(slot, 1, name);
                } else {
                    SDKAgent.showInterstitial(name);
                }
                // The expected show event repeats the name as the page, so a show on any other
                // page never matches, and neither does a show of another source.
                String shown = "show " + name + " " + type + " " + name, closed = "closed " + name + " " + type;
                if (isNative) { // in the home's banner slot, scaled down from its design size; texts in a column
                    assertTrue(name + " " + events, com.love.poly.puzzle.game.AppStart.waitFor(() -> slot.getChildCount() > 0
                            && events.contains(shown)));
                    // The ad view sits one level inside the slot's first child; it must have the
                    // adapter's design height, and its first child must be as wide as the ad
                    // itself.
                    View ad = ((ViewGroup) slot.getChildAt(0)).getChildAt(0);
                    assertEquals(NativeAdAdapter.designHeight, ad.getLayoutParams().height);
                    assertEquals(ad.getWidth(), ((ViewGroup) ad).getChildAt(0).getWidth());
                    com.love.poly.puzzle.game.AppStart.show(name + " native", slot, "target/slot-" + name + ".png");
                    com.love.poly.puzzle.game.AppStart.show(name + " native", ad, "target/native-" + name + ".png");
                    View title = ad.findViewById(R.id.ew_nativeAdTitle), desc = ad.findViewById(R.id.ew_nativeAdDesc);
                    // A layout without a title view passes; otherwise the title must have height,
                    // and the description must start at or below the title's bottom.
                    assertTrue(title == null || title.getHeight() > 0 && desc.getTop() >= title.getBottom());
                    // Natives are not closed here, so the close, order and count checks below
                    // apply only to full-screen ads.
                    continue;
                }
                if ("fineadboost".equals(name)) { // the self interstitial is the SDK's own page, which leaving closes
                    assertTrue(com.love.poly.puzzle.game.AppStart.waitFor(() -> shadowOf(AppStart.mApp).peekNextStartedActivity() != null));
                    // Takes the pending intent and runs the activity through setup, pause, stop
                    // and destroy; leaving it this way must fire onAdClosed for the wait below.
                    Robolectric.buildActivity(AdActivity.class, shadowOf(AppStart.mApp).getNextStartedActivity()).setup().pause().stop().destroy();
                }
                assertTrue(name + " " + events, com.love.poly.puzzle.game.AppStart.waitFor(() -> events.contains(shown)));
                // a native ad shows in the SDK's own dialog, full screen, which its close button closes
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The latest dialog can be left over from an earlier source, so only a dialog that
                // is still showing and has a close button is treated as this ad's page; other
                // sources must close without help.
                if (dialog.isShowing() && dialog.findViewById(R.id.ew_closeBtn) != null) {
                    View page = dialog.getWindow().getDecorView();
                    com.love.poly.puzzle.game.AppStart.show(name + " interstitial", page, "target/interstitial-" + name + ".png");
                    View screen = activity.getWindow().getDecorView();
                    // Full screen means the dialog's decor view matches the activity's height and
                    // its root layout matches the activity's width.
                    assertEquals(screen.getHeight(), page.getHeight());
                    assertEquals(screen.getWidth(), dialog.findViewById(R.id.ew_rootLayout).getWidth());
                    dialog.findViewById(R.id.ew_closeBtn).performClick();
                }
                assertTrue(name + " " + events, com.love.poly.puzzle.game.AppStart.waitFor(() -> events.contains(closed)));
                // Across the whole list, the show must come before the close, and each must appear
                // exactly once for this source, so a repeated callback fails here.
                assertTrue(events.indexOf(shown) < events.indexOf(closed));
                assertEquals(events.toString(), 1, Collections.frequency(events, shown));
                assertEquals(events.toString(), 1, Collections.frequency(events, closed));
            }
            // the self native (shown last), once hidden, lets the banner show again
            NGAdsAgent.hideNative();
            // Showing the banner again must make the AdView kept from the start visible.
            SDKTools.showBanner(activity);
            assertTrue(com.love.poly.puzzle.game.AppStart.waitFor(() -> banner.getVisibility() == View.VISIBLE));
            // Exactly one ad config request over the whole run.
            assertEquals(1, server.adConfigRequests.size());
        }
    }
}
