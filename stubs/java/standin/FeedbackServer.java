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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the project's own feedback servers, for tests on this machine: the config CDN
 * (GET https://cdn.dms.ixtafen.cn/apps/&lt;appId&gt;/feedback.json and feedback_tips.json, read
 * from dataDir/apps/&lt;appId&gt;/) and the feedback API (POST https://api.ixtafen.com/v2/auth,
 * which checks app_id against dataDir/apps/&lt;appId&gt;/app_secret and issues a token, and the
 * multipart POST /v2/feedback, which needs that Bearer token and keeps the parts it received).
 * It listens on 127.0.0.1 only; the test JVM maps the host names there.
 */
public final class FeedbackServer implements Closeable {

    /** One multipart part as received. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] body;

        Part(String name, String fileName, String contentType, byte[] body) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** One accepted feedback: the app that the token was issued to, and its parts in order. */
    public static final class Submission {
        public final String appId;
        public final List<Part> parts;

        Submission(String appId, List<Part> parts) {
            this.appId = appId;
            this.parts = Collections.unmodifiableList(parts);
        }

        /** The text of the first part with this name, or null. */
        public String field(String name) {
            for (Part part : parts) {
                if (part.name.equals(name)) return part.text();
            }
            return null;
        }

        public List<Part> files() {
            List<Part> files = new ArrayList<>();
            for (Part part : parts) {
                if (part.fileName != null) files.add(part);
            }
            return files;
        }
    }

    private static final Pattern APP_FILE = Pattern.compile("/apps/([^/]+)/(feedback\\.json|feedback_tips\\.json)");
    private static final Pattern DISPOSITION_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern DISPOSITION_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private final File dataDir;
    private final HttpsServer server;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final List<Submission> submissions = new CopyOnWriteArrayList<>();

    /**
     * Starts on 127.0.0.1:port with the given PKCS12 key store as its certificate.
     */
    public FeedbackServer(File dataDir, File keyStore, String password, int port) throws Exception {
        this.dataDir = dataDir;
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

    /** Feedback accepted so far, oldest first. */
    public List<Submission> submissions() {
        return submissions;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).split(":")[0];
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (host.equals("cdn.dms.ixtafen.cn") && method.equals("GET")) {
                serveConfig(exchange, path);
            } else if (host.equals("api.ixtafen.com") && method.equals("POST") && path.equals("/v2/auth")) {
                auth(exchange);
            } else if (host.equals("api.ixtafen.com") && method.equals("POST") && path.equals("/v2/feedback")) {
                feedback(exchange);
            } else {
                error(exchange, 404, "not found");
            }
        } finally {
            exchange.close();
        }
    }

    private void serveConfig(HttpExchange exchange, String path) throws IOException {
        Matcher m = APP_FILE.matcher(path);
        File file = m.matches() ? new File(new File(new File(dataDir, "apps"), m.group(1)), m.group(2)) : null;
        if (file == null || !file.isFile()) {
            error(exchange, 404, "not found");
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private void auth(HttpExchange exchange) throws IOException {
        String appId;
        String secret;
        try {
            JSONObject request = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            appId = request.getString("app_id");
            secret = request.getString("app_secret");
        } catch (JSONException e) {
            error(exchange, 400, "bad request");
            return;
        }
        File secretFile = new File(new File(new File(dataDir, "apps"), appId), "app_secret");
        if (appId.contains("/") || !secretFile.isFile()
                || !new String(Files.readAllBytes(secretFile.toPath()), StandardCharsets.UTF_8).trim().equals(secret)) {
            error(exchange, 401, "invalid app_id or app_secret");
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, appId);
        send(exchange, 200, ("{\"data\":{\"access_token\":\"" + token + "\",\"token_type\":\"Bearer\"}}").getBytes(StandardCharsets.UTF_8));
    }

    private void feedback(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String appId = authorization != null && authorization.startsWith("Bearer ")
                ? tokens.get(authorization.substring(7)) : null;
        if (appId == null) {
            error(exchange, 401, "invalid access token");
            return;
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        List<Part> parts = at < 0 || !type.startsWith("multipart/form-data") ? null
                : parseMultipart(readAll(exchange.getRequestBody()), type.substring(at + 9).replace("\"", ""));
        if (parts == null) {
            error(exchange, 400, "multipart/form-data expected");
            return;
        }
        Submission submission = new Submission(appId, parts);
        if (!appId.equals(submission.field("app_id")) || submission.field("feedback_type_id") == null) {
            error(exchange, 422, "app_id and feedback_type_id are required");
            return;
        }
        submissions.add(submission);
        send(exchange, 200, ("{\"data\":{\"id\":" + submissions.size() + "}}").getBytes(StandardCharsets.UTF_8));
    }

    /** Splits a multipart body at its boundaries; null when it is not well formed. */
    private static List<Part> parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delimiter, 0);
        if (pos < 0) return null;
        while (true) {
            pos += delimiter.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') return parts;
            pos += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int next = indexOf(body, delimiter, pos);
            if (headerEnd < 0 || next < 0 || headerEnd > next) return null;
            String name = null;
            String fileName = null;
            String contentType = null;
            for (String line : new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = DISPOSITION_NAME.matcher(line);
                    if (n.find()) name = n.group(1);
                    Matcher f = DISPOSITION_FILE.matcher(line);
                    if (f.find()) fileName = f.group(1);
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring(13).trim();
                }
            }
            if (name == null) return null;
            int start = headerEnd + 4;
            byte[] content = new byte[Math.max(0, next - 2 - start)];
            System.arraycopy(body, start, content, 0, content.length);
            parts.add(new Part(name, fileName, contentType, content));
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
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
