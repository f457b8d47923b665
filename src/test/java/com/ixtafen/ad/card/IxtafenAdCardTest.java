/*
 * Robolectric tests drive IxtafenAdCard from a launched app. They cover showing the card dialog
 * from the bundled config, a click that opens the store page, a click that downloads an apk,
 * closing the dialog, the resume counter and cool-down, the show limit, skipping installed apps,
 * and finding cached files by hash. setUp resets the card's static fields through reflection,
 * initializes the YF agent and records how many events it already holds, so newEvents sees only
 * this test's events. The static helpers pump the main looper, wait for a dialog and search view
 * trees by text.
 */
package com.ixtafen.ad.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.ixtafen.ad.card.dialog.NativeAdCardDialog;
import com.ixtafen.ad.card.info.AdInfo;
import com.ixtafen.service.core.AdCardServiceTest;
import com.ixtafen.service.core.FileDownloader;
import com.ixtafen.service.core.IxtafenServiceConfig;
import com.love.poly.puzzle.game.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.AdCardServer;

@RunWith(RobolectricTestRunner.class)
public class IxtafenAdCardTest {
    private Activity activity;
    private YFDataAgent agent;
    /**
     * Baseline index into the agent's event list. The list keeps growing across tests in the same
     * JVM, so newEvents slices from here.
     */
    private int eventsBefore;

    @Before
    public void setUp() throws Exception {
        activity = AppStart.launch();
        // The reset runs before each test, so a show or config from an earlier test cannot affect
        // this test's count, cool-down or config state.
        resetCard();
        IxtafenAdCard.initYFDataAgent();
        // The events the card sends are read from this shared instance.
        agent = YFDataAgent.sharedInstance("YOUR_YF_APP_KEY");
        eventsBefore = agent.getEvents().size();
    }

    /** The show count as the class starts it, read before any show. */
    private static Object startShowNum;

    /** The card's state is static and outlives a test in this JVM: start with no config and no show. */
    public static void resetCard() throws Exception {
        set("mConfigInfo", null);
        set("lastShowTime", 0L);
        // Captured only on the first reset in the JVM, before any show has raised the count. Each
        // later reset restores that same starting value.
        if (startShowNum == null) {
            startShowNum = field("allShowNum").get(null);
        }
        set("allShowNum", startShowNum);
        IxtafenAdCard.isConfigSuccess = false;
    }

    /**
     * The card's fields are private statics, so they are opened by reflection. set passes null as
     * the receiver.
     */
    private static Field field(String name) throws Exception {
        Field f = IxtafenAdCard.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void set(String name, Object value) throws Exception {
        field(name).set(null, value);
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idling the looper and sleeping 10 ms, which is about 5 s. The loop
        // ends quietly on time-out and leaves the failure to the caller's assertion.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs whatever the step that made done true posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Dialog waitForDialog() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Window focus is given by hand and the looper idled, so anything the dialog does on
        // gaining focus has run before the caller reads its views.
        dialog.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Depth-first search that adds every TextView whose text matches exactly. contentEquals
     * compares against any CharSequence, including styled text. out is returned so a call can be
     * used inline.
     */
    public static List<View> find(View view, String text, List<View> out) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
        return out;
    }

    /**
     * Only the events after the baseline are kept. With eventsBefore=5 and 8 events in the list,
     * only entries 5 to 7 are scanned for a matching "event" value.
     */
    private List<Map<String, Object>> newEvents(String name) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> all = agent.getEvents();
        for (Map<String, Object> e : all.subList(eventsBefore, all.size())) {
            if (name.equals(e.get("event"))) {
                out.add(e);
            }
        }
        return out;
    }

    @Test
    public void showWithBundledConfigOpensCardDialog() throws Exception {
        // No init call here, so the config shipped with the app supplies the card "Sample game".
        assertTrue(IxtafenAdCard.show(activity));
        Dialog dialog = waitForDialog();
        assertTrue(dialog instanceof NativeAdCardDialog);
        View root = dialog.getWindow().getDecorView();
        assertEquals("More games", ((TextView) root.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(find(root, "Sample game", new ArrayList<>()).isEmpty());
        assertEquals("has_ad", newEvents("ad_call").get(0).get("flags"));
        assertEquals("ew_card", newEvents("ad_show").get(0).get("ad_type"));
    }

    @Test
    public void cardClickOpensStorePageAndCloseEndsTheDialog() throws Exception {
        IxtafenAdCard.show(activity);
        View root = waitForDialog().getWindow().getDecorView();
        // "Play" is the button on the bundled card. Its click starts an activity and does not
        // download.
        View go = find(root, "Play", new ArrayList<>()).get(0);
        go.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.android.vending", intent.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.sample.game", intent.getDataString());
        assertEquals("card_sample", newEvents("ad_click").get(0).get("ad_id"));

        // Robolectric runs the close button's fade-in (closeStartDelay 3000 ms) to its end while
        // the dialog shows; the button is enabled once it ends.
        View close = root.findViewById(R.id.ivClose);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(close.isEnabled());
        close.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Closing is reported as exactly one ad_cancel.
        assertEquals(1, newEvents("ad_cancel").size());
    }

    @Test
    public void apkCardClickDownloadsTheApkUnderItsTitle() throws Exception {
        AdCardServer server = new AdCardServer();
        try {
            // The card's link points at this apk URL, which is spliced in before "ad_type" in the
            // served card JSON.
            String apk = server.url("/card/game.apk");
            // the stand-in's card, with a link to an apk
            server.putFile("/card/apk.json", String.format(AdCardServiceTest.CARD, server.url("/card/a.png"))
                    .replace("\"ad_type\"", "\"link\":\"" + apk + "\",\"ad_type\"").getBytes(StandardCharsets.UTF_8));
            AdCardServiceTest.pointCardUrlAt(server, "/card/apk.json");
            // init fetches the config from the local server. isConfigSuccess turns true once it is
            // loaded, and the test waits for that before showing.
            IxtafenAdCard.init(activity);
            waitFor(() -> IxtafenAdCard.isConfigSuccess);
            IxtafenAdCard.show(activity);
            find(waitForDialog().getWindow().getDecorView(), "Get", new ArrayList<>()).get(0).performClick();
            ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
            assertEquals(1, downloads.getRequestCount());
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
            assertEquals(apk, request.getUri().toString());
            assertEquals("Remote game", request.getTitle().toString());
            assertTrue(request.getDestination().getPath().endsWith("/Remote game.apk"));
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            server.close();
            // Runs in finally because the card URL was pointed at the closed server, so the
            // service config is loaded again for later tests.
            IxtafenServiceConfig.init(activity);
        }
    }

    @Test
    public void showOnResumeKeepsOffsetAndCoolDown() throws Exception {
        // Under the bundled config, 2 as the second argument sends ad_call with no_ad and shows no
        // dialog, while 3 shows the card. The call right after a show, with 4, falls within the
        // cool-down and gets no_ad again.
        IxtafenAdCard.showOnResume(activity, 2);
        waitFor(() -> newEvents("ad_call").size() == 1);
        assertEquals("no_ad", newEvents("ad_call").get(0).get("flags"));
        assertNull(ShadowDialog.getLatestDialog());

        IxtafenAdCard.showOnResume(activity, 3);
        waitForDialog().dismiss();
        assertEquals("has_ad", newEvents("ad_call").get(1).get("flags"));

        IxtafenAdCard.showOnResume(activity, 4);
        // No dialog comes, so the wait is on the ad_call count. The third one is the answer to
        // this call.
        waitFor(() -> newEvents("ad_call").size() == 3);
        assertEquals("no_ad", newEvents("ad_call").get(2).get("flags"));
    }

    @Test
    public void showOnResumeStopsAtMaxShow() throws Exception {
        // the bundled config's maxShow is 2; the cool-down is let pass between shows
        for (int shown = 0; shown < 2; shown++) {
            // Each round shows and dismisses the card, and lastShowTime is then set to 0 so the
            // cool-down does not block the next round.
            IxtafenAdCard.showOnResume(activity, 3);
            waitForDialog().dismiss();
            set("lastShowTime", 0L);
        }
        // The third call comes after two shows. The cool-down was cleared, so no_ad can only come
        // from the show limit.
        IxtafenAdCard.showOnResume(activity, 3);
        waitFor(() -> newEvents("ad_call").size() == 3);
        assertEquals("no_ad", newEvents("ad_call").get(2).get("flags"));
    }

    @Test
    public void installedAppsAreNotShown() throws Exception {
        // The shadow package manager reports the bundled card's package as installed.
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.example.sample.game";
        shadowOf(activity.getPackageManager()).installPackage(info);
        // answer[0] starts true, so a false can only come from the callback. answer[1] records
        // that the callback ran, which may happen later.
        boolean[] answer = {true, false};
        IxtafenAdCard.hasAd(activity, hasAd -> {
            answer[0] = hasAd;
            answer[1] = true;
        });
        waitFor(() -> answer[1]);
        assertFalse(answer[0]);
    }

    @Test
    public void cachedFileIsFoundByHashWithItsSuffix() throws Exception {
        // FileDownloader is initialized before getFileByHash is used to locate the cache file.
        FileDownloader.init(activity);
        AdInfo info = new AdInfo();
        info.type = AdInfo.TYPE_IMAGE;
        info.img = "https://cdn.dms.example/ad_card/missing.webp";
        info.mime = "image/webp";
        info.defHash = "h1";
        // The file is laid down at the path for hash "h1" with suffix ".webp", matching the
        // AdInfo's defHash and mime.
        File file = FileDownloader.getFileByHash("h1", ".webp");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        AdInfo.AdFileDescriptor fd = info.getAdFileDescriptor();
        assertNotNull(fd);
        assertEquals("file://" + file.getAbsolutePath(), fd.path);
        fd.close();
    }
}
