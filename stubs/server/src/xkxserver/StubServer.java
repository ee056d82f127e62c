// Stand-in for the app's backend (IURL's base address, the notice/duty/help pages) and for the
// Aliyun OSS bucket "xiakexing": one small HTTP server, state in memory (Store), seeded from
// stubs/server/seed.json.
//
// Usage:
//   in-process:  StubServer s = StubServer.start(0);  // 0 = a free port
//                s.baseUrl()      -> http://127.0.0.1:<port>/index.php/mobile/
//                s.ossEndpoint()  -> http://localhost:<port2>  (bucket xiakexing; a second port, see ossEndpoint;
//                                    port+1 when a port is given, else a free one)
//                s.store()        -> the live state;  s.lastSmsCode("13800000001");  s.reset();  s.stop();
//   standalone:  java -cp gson.jar:<classes> xkxserver.StubServer [port]   (default 8080)
// The seed file is -Dxkx.server.seed=<file>, else stubs/server/seed.json found from the working
// directory upwards. Seed values may hold {base} and {oss}, expanded when served; stored OSS keys
// (images/..., videos/...) are served back as <ossEndpoint>/xiakexing/<key>.
package xkxserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {
    public static final String BUCKET = "xiakexing";
    static final String API = "/index.php/mobile/";

    interface Route {
        Object handle(Req r) throws Exception;
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final File seed;
    private volatile Store store;
    final Map<String, Route> api = new HashMap<>();
    private final OssRoutes oss;

    private StubServer(int port, File seed) throws Exception {
        this.seed = seed;
        this.store = Store.load(seed);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "xkx-stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        new HomeRoutes(this).register(api);
        new AccountRoutes(this).register(api);
        new WalletRoutes(this).register(api);
        new ReportRoutes(this).register(api);
        new PostRoutes(this).register(api);
        oss = new OssRoutes(this);
        http.createContext("/", this::serve);
        http.start();
        oss.listen(pool, port == 0 ? 0 : port + 1);
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port, findSeed());
        } catch (Exception e) {
            throw new IllegalStateException("stub server: " + e, e);
        }
    }

    public static void main(String[] a) {
        StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println(s.baseUrl());
        System.out.println("oss " + s.ossEndpoint());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + API;
    }

    /**
     * The OSS endpoint: a second port, because the JDK server rewrites header names ("Etag",
     * "Content-type") and the OSS SDK looks up "ETag" and "Content-Type" exactly. A host name, not
     * an IP: for an IP endpoint SDK 2.9.5 sends a null Host header (its ipWithHeader setting).
     */
    public String ossEndpoint() {
        return "http://localhost:" + oss.port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Reloads the seed: all state, tokens, uploaded objects and the SMS log start afresh. */
    public synchronized void reset() {
        try {
            store = Store.load(seed);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        oss.close();
        http.stop(0);
        pool.shutdownNow();
    }

    /** The newest SMS code sent to this mobile, or null. */
    public synchronized String lastSmsCode(String mobile) {
        List<Store.Sms> log = store.sms;
        for (int i = log.size() - 1; i >= 0; i--) if (log.get(i).mobile.equals(mobile)) return log.get(i).code;
        return null;
    }

    private static File findSeed() {
        String p = System.getProperty("xkx.server.seed");
        if (p != null) return new File(p);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/seed.json");
            if (f.isFile()) return f;
        }
        throw new IllegalStateException("stubs/server/seed.json not found (set -Dxkx.server.seed)");
    }

    // ---- HTTP plumbing ----

    /** One request: query and form fields (both read), raw body, headers. */
    static final class Req {
        String method, path, rawQuery, host;
        Map<String, String> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();
        /** Request headers, names in lower case. */
        Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];

        /** A form field, else the query parameter, else "". */
        String p(String k) {
            String v = form.get(k);
            if (v == null) v = query.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean has(String k) {
            return query.containsKey(k) || form.containsKey(k);
        }
    }

    /** A non-JSON answer: pages, images, files, OSS XML. */
    static final class Raw {
        int status = 200;
        String type;
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<>();

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Raw header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    /** Thrown by a route to answer {errcode, errmsg, data}; data is null unless given. */
    static final class Fail extends RuntimeException {
        final int code;
        Object data;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail data(Object d) {
            data = d;
            return this;
        }
    }

    static Fail fail(int code, String msg) {
        return new Fail(code, msg);
    }

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        r.rawQuery = ex.getRequestURI().getRawQuery();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet())
            r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        r.body = readAll(ex.getRequestBody());
        Raw raw = answer(r);
        for (Map.Entry<String, String> h : raw.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        if (raw.type != null) ex.getResponseHeaders().set("Content-Type", raw.type);
        byte[] b = raw.body == null ? new byte[0] : raw.body;
        if ("HEAD".equals(r.method)) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(b.length));
            ex.sendResponseHeaders(raw.status, -1);
        } else {
            ex.sendResponseHeaders(raw.status, b.length == 0 ? -1 : b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        }
        ex.close();
    }

    /** Answers one parsed request (both listeners come here). */
    Raw answer(Req r) {
        Object out;
        try {
            String host = r.headers.get("host");
            r.host = host == null ? "" : host;
            parseQuery(r.rawQuery, r.query, false);
            String ct = r.headers.get("content-type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded"))
                parseQuery(new String(r.body, StandardCharsets.UTF_8), r.form, true);
            synchronized (this) {
                out = dispatch(r);
            }
        } catch (Fail f) {
            out = reply(f.code, f.getMessage(), f.data);
        } catch (Exception e) {
            e.printStackTrace();
            out = new Raw(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        return out instanceof Raw ? (Raw) out
                : new Raw(200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Object dispatch(Req r) throws Exception {
        if (r.path.startsWith(API)) {
            String name = r.path.substring(API.length());
            while (name.endsWith("/")) name = name.substring(0, name.length() - 1);
            Route route = api.get(name);
            if (route == null) return new Raw(404, "text/plain; charset=utf-8", ("no route " + name).getBytes(StandardCharsets.UTF_8));
            return route.handle(r);
        }
        if (r.path.startsWith("/static/")) return new Raw(200, "image/png", png(r.path));
        return oss.handle(r);
    }

    /**
     * Splits a query or form body. Values are URL-decoded as UTF-8; the app does not encode its
     * query values, so undecodable text is kept as it came, and text that arrived as raw UTF-8
     * bytes read one per char is put back together.
     */
    static void parseQuery(String s, Map<String, String> into, boolean form) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k, form), decode(v, form));
        }
    }

    private static String decode(String v, boolean form) {
        if (form || v.indexOf('%') >= 0) {
            try {
                return URLDecoder.decode(form ? v : v.replace("+", "%2B"), "UTF-8");
            } catch (Exception e) {
                return v;
            }
        }
        for (int i = 0; i < v.length(); i++) {
            if (v.charAt(i) > 0xff) return v;
        }
        return new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    // ---- replies and JSON ----

    static JsonObject reply(int code, Object msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.add("errmsg", el(msg));
        o.add("data", el(data));
        return o;
    }

    static JsonObject ok(String msg, Object data) {
        return reply(200, msg, data);
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) a.add(el(o));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    /** obj("k1", v1, "k2", v2, ...) */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static <T> JsonArray arr(List<T> l, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : l) a.add(f.apply(t));
        return a;
    }

    /** The common page shape: {total_page, current_page, data_list}. page is 1-based. */
    static <T> JsonObject page(List<T> all, int size, int page, Function<T, JsonElement> f) {
        return obj("total_page", totalPages(all.size(), size), "current_page", page, "data_list", arr(slice(all, size, page), f));
    }

    static int totalPages(int n, int size) {
        return (n + size - 1) / size;
    }

    static <T> List<T> slice(List<T> all, int size, int page) {
        int from = Math.max(0, (page - 1) * size);
        if (size <= 0 || from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static <T> int nextId(List<T> l, ToIntFunction<T> id) {
        int n = 1;
        for (T t : l) n = Math.max(n, id.applyAsInt(t) + 1);
        return n;
    }

    // ---- users, times, addresses ----

    /** The user of the request's auth_token; 401 "请先登录" when there is none. */
    Store.User user(Req r) {
        Store.User u = store.userByToken(r.p("auth_token"));
        if (u == null) throw fail(401, "请先登录");
        return u;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String fmt(long unix) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(unix * 1000));
    }

    static String day(long unix) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(unix * 1000));
    }

    /** A stored key or seed value as the full address the app loads; "" stays "". */
    String url(String v) {
        if (v == null || v.isEmpty()) return "";
        v = v.replace("{base}", baseUrl()).replace("{oss}", ossEndpoint());
        if (v.startsWith("http://") || v.startsWith("https://")) return v;
        if (v.startsWith("/static/")) return ossEndpoint() + v;
        return ossEndpoint() + "/" + BUCKET + "/" + key(v);
    }

    /** An object key as the app sends it ("/images/x.jpg" or "images/x.jpg") → "images/x.jpg". */
    static String key(String v) {
        while (v.startsWith("/")) v = v.substring(1);
        return v;
    }

    static List<String> keys(String joined) {
        List<String> l = new ArrayList<>();
        for (String k : joined.split(";")) if (!k.trim().isEmpty()) l.add(key(k.trim()));
        return l;
    }

    Store.User avatarUser(int memberId) {
        Store.User u = store.userById(memberId);
        return u == null ? new Store.User() : u;
    }

    String avatar(Store.User u) {
        return u.member_avatar == null || u.member_avatar.isEmpty() ? ossEndpoint() + "/static/avatar.png" : url(u.member_avatar);
    }

    // ---- generated files ----

    /** A 64×64 PNG in one colour picked from the name. */
    static byte[] png(String name) {
        int w = 64, h = 64, c = name.hashCode();
        byte[] rows = new byte[h * (1 + w * 3)];
        for (int y = 0, p = 0; y < h; y++) {
            rows[p++] = 0;
            for (int x = 0; x < w; x++) {
                rows[p++] = (byte) (0x40 | (c >> 16));
                rows[p++] = (byte) (0x40 | (c >> 8));
                rows[p++] = (byte) (0x40 | c);
            }
        }
        Deflater d = new Deflater();
        d.setInput(rows);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v}, 0, 4);
    }

    /** The update package served at app_address: a small zip standing in for the APK. */
    byte[] apk() throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream zo = new ZipOutputStream(bo)) {
            zo.setLevel(Deflater.NO_COMPRESSION);
            ZipEntry entry = new ZipEntry("version.txt");
            entry.setTime(0); // a fixed time: every download of one version is the same bytes
            zo.putNextEntry(entry);
            byte[] b = ("xiakexing " + store.version.app_versions + "\n").getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < 4096; i++) zo.write(b);
            zo.closeEntry();
        }
        return bo.toByteArray();
    }

    static Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
