/*
 * Tests of where EwConfigSDK takes a key's value from, and how get reports it through ValueSource:
 * an adb property beats the remote value, a matching condition beats the remote value, the remote
 * value beats the saved copy, which beats the raw default, which beats the caller's default.
 * Remote values come from a temp JSON file that FirebaseRemoteConfig reads through a system
 * property; remote rewrites that file and activates it. Conditions read StatePool values, and
 * params_config marks keys as conditional or not changeable.
 */
package com.ixtafen.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixtafen.config.core.DefaultConfig;
import com.ixtafen.config.value.RemoteValue;
import com.ixtafen.pool.StatePool;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EwConfigSDKTest {
    /** params_config that the Firebase values carry: "cond_key" takes "cond" while filter "lvl" matches. */
    private static final String PARAMS_CONFIG =
            "{\"cond_key\":{\"conditional_Values\":[{\"filters\":[\"lvl\"],\"value\":\"cond\"}]},"
                    + "\"sticky_key\":{\"change_value\":false}}";

    /**
     * Temp file whose JSON FirebaseRemoteConfig reads as the fetched values; static because the
     * class-level setup writes it before any test.
     */
    private static File file;

    /** The app's start (PolyApplication) runs EwConfigSDK.init, whose Firebase fetch reads this file. */
    @BeforeClass
    public static void remoteFile() throws Exception {
        // The property must name the file before the first fetch; the first content carries only
        // params_config.
        file = File.createTempFile("firebase", ".json");
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.getPath());
        Files.write(file.toPath(), new JSONObject().put("params_config", PARAMS_CONFIG).toString().getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() throws Exception {
        // Each test starts with no remote values but the params rules, and idling the main looper
        // lets work posted by the activation run.
        remote(new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Drops the adb overrides that the ordering test sets, so FORCE_ADB does not leak into
        // other tests.
        ShadowSystemProperties.reset();
    }

    /** Publishes the remote values (plus params_config) as a Firebase fetch-and-activate does. */
    private void remote(JSONObject values) throws Exception {
        // params_config is written back each time; without it the condition and sticky rules would
        // vanish with the next activate.
        values.put("params_config", PARAMS_CONFIG);
        Files.write(file.toPath(), values.toString().getBytes(StandardCharsets.UTF_8));
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> rawDefaults() throws Exception {
        // DefaultConfig.configMap is a private static map of raw defaults; the test writes into it
        // to supply a LOCAL_CONFIG value.
        Field field = DefaultConfig.class.getDeclaredField("configMap");
        field.setAccessible(true);
        return (Map<String, String>) field.get(null);
    }

    /**
     * Checks both the string and the ValueSource that get reports.
     */
    private static void assertValue(String expected, EwConfigSDK.ValueSource source, RemoteValue value) {
        assertEquals(expected, value.asString());
        assertEquals(source, value.getSource());
    }

    @Test
    public void keyResolvesForceThenRemoteThenSavedThenRawDefaultThenCallerDefault() throws Exception {
        String key = "order_key";
        // Nothing else knows order_key yet, so the caller's default comes back as STATIC.
        assertValue("caller", EwConfigSDK.ValueSource.STATIC, EwConfigSDK.get(key, "caller"));
        rawDefaults().put(key, "raw");
        assertValue("raw", EwConfigSDK.ValueSource.LOCAL_CONFIG, EwConfigSDK.get(key, "caller"));
        remote(new JSONObject().put(key, "remote1"));
        assertValue("remote1", EwConfigSDK.ValueSource.REMOTE, EwConfigSDK.get(key, "caller"));
        // The remote value is gone: the saved one beats the raw default.
        remote(new JSONObject());
        assertValue("remote1", EwConfigSDK.ValueSource.LOCAL_SAVED, EwConfigSDK.get(key, "caller"));
        // getStringValue with no default returns the saved copy too.
        assertEquals("remote1", EwConfigSDK.getStringValue(key));
        remote(new JSONObject().put(key, "remote2"));
        assertValue("remote2", EwConfigSDK.ValueSource.REMOTE, EwConfigSDK.get(key, "caller"));
        // Both the general switch and the per-key property are needed for the adb value to win
        // over the remote one.
        ShadowSystemProperties.override("debug.ewanalytics.config", "true");
        ShadowSystemProperties.override("debug.ewanalytics.config." + key, "adb");
        assertValue("adb", EwConfigSDK.ValueSource.FORCE_ADB, EwConfigSDK.get(key, "caller"));
    }

    @Test
    public void callerDefaultIsNotSavedButRemoteValueIs() throws Exception {
        // The caller's default is not saved: a second call with b gets b, not a.
        assertEquals("a", EwConfigSDK.getStringValue("static_key", "a"));
        assertEquals("b", EwConfigSDK.getStringValue("static_key", "b"));
        assertTrue(EwConfigSDK.getBooleanValue("static_bool", true));
        // A remote true is saved, so after the remote key is dropped the saved true still beats
        // the false default.
        remote(new JSONObject().put("bool_key", "true"));
        assertTrue(EwConfigSDK.getBooleanValue("bool_key", false));
        remote(new JSONObject());
        assertTrue(EwConfigSDK.getBooleanValue("bool_key", false));
    }

    @Test
    public void conditionFilterWithGteMatchesStatePoolValue() throws Exception {
        // Filter lvl holds a JSON condition, cond_level at least 3; with 5 in StatePool it holds,
        // so cond_key takes cond from params_config as a CONDITION.
        remote(new JSONObject().put("cond_key", "plain").put("lvl", "{\"cond_level\":{\"$gte\":3}}"));
        StatePool.INSTANCE.set("cond_level", 5);
        assertValue("cond", EwConfigSDK.ValueSource.CONDITION, EwConfigSDK.get("cond_key", "caller"));
        // The filter watches the pool value: below 3 it no longer matches and the remote value wins.
        StatePool.INSTANCE.set("cond_level", 1);
        // The filter's state is kept in StatePool under $ft_lvl and is false once 1 < 3.
        assertFalse(StatePool.getBoolean("$ft_lvl", true));
        assertValue("plain", EwConfigSDK.ValueSource.REMOTE, EwConfigSDK.get("cond_key", "caller"));
    }

    @Test
    public void valueMarkedNotChangeableKeepsTheSavedValue() throws Exception {
        // sticky_key has change_value false: after first is read, the second publish leaves first
        // in place, reported as FORCE_REMOTE.
        remote(new JSONObject().put("sticky_key", "first"));
        assertEquals("first", EwConfigSDK.getStringValue("sticky_key", "d"));
        remote(new JSONObject().put("sticky_key", "second"));
        assertValue("first", EwConfigSDK.ValueSource.FORCE_REMOTE, EwConfigSDK.get("sticky_key", "d"));
    }

    @Test
    public void umengValuesReadThroughTheirOwnPlatform() throws Exception {
        // UMeng values come from their own temp file named by UMRemoteConfig.FILE_PROPERTY, and
        // the listener activates each fetched config.
        File umeng = File.createTempFile("umeng", ".json");
        Files.write(umeng.toPath(), "{\"ewHolidays\":\"[20260101]\"}".getBytes(StandardCharsets.UTF_8));
        System.setProperty(com.umeng.cconfig.UMRemoteConfig.FILE_PROPERTY, umeng.getPath());
        try {
            com.umeng.cconfig.UMRemoteConfig.getInstance().setOnNewConfigfecthed(
                    new com.umeng.cconfig.listener.OnConfigStatusChangedListener() {
                        @Override
                        public void onFetchComplete() {
                            com.umeng.cconfig.UMRemoteConfig.getInstance().activeFetchConfig();
                        }
                    });
            // getUMENG sees ewHolidays, while getRemoteConfig does not and returns the default.
            assertEquals("[20260101]", EwConfigSDK.getUMENG().getStringValue("ewHolidays", "[]"));
            assertEquals("[]", EwConfigSDK.getRemoteConfig().getStringValue("ewHolidays", "[]"));
        } finally {
            // Clearing the property keeps this UMeng file away from other tests.
            System.clearProperty(com.umeng.cconfig.UMRemoteConfig.FILE_PROPERTY);
        }
    }
}
