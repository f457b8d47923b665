/*
 * Runs the SDK's start against a server that answers geo lookups and app config requests, and
 * checks what ends up in Constant, BaseAgent and the AppStart cache. Each test gets a fresh server
 * that holds version 7 of a config built by appConfig. Tests that call AppManager.updateData
 * directly clear Constant.version first. Completion is seen through InitCallback, through
 * InfoUpdateCallback, or by polling the cache, with await failing after 20 seconds.
 */
package com.ew.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ew.sdk.InitCallback;
import com.ew.sdk.SDKAgent;
import com.ew.sdk.utils.ConditionUtils;
import com.ixtafen.order.poly360.activity.IndexActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.EwSdkServer;

/** The SDK start (from the home screen) fetches the geo and the app config from the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class AppInitTest {
    static final String APP_KEY = "polypuzzle360";
    private EwSdkServer server;

    /**
     * The response body is a version plus cfg, campaign and task, each a JSON string inside the
     * outer object rather than a nested object. The weight string goes into the only ad_weight
     * entry, which lets a test send a config whose only weight is "0:0".
     */
    static String appConfig(String version, String weight) throws Exception {
        JSONObject cfg = new JSONObject()
                .put("pubid", "pub7")
                .put("ctrl", new org.json.JSONArray().put(new JSONObject().put("condition", "custom_ctrl:1$$show_rate:1").put("priority", 2)))
                .put("app", new JSONObject().put("interstitial_ad", "30"))
                .put("adtype_ctrl", new JSONObject().put("sys_log_ctrl", "adtype_out:video")
                        .put("ad_weight", new org.json.JSONArray().put(new JSONObject().put("weight", weight))));
        return new JSONObject().put("version", version).put("cfg", cfg.toString())
                .put("campaign", "[]").put("task", "[]").toString();
    }

    @Before
    public void setUp() throws Exception {
        server = new EwSdkServer(new File("src/test/standin/standin.p12"), "changeit");
        server.putAppConfig(APP_KEY, appConfig("7", "1:5"));
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static void await(CountDownLatch latch) throws InterruptedException {
        assertTrue("callback", latch.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void homeScreenStartFetchesGeoAndConfig() throws Exception {
        // The server answers DE for the loopback address the SDK's requests come from.
        server.putCountry("127.0.0.1", "DE");
        final List<String> steps = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        SDKAgent.setInitCallback(new InitCallback() {
            @Override
            public void onStart() {
                steps.add("start");
            }

            @Override
            public void onEnd() {
                steps.add("end");
                done.countDown();
            }
        });
        // Building the home activity is what starts the SDK; the test makes no init call of its
        // own.
        Robolectric.buildActivity(IndexActivity.class).setup();
        await(done);
        assertEquals(List.of("start", "end"), steps);
        // The upper-case answer is stored in lower case, marks the user as in the EU, and appears
        // in the config request path after the app key.
        assertEquals("de", Constant.cty);
        assertEquals(1, BaseAgent.isEu());
        assertTrue(server.configRequests.get(0).startsWith("/v3/1/" + APP_KEY + "/de/"));
        assertEquals("pub7", Constant.pubid);
        assertTrue(new JSONObject(AppStart.cache.getString("last_app_cfg")).has("app"));
        // The ctrl entry's condition names show_rate, so checkCtrl finds it; the sys_log_ctrl
        // string turns Constant.sys_log_ctrl into 1.
        assertTrue(ConditionUtils.checkCtrl("show_rate"));
        assertEquals(1, Constant.sys_log_ctrl);
    }

    @Test
    public void configWithOnlyAZeroWeightIsNotCached() throws Exception {
        // Cleared, so the outcome does not depend on a version that an earlier test left in
        // Constant.
        Constant.version = null;
        server.putAppConfig(APP_KEY, appConfig("8", "0:0"));
        AppManager.getInstance().updateData();
        // Polls about ten seconds, until updateData has replaced the -1 update time.
        for (int i = 0; i < 100 && AppStart.cache.getLong(Constant.APP_UPDATE_DATA_TIME) == -1; i++) {
            Thread.sleep(100);
        }
        assertEquals(null, AppStart.cache.getString("last_app_cfg"));
        // The update time is written back-dated: now in seconds, minus onresumeUpdateTime, plus an
        // hour. If onresumeUpdateTime were 7200, the stored time would be one hour before now. The
        // 5-second tolerance covers the time between the write and this line.
        long backdated = System.currentTimeMillis() / 1000 - Constant.onresumeUpdateTime + 3600L;
        assertTrue(Math.abs(AppStart.cache.getLong(Constant.APP_UPDATE_DATA_TIME) - backdated) < 5);
    }

    @Test
    public void sameVersionDoesNotRewriteTheCache() throws Exception {
        Constant.version = null;
        final CountDownLatch first = new CountDownLatch(1);
        BaseAgent.updateCallback = new InfoUpdateCallback() {
            @Override
            public void onCall() {
                first.countDown();
            }
        };
        AppManager.getInstance().updateData();
        await(first);
        assertEquals("7", AppStart.cache.getString("last_app_version"));
        // A marker replaces the cached cfg; the second update sees version 7 again, so it must
        // load pubid from the cache rather than write the server's cfg over it.
        AppStart.cache.put("last_app_cfg", "{\"pubid\":\"kept\"}");
        final CountDownLatch second = new CountDownLatch(1);
        BaseAgent.updateCallback = new InfoUpdateCallback() {
            @Override
            public void onCall() {
                second.countDown();
            }
        };
        AppManager.getInstance().updateData();
        await(second);
        assertEquals("kept", Constant.pubid);
    }

    @Test
    public void geoWithoutAnswerKeepsDeviceCountryAndCallsBack() throws Exception {
        final CountDownLatch latch = new CountDownLatch(1);
        // No country is registered on the server in this test, so the lookup gets no answer;
        // zeroing the last geo update time keeps updateGeo from skipping the lookup.
        Constant.loadGeoInfo(Constant.URL_GEO);
        AppStart.cache.putLong(Constant.APP_LAST_GEO_UPDATE_TIME, 0);
        Constant.cty = "us";
        com.ew.sdk.utils.GeoUtils.updateGeo(new InfoUpdateCallback() {
            @Override
            public void onCall() {
                latch.countDown();
            }
        });
        await(latch);
        assertEquals("us", Constant.cty);
        // With no answer, the preset country stays and isEu stays at -1, yet the callback still
        // runs.
        assertEquals(-1, BaseAgent.isEu());
    }

    @Test
    public void firstStartCountsFromZero() {
        // On a fresh cache the counter reads 0, and one initialize raises it to 1.
        assertEquals(0, AppStart.cache.getInt("first_run_app"));
        AppStart.getInstance().initialize();
        assertEquals(1, AppStart.cache.getInt("first_run_app"));
    }
}
