// Stand-in for the app's API server (/renren-api/api/...): answers from data.json, settings.json and what it has been sent.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ApiServer implements HttpHandler {
    private static final String API = "/renren-api/api/";
    private static final int TOKEN_UNKNOWN = 10030;
    private static final int TOKEN_EXPIRED = 10021;
    private static final int BAD_REQUEST = 10001;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static boolean started;

    private final JsonObject data;
    private final JsonObject settings;
    // State built from what the app sends; all access is under "this".
    private final Map<String, JsonObject> users = new LinkedHashMap<>();   // user id -> user
    private final Map<String, String> userByCode = new LinkedHashMap<>();  // WeChat auth code -> user id
    private final Map<String, JsonObject> tokens = new LinkedHashMap<>();  // token -> {token, userId, expiresAt, ended}
    private final JsonArray feedback = new JsonArray();
    private final JsonArray reports = new JsonArray();
    private final JsonObject adOverrides = new JsonObject();
    private final Set<String> down = new HashSet<>();  // paths that answer 404 until reset
    private long nextUserId = 10001;

    private ApiServer(JsonObject data, JsonObject settings) {
        this.data = data;
        this.settings = settings;
    }

    public static synchronized void start(int port) {
        if (started) {
            return;
        }
        String dir = System.getProperty("ymerg.api.data", "stubs/apiserver");
        try {
            ApiServer api = new ApiServer(readJson(new File(dir, "data.json")), readJson(new File(dir, "settings.json")));
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.createContext("/", api);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "api-server");
                t.setDaemon(true);
                return t;
            }));
            // Threads take the daemon flag of the thread that makes them: started from a daemon thread, the
            // server's dispatcher does not keep a test JVM alive.
            Thread starter = new Thread(server::start, "api-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (BindException e) {
            // Already served, e.g. started by the same class in another classloader.
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        started = true;
    }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18081);
        Thread.currentThread().join();
    }

    private static JsonObject readJson(File f) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---- HTTP plumbing ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith(API + "poster/") && path.endsWith(".png")) {
                int n = parseInt(path.substring((API + "poster/").length(), path.length() - 4), -1);
                if (n < 0) {
                    send(ex, 404, "application/json; charset=utf-8", fail(404, "not found"));
                } else {
                    send(ex, 200, "image/png", poster(n));
                }
            } else if (path.equals(API + "oaidCert")) {
                send(ex, 200, "text/plain; charset=utf-8", str(settings, "oaidCert"));
            } else if (path.startsWith(API + "policy/")) {
                String title = str(settings.getAsJsonObject("policies"), path.substring((API + "policy/").length()));
                if (title.isEmpty()) {
                    send(ex, 404, "application/json; charset=utf-8", fail(404, "not found"));
                } else {
                    send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                            + "</title></head><body><h1>" + title + "</h1><p>本页为" + title + "的本地测试页面。</p></body></html>");
                }
            } else {
                JsonElement body;
                try {
                    String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
                    body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    send(ex, 200, "application/json; charset=utf-8", fail(BAD_REQUEST, "请求体不是JSON"));
                    return;
                }
                JsonObject in = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
                JsonObject out;
                synchronized (this) {
                    out = answer(path.startsWith(API) ? path.substring(API.length()) : path, in, ex.getRequestHeaders().getFirst("token"), base);
                }
                send(ex, out == null ? 404 : 200, "application/json; charset=utf-8", out == null ? fail(404, "not found") : out);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", fail(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body
                : (body instanceof String ? (String) body : GSON.toJson((JsonElement) body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("status", 200);
        o.addProperty("msg", "success");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("status", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static boolean flag(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    // ---- API ----

    /** The answer for an API path (without the /renren-api/api/ prefix), or null for an unknown path. */
    private JsonObject answer(String p, JsonObject in, String token, String base) {
        if (down.contains(p)) {
            return null;
        }
        switch (p) {
            case "getAppInteface": {
                JsonObject app = settings.getAsJsonObject("apps").getAsJsonObject(str(in, "packageName"));
                return app == null ? fail(BAD_REQUEST, "未知的应用: " + str(in, "packageName")) : ok(app);
            }
            case "upDate/vpnAndTwoDot":
            case "saveAppInfo":
                report(p, in, null);
                return ok(null);
            case "adConfig": {
                JsonObject ad = settings.getAsJsonObject("adConfig").deepCopy();
                for (Map.Entry<String, JsonElement> e : adOverrides.entrySet()) {
                    ad.add(e.getKey(), e.getValue());
                }
                return ok(ad);
            }
            case "oaidConfig": {
                JsonObject d = new JsonObject();
                d.addProperty("url", base + API + "oaidCert");
                return ok(d);
            }
            case "proxyConfig": {
                String type = str(in, "type");
                if (str(settings.getAsJsonObject("policies"), type).isEmpty()) {
                    return fail(BAD_REQUEST, "未知的页面类型: " + type);
                }
                return ok(GSON.toJsonTree(base + API + "policy/" + type));
            }
            case "getfeatureList":
                return ok(settings.get("features"));
            case "getDictLableList":
                return ok(dictLists(str(in, "dictType")));
            case "getFilmReviewList":
                return ok(reviewLists(str(in, "videoTag"), str(in, "name"), base));
            case "getFilmListByTags": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("movies")) {
                    JsonObject m = e.getAsJsonObject();
                    if (matches(m, str(in, "videoTag"), str(in, "name"))
                            && (str(in, "areaTag").isEmpty() || str(in, "areaTag").equals(str(m, "areaTag")))
                            && (str(in, "timeTag").isEmpty() || str(in, "timeTag").equals(str(m, "timeTag")))) {
                        found.add(m);
                    }
                }
                int limit = Math.max(1, parseInt(str(in, "limit"), 20));
                int from = (Math.max(1, parseInt(str(in, "page"), 1)) - 1) * limit;
                JsonArray list = new JsonArray();
                for (int i = from; i < found.size() && i < from + limit; i++) {
                    list.add(movieOut(found.get(i), base));
                }
                JsonObject d = new JsonObject();
                d.add("list", list);
                return ok(d);
            }
            case "weChatLogin":
                return weChatLogin(str(in, "code"), base);
            case "refreshToken": {
                JsonObject user = users.get(str(in, "userId"));
                if (user == null) {
                    return fail(TOKEN_UNKNOWN, "用户不存在");
                }
                for (JsonObject t : tokens.values()) {
                    if (str(t, "userId").equals(str(user, "id"))) {
                        t.addProperty("ended", true);
                    }
                }
                return ok(GSON.toJsonTree(newToken(str(user, "id"))));
            }
            case "getUserInfo":
            case "logout":
            case "logoff": {
                JsonObject bad = checkToken(token);
                if (bad != null) {
                    return bad;
                }
                String userId = str(tokens.get(token), "userId");
                if (p.equals("getUserInfo")) {
                    return ok(userOut(users.get(userId), token));
                }
                if (p.equals("logout")) {
                    tokens.get(token).addProperty("ended", true);
                } else {
                    users.remove(userId);
                    userByCode.values().remove(userId);
                    for (Iterator<JsonObject> it = tokens.values().iterator(); it.hasNext(); ) {
                        if (str(it.next(), "userId").equals(userId)) {
                            it.remove();
                        }
                    }
                }
                return ok(null);
            }
            case "appUser/feedback/save":
                report(null, in, token);
                return ok(null);
            case "_test/adConfig":
                for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                    adOverrides.add(e.getKey(), e.getValue());
                }
                return answer("adConfig", in, token, base);
            case "_test/down":
                for (JsonElement e : in.getAsJsonArray("paths")) {
                    down.add(e.getAsString());
                }
                return ok(null);
            case "_test/expireToken": {
                JsonObject t = tokens.get(str(in, "token"));
                if (t == null) {
                    return fail(TOKEN_UNKNOWN, "token不存在");
                }
                t.addProperty("expiresAt", System.currentTimeMillis() - 1);
                return ok(null);
            }
            case "_test/reset":
                users.clear();
                userByCode.clear();
                tokens.clear();
                feedback.asList().clear();
                reports.asList().clear();
                adOverrides.asMap().clear();
                down.clear();
                nextUserId = 10001;
                return ok(null);
            case "_state": {
                JsonObject s = new JsonObject();
                s.add("users", GSON.toJsonTree(new ArrayList<>(users.values())));
                s.add("tokens", GSON.toJsonTree(new ArrayList<>(tokens.values())));
                s.add("feedback", feedback);
                s.add("reports", reports);
                s.add("adOverrides", adOverrides);
                return ok(s);
            }
            default:
                return null;
        }
    }

    /** Stores a device/app report (kind given) or, with kind null, a feedback entry with the sender's user if its token is valid. */
    private void report(String kind, JsonObject in, String token) {
        JsonObject r = in.deepCopy();
        r.addProperty("receivedAt", System.currentTimeMillis());
        if (kind != null) {
            r.addProperty("kind", kind);
            reports.add(r);
        } else {
            r.addProperty("userId", token != null && checkToken(token) == null ? str(tokens.get(token), "userId") : null);
            feedback.add(r);
        }
    }

    private JsonObject dictLists(String dictType) {
        JsonObject d = new JsonObject();
        String[][] keys = {{"video_tag", "videoTag"}, {"area_tag", "areaTag"}, {"time_tag", "timeTag"}};
        List<String> asked = new ArrayList<>();
        for (String t : dictType.split(",")) {
            asked.add(t.trim());
        }
        for (String[] k : keys) {
            d.add(k[1], asked.contains(k[0]) ? data.getAsJsonObject("tags").getAsJsonArray(k[0]).deepCopy() : new JsonArray());
        }
        return d;
    }

    private JsonObject reviewLists(String videoTag, String name, String base) {
        String[] lists = {"isHighQuality", "isHeavyWeight", "isRecommend"};
        JsonObject d = new JsonObject();
        for (String l : lists) {
            d.add(l, new JsonArray());
        }
        for (JsonElement e : data.getAsJsonArray("movies")) {
            JsonObject m = e.getAsJsonObject();
            if (matches(m, videoTag, name)) {
                for (String l : lists) {
                    if (flag(m, l)) {
                        d.getAsJsonArray(l).add(movieOut(m, base));
                    }
                }
            }
        }
        return d;
    }

    /** videoTag "" matches all, else the movie's comma list must hold it; name "" matches all, else it must be a substring. */
    private static boolean matches(JsonObject m, String videoTag, String name) {
        boolean tagOk = videoTag.isEmpty();
        for (String c : str(m, "videoTag").split(",")) {
            tagOk |= c.trim().equals(videoTag);
        }
        return tagOk && str(m, "name").contains(name);
    }

    private static JsonObject movieOut(JsonObject m, String base) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"name", "placard", "videoTag", "areaTag", "timeTag", "releaseTime", "leadActor", "briefIntroduction"}) {
            o.addProperty(k, k.equals("placard") ? base + API + str(m, k) : str(m, k));
        }
        return o;
    }

    // ---- users and tokens ----

    private JsonObject weChatLogin(String code, String base) {
        if (code.isEmpty()) {
            return fail(BAD_REQUEST, "缺少授权码");
        }
        String id = userByCode.get(code);
        if (id == null) {
            id = String.valueOf(nextUserId++);
            JsonObject u = new JsonObject();
            u.addProperty("id", id);
            u.addProperty("code", code);
            u.addProperty("nickname", "微信用户" + id.substring(id.length() - 4));
            u.addProperty("headImgUrl", base + API + "poster/" + (Long.parseLong(id) % data.getAsJsonArray("movies").size() + 1) + ".png");
            u.addProperty("refreshToken", UUID.randomUUID().toString().replace("-", ""));
            users.put(id, u);
            userByCode.put(code, id);
        }
        return ok(userOut(users.get(id), newToken(id)));
    }

    private String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject t = new JsonObject();
        t.addProperty("token", token);
        t.addProperty("userId", userId);
        t.addProperty("expiresAt", System.currentTimeMillis() + settings.get("tokenSeconds").getAsLong() * 1000L);
        t.addProperty("ended", false);
        tokens.put(token, t);
        return token;
    }

    /** null when the token is live, else the failure to answer. */
    private JsonObject checkToken(String token) {
        JsonObject t = token == null ? null : tokens.get(token);
        if (t == null || flag(t, "ended")) {
            return fail(TOKEN_UNKNOWN, "登录已失效，请重新登录");
        }
        if (System.currentTimeMillis() > t.get("expiresAt").getAsLong()) {
            return fail(TOKEN_EXPIRED, "登录已过期");
        }
        return null;
    }

    private static JsonObject userOut(JsonObject u, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        for (String k : new String[]{"id", "refreshToken", "nickname", "headImgUrl"}) {
            o.addProperty(k, str(u, k));
        }
        return o;
    }

    // ---- placeholder poster: a solid-colour PNG, colour from the number ----

    private static byte[] poster(int n) throws IOException {
        int w = 240, h = 336;
        float hue = (n * 47) % 360 / 60f;
        int sector = (int) hue;
        float f = hue - sector, v = 0.85f, s = 0.55f;
        float p = v * (1 - s), q = v * (1 - s * f), t = v * (1 - s * (1 - f));
        float[][] rgb = {{v, t, p}, {q, v, p}, {p, v, t}, {p, q, v}, {t, p, v}, {v, p, q}};
        float[] c = rgb[sector % 6];
        byte[] raw = new byte[h * (w * 3 + 1)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < w; x++) {
                for (int k = 0; k < 3; k++) {
                    raw[i++] = (byte) Math.round(c[k] * 255);
                }
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, body.length);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
