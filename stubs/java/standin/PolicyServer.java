package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the project's own policy servers, for tests on this machine: the token service
 * (POST https://dms.policy-api.example/token and https://dms.example/token, JSON
 * {grant_type: client_credentials, app_secret: &lt;app id&gt;, scope: alarm}, issues a token to a
 * known app), the ID check (GET /idcard/verify?cardNo&amp;realName with that Bearer token; the number
 * must carry a valid check code and belong to the registered holder of that name) and the holiday
 * calendar (GET https://cdn.dms.example/holiday/&lt;yyyy&gt;/&lt;MM&gt;.json). It listens on 127.0.0.1
 * only; the test JVM maps the host names there.
 */
public final class PolicyServer implements Closeable {

    private static final int[] FACTORS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    private final HttpsServer server;
    private final Set<String> apps = ConcurrentHashMap.newKeySet();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> holders = new ConcurrentHashMap<>();
    private final Map<String, String> holidays = new ConcurrentHashMap<>();

    /** Starts on 127.0.0.1:port with the given PKCS12 key store as its certificate. */
    public PolicyServer(File keyStore, String password, int port) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, password.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    /** An app that may get tokens. */
    public PolicyServer addApp(String appId) {
        apps.add(appId);
        return this;
    }

    /** A person the ID register knows. */
    public PolicyServer addHolder(String cardNo, String realName) {
        holders.put(cardNo.toUpperCase(), realName);
        return this;
    }

    /** The holiday JSON of one month ("MM-DD" keys), e.g. month "2026/05". */
    public PolicyServer putHolidays(String yearSlashMonth, String json) {
        holidays.put(yearSlashMonth, json);
        return this;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if ("POST".equals(method) && path.equals("/token")) {
                token(exchange);
            } else if ("GET".equals(method) && path.equals("/idcard/verify")) {
                verify(exchange);
            } else if ("GET".equals(method) && path.startsWith("/holiday/") && path.endsWith(".json")) {
                String json = holidays.get(path.substring("/holiday/".length(), path.length() - ".json".length()));
                if (json == null) error(exchange, 404, "no such month");
                else send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
            } else {
                error(exchange, 404, "not found");
            }
        } finally {
            exchange.close();
        }
    }

    private void token(HttpExchange exchange) throws IOException {
        JSONObject request;
        try {
            request = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            error(exchange, 400, "body is not JSON");
            return;
        }
        if (!"client_credentials".equals(request.optString("grant_type")) || !"alarm".equals(request.optString("scope"))) {
            error(exchange, 400, "unsupported grant");
        } else if (!apps.contains(request.optString("app_secret"))) {
            error(exchange, 401, "unknown app");
        } else {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            send(exchange, 200, ("{\"data\":{\"access_token\":\"" + token + "\",\"token_type\":\"bearer\"}}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private void verify(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ") || !tokens.contains(authorization.substring(7))) {
            error(exchange, 401, "invalid token");
            return;
        }
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String cardNo = query.getOrDefault("cardNo", "").toUpperCase();
        String realName = query.getOrDefault("realName", "");
        boolean result = hasValidCheckCode(cardNo) && realName.equals(holders.get(cardNo));
        send(exchange, 200, ("{\"data\":{\"result\":" + result + "}}").getBytes(StandardCharsets.UTF_8));
    }

    private static boolean hasValidCheckCode(String cardNo) {
        if (!cardNo.matches("\\d{17}[0-9X]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (cardNo.charAt(i) - '0') * FACTORS[i];
        return CHECK_CODES.charAt(sum % 11) == cardNo.charAt(17);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        send(exchange, status, ("{\"error\":{\"status\":" + status + ",\"message\":\"" + message + "\"}}").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
