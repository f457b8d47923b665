/*
 * Sends events through DataAgent.trackEvent and inspects what the log client recorded as received,
 * checking the log's fields and that each request carried credentials the server issued. One
 * server is made lazily before the first test and closed after the class. awaitCredentials
 * launches the app and polls until LogApiClient can send. sent() then polls the received groups
 * for the log whose _token matches the event name. Tests rely on credentials the SDK keeps between
 * tests, which is why the server is static.
 */
package com.ew.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.aliyun.sls.android.sdk.LOGClient;
import com.ew.sdk.data.statistics.LogApiClient;
import com.ew.sdk.data.utils.YiException;
import com.ew.sdk.plugin.BaseAgent;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

import standin.EwSdkServer;

/** trackEvent reaches the log service with the app, device and network fields. */
@RunWith(RobolectricTestRunner.class)
public class TrackEventTest {
    /**
     * Static, so every test talks to the server whose issued credentials the SDK already holds;
     * replacing it per test would leave the SDK with credentials no server knows.
     */
    private static EwSdkServer server;

    /**
     * Made in the first test's environment (its TLS needs the security providers that the test sets
     * up), and kept: the SDK keeps the log credentials that it issued.
     */
    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new EwSdkServer(new File("src/test/standin/standin.p12"), "changeit");
            // Registers an empty JSON object as the app config for the key that every log must
            // carry as _appkey.
            server.putAppConfig("polypuzzle360", "{}");
        }
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /** The log of this token that the log service received, or null. */
    private static JSONObject sent(String token) throws Exception {
        // Polls up to 100 times at 100 ms, about ten seconds, rescanning every received group each
        // pass; only the first log in each group's __logs__ array is looked at.
        for (int i = 0; i < 100; i++) {
            for (String[] group : LOGClient.received) {
                JSONObject log = new JSONObject(group[1]).getJSONArray("__logs__").getJSONObject(0);
                if (token.equals(log.optString("_token"))) {
                    // A match also asserts that group[0] is the token's path and that group[2]
                    // equals the second element of some credential the server issued, so a log
                    // sent with other credentials fails here rather than being returned.
                    assertEquals("vendor-loghub/" + token, group[0]);
                    assertTrue(server.issued.stream().anyMatch(c -> c[1].equals(group[2])));
                    return log;
                }
            }
            Thread.sleep(100);
        }
        // Callers call methods on the result directly, so a log that never arrived ends the test
        // with an exception.
        return null;
    }

    /**
     * Starts the app (the home screen starts the SDK), then waits for log credentials from the cert
     * server; an event before them only asks again.
     */
    private static void awaitCredentials() throws Exception {
        com.love.poly.puzzle.game.AppStart.launch();
        // No test ever passes warm_up to sent(), so this log, if it goes out late, cannot be
        // mistaken for a test's event.
        DataAgent.trackEvent("warm_up", null);
        // The same ten-second poll as sent(); the assertion after it stops the test instead of
        // letting it go on without credentials.
        for (int i = 0; i < 100 && !LogApiClient.getInstance().canSend(); i++) {
            Thread.sleep(100);
        }
        assertTrue(LogApiClient.getInstance().canSend());
    }

    @Test
    public void trackEventReachesLogService() throws Exception {
        awaitCredentials();
        // The property map's "lv" entry must come back as a top-level string field of the log,
        // next to the SDK's own underscore fields.
        DataAgent.trackEvent("level_end", Collections.singletonMap("lv", "3"));
        JSONObject log = sent("level_end");
        assertEquals("3", log.getString("lv"));
        assertEquals("polypuzzle360", log.getString("_appkey"));
        assertEquals("com.love.poly.puzzle.game", log.getString("_app_pkg"));
        assertTrue(log.has("_uid"));
        // the advertising id, looked up off the main thread since the app's start
        assertFalse(log.getString("_gid").isEmpty());
        assertTrue(log.has("_net_type"));
        assertTrue(log.has("_model"));
    }

    @Test
    public void declinedPolicyLeavesOutUserIds() throws Exception {
        awaitCredentials();
        // With the policy declined, the log must drop _uid, _gid and _operator but still carry
        // _reg.
        BaseAgent.setPolicyResult(false);
        DataAgent.trackEvent("level_fail", null);
        JSONObject log = sent("level_fail");
        assertFalse(log.has("_uid"));
        assertFalse(log.has("_gid"));
        assertFalse(log.has("_operator"));
        assertTrue(log.has("_reg"));
    }

    @Test
    public void emptyTokenIsRefused() {
        try {
            DataAgent.trackEvent("", null);
            // fail() throws an AssertionError, which is not an Exception, so it escapes the catch
            // below and fails the test when nothing is thrown.
            fail();
        } catch (Exception e) {
            // Any exception other than YiException fails this check, so the refusal must come from
            // the SDK's own check and happen synchronously.
            assertTrue(e instanceof YiException);
        }
    }
}
