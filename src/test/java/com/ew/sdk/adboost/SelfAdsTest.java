/*
 * Drives the self-promotion ads end to end under Robolectric. Each test caches an app config and a
 * campaign list through loadConfig and lets SelfAgent load them. It then shows an ad and checks
 * its screen, the listener events and the store intent a click sends. setUp resets the exchange
 * rate and the push switch, which some tests change. Tests that need images or HTML templates
 * start a local server and poll until the download lands, since those loads run off the test
 * thread.
 */
package com.ew.sdk.adboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.common.utils.ImgLoader;
import com.ew.sdk.ExitListener;
import com.ew.sdk.R;
import com.ew.sdk.adboost.listener.AdListener;
import com.ew.sdk.plugin.AppStart;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.EwSdkServer;

/** Self-promotion ads from the cached app config. */
@RunWith(RobolectricTestRunner.class)
public class SelfAdsTest {
    /**
     * Events from every listener made by recorder, in arrival order. The list starts empty in each
     * test because JUnit makes a fresh instance per test.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * The name fills the title, description and package. For example, "Blocks" gives package
     * com.example.blocks, icon icons/Blocks.png and one image of type l at img/Blocks.png. adtype
     * may join several types with commas, as in "banner,native".
     */
    public static JSONObject campaign(String name, String adtype) throws Exception {
        return new JSONObject().put("name", name).put("title", name).put("sdesc", "Play " + name)
                .put("pkgname", "com.example." + name.toLowerCase()).put("adtype", adtype)
                .put("icon", "icons/" + name + ".png")
                .put("img", new JSONArray().put(new JSONObject().put("imgtype", "l").put("imgurl", "img/" + name + ".png")));
    }

    /** Caches an app config with these campaigns and loads it, as the SDK start does. */
    static void loadConfig(JSONObject cfg, JSONObject... campaigns) throws Exception {
        // An empty adtype_ctrl is added only when the caller gave none, so a test's own controls
        // are kept.
        if (!cfg.has("adtype_ctrl")) {
            cfg.put("adtype_ctrl", new JSONObject());
        }
        JSONArray list = new JSONArray();
        for (JSONObject c : campaigns) {
            list.put(c);
        }
        // initData reads both values from the cache, so the puts must come first; each call
        // replaces what an earlier call cached.
        AppStart.cache.put("last_app_cfg", cfg.toString());
        AppStart.cache.put("last_app_campaign", list.toString());
        SelfAgent.initData(AppStart.mApp);
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals text exactly;
     * returns null when none matches.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so posted work such as listener callbacks and
        // finishing happens before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each callback is appended to events as a word; errors are recorded as "error " followed by
     * the message.
     */
    private AdListener recorder() {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdError(String error) {
                events.add("error " + error);
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        };
    }

    @Before
    public void setUp() {
        // Both fields are static and some tests change them, so each test starts with exchange 1
        // and pushes on.
        SelfConstant.exchange = 1;
        SelfConstant.pushEnable = true;
    }

    @Test
    public void interstitialShowsTheCampaignAndAClickOpensItsStorePage() throws Exception {
        loadConfig(new JSONObject(), campaign("Blocks", "interstitial"));
        Application app = AppStart.mApp;
        InterstitialAd ad = InterstitialAd.getInstance();
        ad.setAdListener(recorder());
        ad.loadAd();
        assertTrue(ad.isReady());
        ad.show("main");
        // show starts AdActivity through the application, so the test builds that activity itself
        // from the captured intent.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), page.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(AdActivity.class, page).setup().get();
        View root = activity.getWindow().getDecorView();
        // Tapping the campaign title sends a market link for its package and, once the looper
        // runs, finishes the screen.
        findText(root, "Blocks").performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id=com.example.blocks"));
        idle();
        assertTrue(activity.isFinishing());
        // loaded comes from loadAd, show from show and clicked from the tap; finishing after the
        // click adds no closed event by this point.
        assertEquals("[loaded, show, clicked]", events.toString());
    }

    @Test
    public void bannerAndNativeViewsBindTheCampaign() throws Exception {
        try (EwSdkServer server = new EwSdkServer(new File("src/test/standin/standin.p12"), "changeit")) {
            // The server answers the campaign's image path with a bundled drawable, so the native
            // image download succeeds.
            server.putFile("/res/1/img/Stars.png", Files.readAllBytes(new File("src/main/res/drawable-nodpi/ew_placeholder.png").toPath()));
            loadConfig(new JSONObject(), campaign("Stars", "banner,native"));
            // a native ad fills once its image is in the cache
            for (int i = 0; i < 100 && !ImgLoader.getInstance().exists("http://img.sdk-domain.example/res/1/img/Stars.png"); i++) {
                // Up to 100 waits of 100 ms, ten seconds in all, before the banner and native ads
                // are loaded.
                Thread.sleep(100);
            }
            BannerAdView banner = new BannerAdView(AppStart.mApp);
            banner.setAdListener(recorder());
            banner.setAdSize(AdSize.BANNER);
            banner.loadAd();
            NativeAdView nativeView = new NativeAdView(AppStart.mApp);
            nativeView.setAdListener(recorder());
            nativeView.loadAd();
            // Idling lets both loads deliver their loaded callbacks before the events are checked.
            idle();
            assertEquals("[loaded, loaded]", events.toString());
            assertTrue(banner.isReady());
            assertEquals("Stars", ((TextView) banner.findViewById(R.id.ew_adTitle)).getText().toString());
            assertEquals("Play Stars", ((TextView) nativeView.findViewById(R.id.ew_adDesc)).getText().toString());
            // The banner's action button sends the store intent through the application, which is
            // where the next line looks for it.
            banner.findViewById(R.id.ew_adAction).performClick();
            Intent store = shadowOf(AppStart.mApp).getNextStartedActivity();
            assertTrue(store.getDataString().startsWith("market://details?id=com.example.stars"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exitAdTellsTheGameThatThePlayerLeaves() throws Exception {
        loadConfig(new JSONObject(), campaign("Blocks", "interstitial"));
        // showExit needs an activity to start the exit screen from, and a bare one is enough.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SelfAgent.showExit(game, new ExitListener() {
            @Override
            public void onExit() {
                events.add("exit");
            }
        });
        // The exit screen is an AdActivity built from the intent the game activity started.
        Activity dialog = Robolectric.buildActivity(AdActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        idle();
        assertTrue(ExitAd.getInstance().hasShowExit);
        // on the default 320x470 dp screen the player brings Exit into view and taps it there
        TextView exit = findText(dialog.getWindow().getDecorView(), "Exit");
        exit.requestRectangleOnScreen(new Rect(0, 0, exit.getWidth(), exit.getHeight()), true);
        idle();
        int[] at = new int[2];
        exit.getLocationOnScreen(at);
        DisplayMetrics screen = dialog.getResources().getDisplayMetrics();
        // Exit must have a height and lie fully inside the screen in pixels: its top at or below
        // 0, its bottom within heightPixels and its right edge within widthPixels.
        assertTrue(exit.getHeight() > 0 && at[1] >= 0 && at[1] + exit.getHeight() <= screen.heightPixels && at[0] + exit.getWidth() <= screen.widthPixels);
        exit.performClick();
        idle();
        assertEquals("[exit]", events.toString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void moreGamesWallListsTheCampaignsOnTheServedTemplate() throws Exception {
        try (EwSdkServer server = new EwSdkServer(new File("src/test/standin/standin.p12"), "changeit")) {
            loadConfig(new JSONObject(), campaign("Blocks", "more"), campaign("Stars", "more"));
            // The wall page is a template written under upZipTemplatePath in the background, so
            // the test waits up to ten seconds for morewall.htm to appear.
            File wall = new File(SelfConstant.upZipTemplatePath, "morewall.htm");
            for (int i = 0; i < 100 && !wall.exists(); i++) {
                Thread.sleep(100);
            }
            assertTrue(SelfAgent.hasMore());
            SelfAgent.showMore();
            Intent page = shadowOf(AppStart.mApp).getNextStartedActivity();
            Activity activity = Robolectric.buildActivity(AdActivity.class, page).setup().get();
            WebView webView = activity.findViewById(R.id.ew_webView);
            assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("morewall.htm"));
            JSONObject data = new JSONObject(prompt(webView, "MoreBridge://more/getMoreDatas?"));
            assertEquals(2, data.getJSONArray("list").length());
            assertEquals("Stars", data.getJSONArray("list").getJSONObject(1).getString("title"));
            // gotoMarket takes a list index, so 1 opens the store page of Stars.
            prompt(webView, "MoreBridge://more/gotoMarket?1");
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertTrue(store.getDataString().startsWith("market://details?id=com.example.stars"));
        }
    }

    /** What the page's bridge call answers, through the page's prompt handler. */
    static String prompt(WebView webView, String message) {
        final String[] answer = new String[1];
        // The result's receiver copies the answer out when the handler confirms it. If the handler
        // never confirms, prompt returns null.
        JsPromptResult result = new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult());
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "file:///", message, "", result);
        return answer[0];
    }

    @Test
    public void followTaskPaysItsCoinsOnce() throws Exception {
        // duration 0 lets the task complete at once, and 5 coins at exchange 10 pay 50.
        JSONObject follow = campaign("Page", "offer").put("tasktype", "follow").put("feature", "fb")
                .put("socialid", "x").put("duration", 0).put("coins", 5).put("uri", "https://social.example/x");
        loadConfig(new JSONObject(), follow);
        final List<Integer> paid = new ArrayList<>();
        // Payments are recorded instead of granted, so the test can count them.
        SelfAgent.activeListener = (Context context, int coins) -> paid.add(coins);
        SelfConstant.exchange = 10;
        assertTrue(SelfAgent.hasTask("fb"));
        SelfAgent.clickTask("fb", 5);
        assertEquals("https://social.example/x", shadowOf(AppStart.mApp).getNextStartedActivity().getDataString());
        SelfAgent.exeActiveTaskReward();
        // The reward is claimed twice. The single 50 in paid shows that the second claim pays
        // nothing, and afterwards the fb task is gone.
        SelfAgent.exeActiveTaskReward();
        assertEquals("[50]", paid.toString());
        assertTrue(!SelfAgent.hasTask("fb"));
    }

    @Test
    public void pushInItsWindowPostsANotification() throws Exception {
        // localtime "0-24" spans every hour, so the notification is due whatever time the test
        // runs.
        JSONObject push = new JSONObject().put("id", 1).put("localtime", "0-24").put("silencetime", "0,1").put("delay", "0-0")
                .put("info", new JSONArray().put(new JSONObject().put("title", "Come back").put("desc", "New levels")));
        loadConfig(new JSONObject().put("push", push));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SelfAgent.onCreate(game);
        // idle runs whatever showPush queued on the main looper before the notifications are
        // counted.
        SelfAgent.showPush(AppStart.mApp);
        idle();
        NotificationManager nm = (NotificationManager) AppStart.mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // The posted notification must carry an intent to open when tapped.
        assertNotNull(shadowOf(nm).getAllNotifications().get(0).contentIntent);
        assertEquals("Come back", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle().toString());
    }
}
