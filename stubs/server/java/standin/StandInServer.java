/*
 * Stand-in for the shop's servers: the "BS" REST API, the Interactive.asmx form API, the wallet
 * ("open API") and payment-signing gateways, the SMS gateway (codes go to the log), and the plain
 * HTTP the app fetches (images, splash ad, web pages, weather, update package).
 *
 * The app's URLs stay as written; the JVM that runs the app maps their host names to this machine
 * with -Djdk.net.hosts.file=stubs/server/hosts and trusts stubs/server/truststore.p12 for the https
 * host. One server per port the URLs use; every port answers every path.
 *
 * Tests call start() (once per JVM; a second call, from any class loader, finds it running) and the
 * few static hooks below, which talk to the running server over the loopback interface.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** The app's REST host; images, pages and the update package are served under it too. */
    static final String BASE = "http://api.erp.mall.example:30010/";
    static final int[] HTTP_PORTS = {30010, 80};
    static final int HTTPS_PORT = 443;
    static final String PASSWORD = "standin";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson ENVELOPE = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Object LOCK = new Object();
    private static final List<HttpServer> servers = new ArrayList<>();
    static Store store;
    static boolean newerVersion;

    private StandInServer() {
    }

    /** Starts the stand-in unless it already answers on this machine. */
    public static synchronized void start() {
        if (ping()) return;
        try {
            store = Store.load(new File(dir(), "seed.json"), GSON);
            for (int port : HTTP_PORTS) servers.add(HttpServer.create(new InetSocketAddress(port), 50));
            HttpsServer https = HttpsServer.create(new InetSocketAddress(HTTPS_PORT), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            servers.add(https);
        } catch (Exception e) {
            for (HttpServer s : servers) s.stop(0);
            servers.clear();
            throw new IllegalStateException("stand-in server cannot start: " + e, e);
        }
        for (HttpServer s : servers) {
            s.createContext("/", StandInServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
        log("listening on ports 30010, 80 and 443 (https)");
    }

    /** Runs the stand-in alone until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        if (ping()) {
            log("already running");
            return;
        }
        start();
        Thread.currentThread().join();
    }

    // ---- hooks for tests (they work from any class loader: they ask the running server) ----

    /** The last SMS code the stand-in sent to this mobile, or null. */
    public static String lastSmsCode(String mobile) {
        String c = control("sms?mobile=" + mobile);
        return c.isEmpty() ? null : c;
    }

    /** Serve a version record newer than the app (true) or the current one (false). */
    public static void setNewerVersion(boolean newer) {
        control("newer?on=" + newer);
    }

    /** Marks an unpaid order paid, as the payment provider's notice would; false if it cannot be. */
    public static boolean markOrderPaid(String orderNo) {
        return "true".equals(control("paid?order=" + orderNo));
    }

    /** Moves an order to a state the shop sets (e.g. 2 shipped, 8 refunded); false if unknown. */
    public static boolean setOrderState(String orderNo, int state) {
        return "true".equals(control("state?order=" + orderNo + "&state=" + state));
    }

    /** Adds cat-coins to a customer's wallet, as the daily check-in would. */
    public static void giveCoins(String mobile, int coins) {
        control("coins?mobile=" + mobile + "&n=" + coins);
    }

    /** Drops every change and reloads the seed. */
    public static void reset() {
        control("reset");
    }

    private static String control(String what) {
        start();
        try {
            HttpURLConnection c = local("/_standin/" + what);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server not reachable", e);
        }
    }

    private static HttpURLConnection local(String path) throws IOException {
        URL url = new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), HTTP_PORTS[0], path);
        return (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
    }

    private static boolean ping() {
        try {
            HttpURLConnection c = local("/_standin/ping");
            c.setConnectTimeout(500);
            c.setReadTimeout(2000);
            try (InputStream in = c.getInputStream()) {
                return "stand-in".equals(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            return false;
        }
    }

    private static String controlCall(Req r) throws Exception {
        switch (r.path) {
            case "/_standin/ping": return "stand-in";
            case "/_standin/sms": return String.valueOf(store.lastSms.getOrDefault(r.s("mobile"), ""));
            case "/_standin/newer": newerVersion = Boolean.parseBoolean(r.s("on")); return "ok";
            case "/_standin/reset": store = Store.load(new File(dir(), "seed.json"), GSON); newerVersion = false; log("reset"); return "ok";
            case "/_standin/paid": {
                Store.Order o = store.order(r.s("order"));
                if (o == null || o.OrderState != 0) return "false";
                store.paid(o, "alipay");
                return "true";
            }
            case "/_standin/coins": store.coins(store.byMobile(r.s("mobile")), r.i("n"), "签到奖励"); return "ok";
            case "/_standin/state": {
                Store.Order o = store.order(r.s("order"));
                if (o == null) return "false";
                o.OrderState = r.i("state");
                return "true";
            }
            default: return "";
        }
    }

    // ---- plumbing ----

    static void log(String s) {
        System.out.println("[stand-in] " + s);
    }

    static File dir() {
        return new File(System.getProperty("server.dir", "stubs/server"));
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir(), "keystore.p12"))) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        // sets up the JDK's TLS tables now, before a test environment puts its own security
        // provider first (Robolectric's Conscrypt cannot make every curve the JDK lists)
        ctx.createSSLEngine();
        return ctx;
    }

    /** One request: query and form fields in one case-insensitive map (callers mix cases). */
    static final class Req {
        final String method, path, body;
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String[] g = new String[0];

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            String raw = ex.getRequestURI().getPath();
            path = raw.length() > 1 && raw.endsWith("/") ? raw.substring(0, raw.length() - 1) : raw;
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.contains("form-urlencoded")) parse(body);
        }

        private void parse(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
                p.put(dec(k), dec(v));
            }
        }

        private static String dec(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k) { return (int) Store.toLong(p.get(k)); }
        double d(String k) { return Store.toDouble(p.get(k)); }
        boolean has(String k) { return !s(k).isEmpty(); }
        String g(int n) { return g[n - 1]; }
        int i0(int n) { return (int) Store.toLong(g(n)); }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            String q = ex.getRequestURI().getRawQuery();
            if (!r.path.startsWith("/_standin/")) log(r.method + " " + ex.getRequestHeaders().getFirst("Host") + r.path + (q == null ? "" : "?" + q));
            synchronized (LOCK) {
                route(ex, r);
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void route(HttpExchange ex, Req r) throws Exception {
        String path = r.path;
        if (path.startsWith("/_standin/")) {
            text(ex, 200, "text/plain", controlCall(r));
        } else if (path.startsWith("/Interactive.asmx/")) {
            json(ex, formEnvelope(path.substring("/Interactive.asmx/".length()), r));
        } else if (path.equals("/") && r.method.equals("POST")) {
            json(ex, GSON.toJson(WalletApi.handle(r)));
        } else if (path.startsWith("/img/") || path.endsWith(".webp")) {
            byte[] up = store.uploads.get(path);
            send(ex, 200, up != null ? "image/jpeg" : "image/png", up != null ? up : placeholder(path));
        } else if (path.startsWith("/apk/")) {
            send(ex, 200, "application/vnd.android.package-archive", ("stand-in update package " + path).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/v1/weather/query")) {
            json(ex, GSON.toJson(weather(r.s("city"))));
        } else if (path.endsWith(".html") || path.startsWith("/unionpay/")) {
            String page = Pages.page(path);
            if (page == null) text(ex, 404, "text/html; charset=utf-8", "<html><body>404</body></html>");
            else text(ex, 200, "text/html; charset=utf-8", page);
        } else {
            String reply = bsEnvelope(r);
            if (reply == null) text(ex, 404, "text/plain", "no such call: " + r.method + " " + path);
            else json(ex, reply);
        }
    }

    /** Style A: {"Code":"200","Msg":..,"Result":<json>}; business errors keep HTTP 200. */
    private static String bsEnvelope(Req r) {
        JsonObject o = new JsonObject();
        try {
            BsApi.Call call = BsApi.find(r);
            if (call == null) return null;
            Object result = call.run(r, store);
            o.addProperty("Code", "200");
            o.addProperty("Msg", "成功");
            o.add("Result", result == null ? JsonNull.INSTANCE : GSON.toJsonTree(result));
        } catch (RuntimeException e) {
            Store.Fail f = failure(e);
            o.addProperty("Code", f.code);
            o.addProperty("Msg", f.getMessage());
            o.add("Result", JsonNull.INSTANCE);
        }
        log("  -> " + o.get("Code").getAsString() + " " + o.get("Msg").getAsString());
        return ENVELOPE.toJson(o);
    }

    /** Style B: {"Code","Msg","Result":"<text>"}, Result always a string. */
    private static String formEnvelope(String name, Req r) {
        JsonObject o = new JsonObject();
        try {
            FormApi.Reply reply = FormApi.handle(name, r);
            o.addProperty("Code", reply.code);
            o.addProperty("Msg", reply.msg);
            o.addProperty("Result", reply.result);
        } catch (RuntimeException e) {
            Store.Fail f = failure(e);
            o.addProperty("Code", f.code);
            o.addProperty("Msg", f.getMessage());
            o.addProperty("Result", "");
        }
        log("  -> " + o.get("Code").getAsString() + " " + o.get("Msg").getAsString());
        return ENVELOPE.toJson(o);
    }

    private static Store.Fail failure(RuntimeException e) {
        if (e instanceof Store.Fail) return (Store.Fail) e;
        e.printStackTrace(System.out);
        return new Store.Fail("服务器内部错误");
    }

    /** Mob weather shape: {"retCode":"200","msg":"success","result":[{city, weather, ...}]}. */
    private static JsonObject weather(String city) {
        JsonObject found = null;
        for (JsonElement e : store.weather) {
            JsonObject w = e.getAsJsonObject();
            if (found == null || city.startsWith(w.get("city").getAsString())) found = w.deepCopy();
            if (city.startsWith(w.get("city").getAsString())) break;
        }
        if (found != null && !city.isEmpty() && !city.startsWith(found.get("city").getAsString())) found.addProperty("city", city);
        if (found != null) found.addProperty("date", Store.today());
        JsonArray list = new JsonArray();
        if (found != null) list.add(found);
        JsonObject o = new JsonObject();
        o.addProperty("retCode", "200");
        o.addProperty("msg", "success");
        o.add("result", list);
        return o;
    }

    /** A plain square of one colour (chosen by the path) as PNG. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.95f));
        g.fillRect(0, 0, 240, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        text(ex, 200, "application/json; charset=utf-8", body);
    }

    private static void text(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
