/*
 * Exercises the http client and the config decoding against a local server that is started for
 * each test and closed after it. setUp stores one app config under the key the tests use, so
 * requests for that key reach it while other keys get an error status. The tests cover a
 * synchronous get with a gzip answer, an async post and an async get with callbacks, the
 * LocalUtils encrypt and decode pair, and url escaping in Request.
 */
package com.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.utils.http.Callback;
import com.common.utils.http.HttpUtils;
import com.common.utils.http.Request;
import com.common.utils.http.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.EwSdkServer;

/** The http client against a local server (gzip answers), and the config decoding. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private EwSdkServer server;

    @Before
    public void setUp() throws Exception {
        server = new EwSdkServer(new File("src/test/standin/standin.p12"), "changeit");
        // Later requests ask for this key. A request with any other key, such as "unknown", gets
        // an error answer.
        server.putAppConfig("k3y", "{\"version\":\"2\"}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void getDecodesGzipAndTheConfigEncoding() throws Exception {
        Response response = HttpUtils.get("http://sdk-domain.example/v3/1/k3y/us/en");
        assertEquals(200, response.responseCode);
        // Header names are compared without regard to case, so the check holds however the answer
        // writes Content-Encoding.
        assertTrue(response.responseHeader.entrySet().stream().anyMatch(
                h -> "Content-Encoding".equalsIgnoreCase(h.getKey()) && h.getValue().contains("gzip")));
        // The client has already unzipped the body, but it is still in the config encoding, which
        // LocalUtils.decode undoes with the same key.
        String body = LocalUtils.decode(new String(response.responseContent, "utf-8"), "k3y");
        assertEquals("2", new JSONObject(body).getString("version"));
    }

    @Test
    public void asyncPostWithHeadersReachesOnResponse() throws Exception {
        String nonce = UUID.randomUUID().toString();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> headers = new HashMap<>();
        headers.put("x-auth-nonce", nonce);
        headers.put("x-auth-ts", ts);
        // The signature is the MD5 of nonce, timestamp and key joined by "&" in that order. A
        // fresh nonce and the current second make each request distinct.
        headers.put("x-auth-sn", EncryptUtils.encryptMD5(nonce + "&" + ts + "&k3y"));
        // The callback runs off the test thread, so its outcome is handed over through a future
        // that the assertion waits on for up to 20 seconds.
        final CompletableFuture<String> result = new CompletableFuture<>();
        HttpUtils.post("https://cert.vendor.example/getcert?appkey=k3y", headers, "", new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                result.complete("failure");
            }

            @Override
            public void onResponse(Response response) {
                result.complete(new String(response.responseContent));
            }
        });
        // The answer must be JSON whose AccessKeyId starts with "STS.". A failure completes the
        // future with "failure", which makes the JSON parse throw.
        assertTrue(new JSONObject(result.get(20, TimeUnit.SECONDS)).getString("AccessKeyId").startsWith("STS."));
    }

    @Test
    public void errorStatusGoesToOnFailure() throws Exception {
        final CompletableFuture<String> result = new CompletableFuture<>();
        HttpUtils.get("http://sdk-domain.example/v3/1/unknown/us/en", new Callback<String>() {
            @Override
            public void onSuccess(String body) {
                result.complete("success");
            }

            @Override
            public void onFailure(Exception e) {
                result.complete("failure");
            }
        });
        assertEquals("failure", result.get(20, TimeUnit.SECONDS));
    }

    @Test
    public void decodeReversesEncryptOfBase64() {
        String encoded = LocalUtils.encrypt(android.util.Base64.encodeToString("hi there".getBytes(), android.util.Base64.NO_WRAP), "key");
        assertEquals("hi there", LocalUtils.decode(encoded, "key"));
        // Input that is not valid encoded text decodes to null instead of throwing.
        assertNull(LocalUtils.decode("-1", "key"));
    }

    @Test
    public void spacesInTheLastPathSegmentAreEncoded() {
        // Only the space in the file name is escaped, as %20; the scheme, host and slashes stay as
        // they are.
        assertEquals("http://img.sdk-domain.example/res/1/a%20b.png", new Request("http://img.sdk-domain.example/res/1/a b.png").url);
    }
}
