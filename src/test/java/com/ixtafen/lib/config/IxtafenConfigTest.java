/*
 * Robolectric tests of the remote config and A/B test layer, driven through IxtafenConfig and
 * IxtafenABTest. Each test writes its remote values as a JSON file and puts that file's path into
 * the system property named by FILE_PROPERTY. It then runs IxtafenCore.init, IxtafenConfig.init
 * and an idle of the main looper, in that order, before reading values. restart empties the static
 * state of the config classes by reflection but leaves SharedPreferences alone, so one test can
 * play two app starts. tearDown clears both file properties and sets the config mode back to
 * firebase, so no test inherits another's channel or files.
 */
package com.ixtafen.lib.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixtafen.lib.config.abtest.info.ABValueInfo;
import com.ixtafen.lib.core.IxtafenCore;
import com.love.poly.puzzle.game.AppStart;
import com.umeng.cconfig.UMRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class IxtafenConfigTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Clears the static state before every test, so none sees the init flags, plans or
        // listeners that an earlier test left behind.
        restart();
    }

    @After
    public void tearDown() {
        // Without this, a later test that publishes no file for a channel would still read the
        // last file named here.
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
        System.clearProperty(UMRemoteConfig.FILE_PROPERTY);
        // The first test switches the mode to umeng; this restores the firebase default that the
        // other tests read with.
        IxtafenCore.setConfigMode("firebase");
    }

    /** The core as the app's start left it: its shipped settings switch Firebase and Umeng on. */
    private void plugins() {
        IxtafenCore.init(context);
    }

    /** Puts the config statics back as a new process finds them; the prefs stay. */
    private static void restart() throws Exception {
        ((AtomicBoolean) field(IxtafenConfig.class, "isInit").get(null)).set(false);
        ((AtomicBoolean) field(IxtafenABTest.class, "isInit").get(null)).set(false);
        // The init flags are AtomicBooleans changed in place, while this one is a plain boolean
        // written through the Field.
        field(IxtafenABTest.class, "isInitConfigSuccess").set(null, false);
        // Emptying these maps, and the AbTestStorage cache below, means a plan seen after a
        // restart must have been read back from the prefs.
        for (String name : new String[]{"abHistoryMap", "parameterHistoryMap", "parameterValueMap", "adminHistoryMap"}) {
            ((Map<?, ?>) field(IxtafenABTest.class, name).get(null)).clear();
        }
        // The config object itself is kept and emptied in place: its test list and its fixed map
        // are cleared.
        Object config = field(IxtafenABTest.class, "abTestConfig").get(null);
        ((List<?>) field(config.getClass(), "abList").get(config)).clear();
        ((Map<?, ?>) field(config.getClass(), "fixed").get(config)).clear();
        ((List<?>) field(IxtafenABTest.class, "mOnABTestListenerList").get(null)).clear();
        ((Map<?, ?>) field(AbTestStorage.class, "cache").get(null)).clear();
    }

    /**
     * getDeclaredField sees only fields declared by that exact class, not inherited ones, and
     * throws NoSuchFieldException for a name it lacks, which fails the test in setUp.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Every call writes a new temp file; setting the property again replaces the path, so the last
     * publish for a property wins.
     */
    private static void publish(String property, String json) throws Exception {
        File file = File.createTempFile("config", ".json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(property, file.getPath());
    }

    @Test
    public void valuesComeFromTheChannelOfTheConfigMode() throws Exception {
        publish(FirebaseRemoteConfig.FILE_PROPERTY, "{\"k\":\"firebase\",\"n\":\"7\"}");
        publish(UMRemoteConfig.FILE_PROPERTY, "{\"k\":\"umeng\"}");
        plugins();
        IxtafenConfig.init(context, true);
        // Runs the tasks posted to the main looper, so the fetched values are in place before the
        // asserts read them.
        shadowOf(Looper.getMainLooper()).idle();
        // Firebase is the default mode; its fetch-and-activate ran in init.
        assertEquals("firebase", IxtafenConfig.getString("k", "def"));
        // The file holds n as the string "7"; getInt returns it as the number 7.
        assertEquals(7, IxtafenConfig.getInt("n", 0));
        assertEquals("def", IxtafenConfig.getString("missing", "def"));
        IxtafenConfig.setMode("umeng");
        assertEquals("umeng", IxtafenConfig.getString("k", "def"));
        // The umeng file has no n, so the default 3 comes back even though Firebase holds 7: the
        // two channels are not merged.
        assertEquals(3, IxtafenConfig.getInt("n", 3));
    }

    @Test
    public void abTestAssignsAWeightedPlanAndKeepsItAcrossRestarts() throws Exception {
        // One test, t1, with two plans: data[0] sets k to 1 and data[1] sets k to 2. Of the fixed
        // entries, a has an empty parameterMap and b sets f.
        publish(FirebaseRemoteConfig.FILE_PROPERTY, "{\"ABTest\":{\"abList\":[{\"name\":\"t1\",\"isOnlyNew\":false,"
                + "\"isOnlyEqualVer\":false,\"data\":[{\"k\":\"1\"},{\"k\":\"2\"}]}],"
                + "\"fixed\":{\"a\":{\"parameterMap\":{}},\"b\":{\"parameterMap\":{\"f\":\"fixed\"}}}}}");
        List<ABValueInfo> joined = new ArrayList<>();
        plugins();
        IxtafenConfig.init(context, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Added after init and before the first read of k; the test expects exactly one call,
        // naming t1, by the time that read returns.
        IxtafenABTest.addOnABTestListener(joined::add);
        String plan = IxtafenConfig.getString("k", null);
        assertTrue("1".equals(plan) || "2".equals(plan));
        assertEquals(1, joined.size());
        assertEquals("t1", joined.get(0).name);
        // An empty fixed entry does not hide the fixed values of the others.
        assertEquals("fixed", IxtafenConfig.getString("f", null));

        // The history may reach the prefs after getString returns, so this polls every 20 ms, for
        // up to 5 s, until the stored history names t1; restarting earlier could lose the plan.
        SharedPreferences prefs = context.getSharedPreferences("ab-test", Context.MODE_PRIVATE);
        long until = System.currentTimeMillis() + 5000;
        while (!prefs.getString("ab_test_ab_history_v3", "").contains("t1") && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        restart();
        // With the Firebase file gone the second start has no ABTest config at all, so the plan
        // asserted below can only come from the prefs.
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
        plugins();
        IxtafenConfig.init(context, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(plan, IxtafenConfig.getString("k", null));
        // Plan 1 is data[0] and gets suffix A, plan 2 is data[1] and gets B; for plan 1 the full
        // name is t1_A.
        assertEquals("t1_" + (plan.equals("1") ? "A" : "B"), IxtafenABTest.getPlanFullName("t1"));
    }

    @Test
    public void abTestEventCarriesThePlayersPlan() throws Exception {
        publish(FirebaseRemoteConfig.FILE_PROPERTY, "{\"ABTest\":{\"abList\":[{\"name\":\"t1\",\"isOnlyNew\":false,"
                + "\"isOnlyEqualVer\":false,\"data\":[{\"k\":\"1\"},{\"k\":\"2\"}]}]}}");
        plugins();
        IxtafenConfig.init(context, true);
        // Starts the app; its policy dialog is accepted by the click below, once the looper has
        // run.
        AppStart.launch();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.ixtafen.policy.R.id.ew_policy_accept).performClick();
        String plan = IxtafenConfig.getString("k", null);

        Map<String, Object> params = new HashMap<>();
        params.put("level", 5);
        params.put("stars", 2);
        // Tracing plan 1: the group is A, so level 5 is also sent as level_AB_t1 = 5_A and stars 2
        // as stars_AB_t1 = 2_A, while level itself stays the integer 5.
        IxtafenABTest.event("level_end", params);
        // The last event kept by the poly360 agent is the one just sent.
        List<Map<String, Object>> events = YFDataAgent.sharedInstance("poly360").getEvents();
        Map<String, Object> sent = events.get(events.size() - 1);
        assertEquals("level_end", sent.get("event"));
        assertEquals(5, sent.get("level"));
        String group = plan.equals("1") ? "A" : "B";
        // each of the event's own parameters is tagged with the player's group
        assertEquals("5_" + group, sent.get("level_AB_t1"));
        assertEquals("2_" + group, sent.get("stars_AB_t1"));
    }

    @Test
    public void abTestGatesKeepUsersOut() throws Exception {
        // No config is published here; tests are handed straight to addTest.
        IxtafenABTest.init(context, true);
        int now = IxtafenABTest.getAppInfo().nowVerCode;
        com.ixtafen.lib.config.abtest.config.ABConfig newer = new com.ixtafen.lib.config.abtest.config.ABConfig();
        newer.name = "newer";
        newer.appVer = now + 1;
        newer.isOnlyEqualVer = false;
        // Two plans for g1, x then z; newer asks for a version one above the installed one.
        newer.data.add(java.util.Collections.singletonMap("g1", "x"));
        newer.data.add(java.util.Collections.singletonMap("g1", "z"));
        // Rejected, since the installed version is below appVer.
        assertTrue(!IxtafenABTest.addTest(newer));
        com.ixtafen.lib.config.abtest.config.ABConfig equal = new com.ixtafen.lib.config.abtest.config.ABConfig();
        equal.name = "equal";
        equal.appVer = now;
        equal.data.add(java.util.Collections.singletonMap("g2", "y"));
        // appVer equals the installed version, so this test is accepted and its single plan gives
        // g2 = y.
        assertTrue(IxtafenABTest.addTest(equal));
        // Below, g1 is read five times: were the plan picked at random between x and z, all five
        // would be x only once in 32 runs.
        assertEquals("y", IxtafenABTest.getString("g2", null));
        // Kept out of a test, the user reads its first plan.
        for (int i = 0; i < 5; i++) assertEquals("x", IxtafenABTest.getString("g1", null));
    }
}
