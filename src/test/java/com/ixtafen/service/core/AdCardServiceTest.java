/*
 * Robolectric tests of where the ad card takes its config: the bundled one, or a remote one whose
 * URL arrives as the ad_card_url parameter of the online rules. Each test runs against a local
 * AdCardServer that serves or fails chosen paths; pointCardUrlAt loads rules naming one of its
 * URLs, which a later IxtafenAdCard.init or the pending fetch then uses. tearDown closes the
 * server and re-inits the service config from its asset, so the pointed URL does not carry into
 * other tests. A last test checks how RuleConfig filters choose a parameter's value.
 */
package com.ixtafen.service.core;

import static com.ixtafen.ad.card.IxtafenAdCardTest.find;
import static com.ixtafen.ad.card.IxtafenAdCardTest.resetCard;
import static com.ixtafen.ad.card.IxtafenAdCardTest.waitFor;
import static com.ixtafen.ad.card.IxtafenAdCardTest.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.ixtafen.ad.card.IxtafenAdCard;
import com.ixtafen.ad.card.R;
import com.love.poly.puzzle.game.AppStart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import standin.AdCardServer;

@RunWith(RobolectricTestRunner.class)
public class AdCardServiceTest {
    /**
     * A card with one ad, r1, of weight 1; its %s is filled by String.format with the image URL.
     * The broken-config test removes "maxShow":5, from this text.
     */
    public static final String CARD = "{\"title\":{\"global\":\"New games\"},\"button\":{\"global\":\"Get\"},"
            + "\"cdTime\":0,\"isOpen\":true,\"offset\":0,\"maxShow\":5,\"loopCount\":1,\"closeStartDelay\":0,"
            + "\"configs\":[{\"weight\":1,\"ad_id\":\"r1\",\"pkg\":\"com.example.remote\",\"adgroup_id\":\"g\","
            + "\"ad_type\":\"card\",\"locales\":{\"global\":{\"caption\":\"Remote game\",\"alternativeText\":\"D\","
            + "\"mime\":\"image/png\",\"url\":\"%s\",\"hash\":\"r1\"}}}]}";
    private AdCardServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // A new server for each test; tearDown closes it.
        server = new AdCardServer();
        activity = AppStart.launch();
        resetCard();
        // The card's first init: the service's rules from the asset (no card URL), the bundled card config.
        IxtafenAdCard.init(activity);
    }

    @After
    public void tearDown() {
        server.close();
        IxtafenServiceConfig.init(activity);
    }

    /** The online rules arrive with ad_card_url pointing at the stand-in. */
    public static String pointCardUrlAt(AdCardServer server, String path) throws Exception {
        String url = server.url(path);
        // One string parameter with no conditional values, so its default, the server URL, is what
        // every lookup gets. The false is the same flag that filtersChooseTheParameterValue sets
        // to true to match its isTest filter.
        RuleConfig.loadConfig(new JSONObject("{\"parameters\":{\"ad_card_url\":{\"value_type\":\"string\","
                + "\"default_value\":\"" + url + "\",\"conditional_values\":[]}}}"), false);
        return url;
    }

    /** Native graphics, as the start command draws: its BitmapFactory reads java.io's file descriptors. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void remoteConfigReplacesBundledOneAndIsCached() throws Exception {
        String image = server.url("/card/remote.png");
        server.putFile("/card/remote.json", String.format(CARD, image).getBytes(StandardCharsets.UTF_8));
        // The served image is the close button's PNG from the app's resources; the width asserted
        // last is that file's.
        server.putFile("/card/remote.png", Files.readAllBytes(Paths.get("src/main/res/drawable-nodpi/ad_close.png")));
        String url = pointCardUrlAt(server, "/card/remote.json");
        // Right after the URL is pointed, the remote fetch has not finished, so no ad is reported
        // yet.
        assertFalse(IxtafenAdCard.hasAd(activity));
        waitFor(() -> IxtafenAdCard.isConfigSuccess);
        assertTrue(IxtafenAdCard.hasAd(activity));
        // The config JSON is kept on disk under the URL it came from; the image is downloaded on
        // its own and waited for.
        assertTrue(FileDownloader.getFile(url).exists());
        waitFor(() -> FileDownloader.exists(image));
        assertTrue(FileDownloader.exists(image));

        IxtafenAdCard.show(activity);
        View root = waitForDialog().getWindow().getDecorView();
        assertFalse(find(root, "Remote game", new ArrayList<>()).isEmpty());
        // the card shows the decoded image
        ImageView view = root.findViewById(R.id.ivImage);
        // The image can arrive after the dialog is up, so this waits for the bitmap before reading
        // its width.
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
        assertEquals(96, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void failedOrBrokenRemoteConfigLeavesBundledOne() throws Exception {
        // The server fails this path; waiting until it is requested makes sure the failed fetch
        // happened before going on.
        server.fail("/card/down.json");
        pointCardUrlAt(server, "/card/down.json");
        IxtafenAdCard.init(activity);
        waitFor(() -> server.requests.contains("/card/down.json"));
        // a config that lacks a required key (maxShow) is rejected whole
        server.putFile("/card/broken.json", String.format(CARD, "x").replace("\"maxShow\":5,", "").getBytes(StandardCharsets.UTF_8));
        String broken = pointCardUrlAt(server, "/card/broken.json");
        IxtafenAdCard.init(activity);
        // The cached file shows the broken JSON was fetched; the extra 300 ms gives its parsing
        // time to finish before isConfigSuccess is read.
        waitFor(() -> FileDownloader.getFile(broken).exists());
        Thread.sleep(300);
        assertFalse(IxtafenAdCard.isConfigSuccess);

        IxtafenAdCard.show(activity);
        // The dialog still shows the bundled card's Sample game.
        assertFalse(find(waitForDialog().getWindow().getDecorView(), "Sample game", new ArrayList<>()).isEmpty());
    }

    @Test
    public void filtersChooseTheParameterValue() throws Exception {
        JSONObject rules = new JSONObject("{\"filters\":{\"test\":{\"isTest\":true},\"android\":{\"platform\":\"android\"}},"
                + "\"parameters\":{\"p\":{\"value_type\":\"string\",\"default_value\":\"d\",\"conditional_values\":["
                + "{\"value\":\"t\",\"filters\":[\"test\",\"android\"]},{\"value\":\"a\",\"filters\":[\"android\"]}]}}}");
        // With isTest true both conditional values match and the first listed, t, is taken; with
        // false the test filter fails and the android-only value a is taken.
        RuleConfig.loadConfig(rules, true);
        assertEquals("t", RuleConfig.getParameter("p").getString());
        RuleConfig.loadConfig(rules, false);
        assertEquals("a", RuleConfig.getParameter("p").getString());
    }
}
