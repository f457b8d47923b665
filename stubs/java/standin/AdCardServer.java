package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the server of the ad card (IxtafenAdCard): it serves the card config and the card
 * files put under their paths (404 for others, 500 for paths set to fail), over http on a free port
 * of 127.0.0.1. The online parameter ad_card_url is pointed at {@link #url(String)}.
 */
public final class AdCardServer implements Closeable {
    private final HttpServer http;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Boolean> failing = new ConcurrentHashMap<>();
    /** Paths of the requests received. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public AdCardServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    public void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    /** Requests for this path get a server error. */
    public void fail(String path) {
        failing.put(path, true);
    }

    @Override
    public void close() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(path);
        byte[] data = files.get(path);
        int code = failing.containsKey(path) ? 500 : data == null ? 404 : 200;
        byte[] body = code == 200 ? data : new byte[0];
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
