package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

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
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the ew SDK's own servers, for tests on this machine (the test JVM maps their host
 * names to 127.0.0.1):
 * <ul>
 * <li>config server (http, *sdk-domain.example): GET /v3/1/&lt;appkey&gt;/&lt;cty&gt;/&lt;lang&gt;
 * answers the app config put for that app key, Base64 then XOR with the app key, as the client
 * decodes it; unknown app keys get 404;</li>
 * <li>geo server (http, geo./g.sdk-domain.example): GET /g answers the country put for the
 * caller's address, whether it is in the EU/EEA, and the address;</li>
 * <li>image server (http, img.sdk-domain.example): the files put under their paths;</li>
 * <li>ad config server (https, config.adsdk.example): GET /v5/1/&lt;appkey&gt;/&lt;cty&gt; answers the
 * mediation config put for that app key as plain JSON, as the client reads it; unknown app keys
 * get 404;</li>
 * <li>time server (http, time.sdk.example): GET /getTime?tz=&lt;zone id&gt; answers the current time
 * in that zone as yyyy-MM-dd HH:mm:ss;</li>
 * <li>self-promotion wall templates (http, *sdk-domain.example): GET /res/p/p8.zip answers a zip of
 * the offer wall, task detail and more-games pages, which call the app through its JS bridge;</li>
 * <li>log credential server (https, cert.vendor.example): POST /getcert?appkey= checks the
 * x-auth-sn signature (MD5 of nonce&amp;ts&amp;appkey, ts within 5 minutes) for a known app key
 * and issues one-hour credentials.</li>
 * </ul>
 * Answers are gzip-compressed when the request accepts gzip. It listens on 127.0.0.1 only.
 */
public final class EwSdkServer implements Closeable {
    private static final Set<String> EU = new HashSet<>(Arrays.asList("at", "be", "bg", "hr", "cy", "cz",
            "dk", "ee", "fi", "fr", "de", "gr", "hu", "ie", "it", "lv", "lt", "lu", "mt", "nl", "pl", "pt",
            "ro", "sk", "si", "es", "se", "is", "li", "no", "gb"));

    private final HttpServer http;
    private final HttpsServer https;
    private final Map<String, String> configs = new ConcurrentHashMap<>();
    private final Map<String, String> adConfigs = new ConcurrentHashMap<>();
    private final Map<String, String> countries = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Credentials issued, as {appkey, AccessKeyId}. */
    public final List<String[]> issued = new CopyOnWriteArrayList<>();
    /** Paths of the ad config requests received. */
    public final List<String> adConfigRequests = new CopyOnWriteArrayList<>();
    /** Paths of the config requests received. */
    public final List<String> configRequests = new CopyOnWriteArrayList<>();

    public EwSdkServer(File keyStore, String password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, 80), 0);
        http.createContext("/", this::handle);
        https = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handle);
        http.start();
        https.start();
    }

    /** The app config of an app key: a JSON object {version, cfg, campaign, task}. */
    public void putAppConfig(String appkey, String json) {
        configs.put(appkey, json);
    }

    /** The mediation config of an app key: a JSON object {adopt, adctrl}. */
    public void putAdConfig(String appkey, String json) {
        adConfigs.put(appkey, json);
    }

    /** The country that callers from this address are in. */
    public void putCountry(String address, String cty) {
        countries.put(address, cty.toLowerCase());
    }

    public void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    @Override
    public void close() {
        http.stop(0);
        https.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).split(":")[0];
            String path = ex.getRequestURI().getPath();
            if (host.equals("cert.vendor.example")) {
                cert(ex);
            } else if (host.startsWith("geo.") || host.startsWith("g.")) {
                geo(ex);
            } else if (host.equals("config.adsdk.example") && path.startsWith("/v5/1/")) {
                adConfigRequests.add(path);
                String[] parts = path.split("/");
                String json = adConfigs.get(parts.length > 3 ? parts[3] : "");
                send(ex, json == null ? 404 : 200, json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("time.sdk.example") && path.equals("/getTime")) {
                String query = ex.getRequestURI().getQuery();
                String tz = query != null && query.startsWith("tz=") ? query.substring(3) : "UTC";
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                f.setTimeZone(TimeZone.getTimeZone(tz));
                send(ex, 200, f.format(new Date()).getBytes(StandardCharsets.UTF_8));
            } else if (host.startsWith("img.")) {
                byte[] data = files.get(path);
                send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data);
            } else if (host.endsWith("sdk-domain.example") && path.startsWith("/res/p/")) {
                template(ex);
            } else if (host.endsWith("sdk-domain.example") && path.startsWith("/v3/1/")) {
                config(ex, path);
            } else {
                send(ex, 404, new byte[0]);
            }
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void config(HttpExchange ex, String path) throws IOException {
        configRequests.add(path);
        String[] parts = path.split("/");
        String appkey = parts.length > 3 ? parts[3] : "";
        String json = configs.get(appkey);
        if (json == null) {
            send(ex, 404, new byte[0]);
            return;
        }
        byte[] b64 = Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8));
        byte[] key = appkey.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b64.length; i++) {
            b64[i] ^= key[i % key.length];
        }
        send(ex, 200, b64);
    }

    private void geo(HttpExchange ex) throws Exception {
        String address = ex.getRemoteAddress().getAddress().getHostAddress();
        String cty = countries.get(address);
        if (cty == null) {
            send(ex, 404, new byte[0]);
            return;
        }
        JSONObject json = new JSONObject();
        json.put("cty", cty);
        json.put("iseu", EU.contains(cty) ? 1 : 0);
        json.put("ip", address);
        send(ex, 200, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void cert(HttpExchange ex) throws Exception {
        String query = ex.getRequestURI().getRawQuery();
        String appkey = "";
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("appkey=")) {
                    appkey = URLDecoder.decode(pair.substring(7), "UTF-8");
                }
            }
        }
        String nonce = ex.getRequestHeaders().getFirst("x-auth-nonce");
        String ts = ex.getRequestHeaders().getFirst("x-auth-ts");
        String sn = ex.getRequestHeaders().getFirst("x-auth-sn");
        boolean fresh = ts != null && Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(ts)) <= 300;
        if (!"POST".equals(ex.getRequestMethod()) || !configs.containsKey(appkey) || nonce == null || !fresh
                || !md5(nonce + "&" + ts + "&" + appkey).equals(sn)) {
            send(ex, 403, new byte[0]);
            return;
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject json = new JSONObject();
        String id = "STS." + UUID.randomUUID().toString().replace("-", "");
        json.put("AccessKeyId", id);
        json.put("AccessKeySecret", UUID.randomUUID().toString());
        json.put("SecurityToken", UUID.randomUUID().toString());
        json.put("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000L)));
        issued.add(new String[]{appkey, id});
        send(ex, 200, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Template requests received. */
    public final List<String> templateRequests = new CopyOnWriteArrayList<>();

    private void template(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        templateRequests.add(path);
        if (!path.equals("/res/p/p8.zip")) {
            send(ex, 404, new byte[0]);
            return;
        }
        String js = "<script>function $(i){return document.getElementById(i);}"
                + "function item(a,i,f){var d=document.createElement('div');var m=document.createElement('img');"
                + "m.src=a.icon;m.width=48;d.appendChild(m);d.appendChild(document.createTextNode(' '+a.title+' '));"
                + "d.onclick=function(){f(i);};return d;}</script>";
        String[][] pages = {
                {"morewall.htm", "<h3 id='t'></h3><div id='l'></div><button onclick=\"MoreBridge.call('more','exit')\">X</button>"
                        + "<script>window.onBridgeReady=function(){var d=JSON.parse(MoreBridge.call('more','getMoreDatas'));"
                        + "$('t').textContent=d.moreTitle;d.list.forEach(function(a,i){$('l').appendChild(item(a,i,"
                        + "function(n){MoreBridge.call('more','gotoMarket',n);}));});};</script>"},
                {"offerwall.htm", "<h3 id='t'></h3><div id='l'></div><button onclick=\"OfferBridge.call('offer','exit')\">X</button>"
                        + "<script>window.onBridgeReady=function(){var d=JSON.parse(OfferBridge.call('offer','getOfferDatas'));"
                        + "$('t').textContent=d.offerTip;d.list.forEach(function(a,i){$('l').appendChild(item(a,i,"
                        + "function(n){OfferBridge.call('offer','gotoTaskDetial',n);}));});};</script>"},
                {"taskdetail.htm", "<img id='i' width=64><h3 id='t'></h3><p id='s'></p><p id='d'></p>"
                        + "<button id='g' onclick=\"OfferBridge.call('offer','gotoFollow')\"></button>"
                        + "<button onclick=\"OfferBridge.call('offer','exit')\">X</button>"
                        + "<script>window.onBridgeReady=function(){var d=JSON.parse(OfferBridge.call('offer','getTaskDetailData'));"
                        + "$('i').src=d.icon;$('t').textContent=d.title;$('s').textContent=d.sdesc;$('d').textContent=d.ldesc;"
                        + "$('g').textContent=d.offerTipEarn+' '+d.offerCoins;};</script>"}};
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bos)) {
            for (String[] page : pages) {
                zip.putNextEntry(new java.util.zip.ZipEntry(page[0]));
                zip.write(("<html><body>" + js + page[1] + "</body></html>").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        send(ex, 200, bos.toByteArray());
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip") && body.length > 0) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
                gz.write(body);
            }
            body = bos.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
