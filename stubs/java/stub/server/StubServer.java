// Stand-in for the app's own web server, which can't be had: answers the requests the app sends from
// in-memory state seeded from stubs/data/seed.json. The app reaches it under its ~30 host names through
// the JVM's hosts file (stubs/hosts) on http://127.0.0.1:80 and https://127.0.0.1:443 (certificate from
// the build, target/stub.p12). Conventions: HTTP 200, UTF-8 JSON {"state":0,"data":...}, the session is
// the HNBSESSIONID cookie.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    public static final String SEED = "stubs/data/seed.json";
    public static final String KEYSTORE = "target/stub.p12";
    /** Themes per page of the home feed; sent as page_num, which the app reads as the page size. */
    static final int HOME_PAGE_SIZE = 3;

    /** The server's whole state, as read from the seed file and changed by requests. */
    public final JsonObject db;
    private HttpServer http;
    private HttpsServer https;
    /** Every request path in arrival order, for whoever wants to know what the app asked (readable while requests come in). */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The paths of the requests that came over https, in arrival order. */
    public final List<String> secureRequests = new CopyOnWriteArrayList<>();

    /** The state's areas, each answering its own requests (null for another area's). */
    static final Area[] AREAS = {new FeedArea(), new TribeArea(), new QaArea(), new AccountArea(), new ProfileArea(), new UserPagesArea(),
            new ProjectArea(), new WebArea()};

    /** An area of the API: its answer to a request, a JsonObject (sent as JSON), a String (sent as HTML), bytes (an image), or null. */
    interface Area {
        Object answer(StubServer s, Call c) throws IOException;
    }

    /** Reads the seed file, then adds the tables of the other .json files beside it. */
    public StubServer(String seedFile) throws IOException {
        db = read(new File(seedFile));
        File[] more = new File(seedFile).getAbsoluteFile().getParentFile().listFiles((d, n) -> n.endsWith(".json"));
        java.util.Arrays.sort(more);
        for (File f : more) {
            if (f.getName().equals(new File(seedFile).getName())) continue;
            for (Map.Entry<String, JsonElement> e : read(f).entrySet()) db.add(e.getKey(), e.getValue());
        }
    }

    static JsonObject read(File f) throws IOException {
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    public static void main(String[] args) throws Exception {
        new StubServer(args.length > 0 ? args[0] : SEED).start(80, 443, KEYSTORE);
        System.out.println("stub server: http on 127.0.0.1:80, https on 127.0.0.1:443");
    }

    public StubServer start(int httpPort, int httpsPort, String keystore) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::handle);
        http.start();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        // The JDK's own TLS, its tables built at once: where the app's JVM puts another provider first (Robolectric's
        // Conscrypt), that one is set aside meanwhile, as the tables look up curves that it can't handle.
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        java.security.Provider first = java.security.Security.getProviders()[0];
        boolean aside = !first.getName().startsWith("SUN");
        if (aside) java.security.Security.removeProvider(first.getName());
        try {
            ctx.createSSLEngine();
        } finally {
            if (aside) java.security.Security.insertProviderAt(first, 1);
        }
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        https.createContext("/", this::handle);
        https.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
    }

    /** One request: what it asked, who asks (by session), and the answer from the state. */
    static final class Call {
        String path;
        Map<String, String> params = new HashMap<>();
        String sid;
        JsonObject user;
        /** The raw request, for areas that read more than a form (uploads, headers). */
        byte[] body;
        String type;
        com.sun.net.httpserver.Headers headers;
        /** Headers an area adds to its answer (a download's file name). */
        final com.sun.net.httpserver.Headers reply = new com.sun.net.httpserver.Headers();
    }

    private void handle(HttpExchange ex) throws IOException {
        Call c = new Call();
        c.path = ex.getRequestURI().getPath();
        parseForm(ex.getRequestURI().getRawQuery(), c.params);
        byte[] body = c.body = readAll(ex.getRequestBody());
        String type = c.type = ex.getRequestHeaders().getFirst("Content-Type");
        c.headers = ex.getRequestHeaders();
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), c.params);
        }
        c.sid = sessionOf(ex.getRequestHeaders().getFirst("Cookie"));
        if (c.sid.isEmpty()) c.sid = UUID.randomUUID().toString().replace("-", "");
        synchronized (this) {
            requests.add(c.path);
            if (ex instanceof com.sun.net.httpserver.HttpsExchange) secureRequests.add(c.path);
            String uid = db.getAsJsonObject("sessions").has(c.sid) ? db.getAsJsonObject("sessions").get(c.sid).getAsString() : null;
            c.user = uid == null ? null : byId("users", uid);
            byte[] out;
            String contentType = "application/json; charset=utf-8";
            if (c.path.startsWith("/img/")) {
                out = png(c.path);
                contentType = "image/png";
            } else if (c.path.endsWith("/tools/cgiKey")) {
                out = String.valueOf(System.currentTimeMillis() / 1000).getBytes(StandardCharsets.UTF_8);
                contentType = "text/plain; charset=utf-8";
            } else {
                Object a = answer(c);
                if (a instanceof String) contentType = "text/html; charset=utf-8";
                if (a instanceof byte[]) contentType = "image/jpeg";
                out = a instanceof byte[] ? (byte[]) a : a.toString().getBytes(StandardCharsets.UTF_8);
            }
            setCookie(ex.getResponseHeaders(), "HNBSESSIONID=" + c.sid + "; Path=/");
            ex.getResponseHeaders().add("Content-Type", contentType);
            ex.getResponseHeaders().putAll(c.reply);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    /** The answer of one request: the routes of the app's API (analysis/api.md), by path, then each area's. */
    Object answer(Call c) throws IOException {
        String p = c.path;
        if (p.endsWith("/user_login/verifyUserInfo")) {
            return c.user != null ? ok(null) : fail("未登录");
        } else if (p.endsWith("/Personal_Userinfo/getAllNation")) {
            return ok(db.get("nations"));
        } else if (p.endsWith("/qa_question/tag")) {
            JsonObject data = new JsonObject();
            data.add("tag", db.get("qaTags"));
            return ok(data);
        } else if (p.endsWith("/android/version")) {
            return ok(db.get("version"));
        } else if (p.endsWith("/cnd/getallcodnation")) {
            return ok(db.get("dailyNations"));
        } else if (p.endsWith("/user_register/appGetMobileNation")) {
            JsonObject data = new JsonObject();
            data.add("country_telid", db.get("telCodes"));
            return ok(data);
        } else if (p.endsWith("/cnd/getSplashPic2")) {
            return db.has("splashAd") ? ok(db.get("splashAd")) : fail("暂无广告");
        } else if (p.endsWith("/tribe/getTribeList")) {
            JsonArray list = new JsonArray();
            for (JsonElement t : db.getAsJsonArray("tribes")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(t, "id"));
                o.addProperty("name", str(t, "name"));
                list.add(o);
            }
            return ok(list);
        } else if (p.endsWith("/config/symbol")) {
            JsonObject config = db.getAsJsonObject("config");
            String name = c.params.getOrDefault("configName", "");
            if (!config.has(name)) return fail("没有该配置");
            JsonObject item = new JsonObject();
            item.addProperty("showConsultation", config.get(name).getAsString());
            JsonArray list = new JsonArray();
            list.add(item);
            return ok(list);
        } else if (p.endsWith("/qa_question/notice.html")) {
            JsonObject data = new JsonObject();
            for (String kind : new String[]{"qa", "coupon", "msg", "tribe", "follow"}) {
                data.addProperty(kind, unread(c.user, "msg".equals(kind) ? "message" : kind));
            }
            return ok(data);
        } else if (p.endsWith("/index/getMessageNotice")) {
            JsonObject data = new JsonObject();
            data.add("qa", noticeSummary(c.user, "qa"));
            data.add("message", noticeSummary(c.user, "message"));
            data.add("project", FeedArea.projectSummary(this, c.user));
            return ok(data);
        } else if (p.endsWith("/index/getIndexInfo")) {
            return ok(indexInfo());
        } else if (p.endsWith("/index/getSelectInfo")) {
            return ok(themePage(true, (intParam(c, "page", 1) - 1) * HOME_PAGE_SIZE, HOME_PAGE_SIZE));
        } else if (p.endsWith("/index/getHotTribeTheme")) {
            return ok(themePage(false, intParam(c, "start", 0), intParam(c, "number", 10)));
        } else if (p.endsWith("/index/getHotTribe")) {
            JsonArray list = new JsonArray();
            for (JsonElement t : db.getAsJsonArray("tribes")) list.add(tribeItem(t.getAsJsonObject()));
            return ok(list);
        } else if (p.endsWith("/Personal_Migrant/getRecentNotice")) {
            JsonObject notice = FeedArea.recentNotice(this, c.user);
            return notice != null ? ok(notice) : fail(null);
        }
        for (Area area : AREAS) {
            Object a = area.answer(this, c);
            if (a != null) return a;
        }
        return fail("未知请求 " + p);
    }

    JsonObject indexInfo() {
        JsonObject data = new JsonObject();
        data.add("shuffling_info", db.get("shuffling"));
        JsonArray cards = new JsonArray(); // the home feed has four activity cards
        for (JsonElement a : db.getAsJsonArray("activities")) if (cards.size() < 4) cards.add(a);
        data.add("activity", cards);
        JsonObject qa = new JsonObject();
        JsonArray questions = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("questionId", str(q, "questionid"));
            o.addProperty("title", str(q, "title"));
            o.addProperty("desc", str(q, "description"));
            o.addProperty("type", str(q, "type"));
            o.addProperty("img", "");
            o.addProperty("related_num", String.valueOf(q.get("views").getAsInt()));
            o.addProperty("labelGroup_show", "");
            o.addProperty("configLabelGroupId", "");
            JsonArray labels = new JsonArray();
            for (String v : str(q, "labels").split(",")) labels.add(tagName(v));
            o.add("labelGroup", labels);
            questions.add(o);
        }
        qa.add("questions", questions);
        JsonObject expert = db.getAsJsonObject("expert");
        JsonObject special = new JsonObject();
        special.addProperty("title", str(expert, "title"));
        special.addProperty("desc", str(expert, "desc"));
        JsonObject info = new JsonObject();
        info.addProperty("head_url", str(byId("users", str(expert, "uid")), "head_url"));
        info.addProperty("id", str(expert, "uid"));
        special.add("specialInfo", info);
        qa.add("special", special);
        data.add("qa", qa);
        return data;
    }

    /** A page of the theme feed: the home feed takes the selected themes and daily posts, newest first; the tribe feed all themes, most read first. */
    JsonObject themePage(boolean selected, int start, int number) {
        List<JsonObject> themes = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("themes")) {
            if (!selected || e.getAsJsonObject().get("selected").getAsBoolean()) themes.add(e.getAsJsonObject());
        }
        for (JsonElement e : db.getAsJsonArray("dailies")) if (selected && e.getAsJsonObject().get("selected").getAsBoolean()) themes.add(dailyRow(e));
        themes.sort(selected ? Comparator.comparing((JsonObject t) -> str(t, "created")).reversed()
                : Comparator.comparing((JsonObject t) -> -t.get("views").getAsInt()));
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, start); i < Math.min(themes.size(), start + number); i++) page.add(themeItem(themes.get(i)));
        JsonObject data = new JsonObject();
        data.addProperty("page_num", String.valueOf(number));
        data.addProperty("total", String.valueOf(themes.size()));
        data.add("pageInfo", page);
        data.add("infoList", page);
        return data;
    }

    /** A daily post as a feed's row: type "chineseDay", its text as title, its first three pictures (the rows hold one to three). */
    static JsonObject dailyRow(JsonElement d) {
        JsonObject t = d.getAsJsonObject().deepCopy();
        t.addProperty("type", "chineseDay");
        t.addProperty("title", str(d, "content"));
        t.addProperty("views", 0);
        t.add("collectors", new JsonArray());
        while (t.getAsJsonArray("images").size() > 3) t.getAsJsonArray("images").remove(3);
        return t;
    }

    JsonObject themeItem(JsonObject t) {
        boolean daily = "chineseDay".equals(str(t, "type"));
        JsonObject o = new JsonObject();
        o.addProperty("type", str(t, "type"));
        o.addProperty("type_show", "promotion".equals(str(t, "type")) ? "活动" : "帖子");
        o.addProperty("title", str(t, "title"));
        o.addProperty("desc", str(t, "desc"));
        o.addProperty("link", daily ? "http://m.community.example/cnd/detail/" + str(t, "id") + ".html"
                : "http://m.forum.example/theme/detail/" + str(t, "id") + ".html");
        o.add("img_list", t.get("images"));
        JsonObject author = byId("users", str(t, "user"));
        JsonObject user = new JsonObject();
        user.addProperty("id", str(author, "id"));
        user.addProperty("name", str(author, "name"));
        user.addProperty("head_url", str(author, "head_url"));
        o.add("user_info", user);
        int comments = 0;
        for (JsonElement cm : db.getAsJsonArray("comments")) if (str(cm, daily ? "daily" : "theme").equals(str(t, "id"))) comments++;
        JsonObject tribe = byId("tribes", str(t, "tribe"));
        JsonObject detail = new JsonObject();
        detail.addProperty("id", str(t, "id"));
        detail.addProperty("view_num", String.valueOf(t.get("views").getAsInt()));
        detail.addProperty("collect", String.valueOf(t.getAsJsonArray("collectors").size()));
        detail.addProperty("comment_num", String.valueOf(comments));
        detail.addProperty("create_time", str(t, "created"));
        detail.addProperty("formated_time", str(t, "created").substring(5, 10));
        detail.addProperty("tribe_id", str(tribe, "id"));
        detail.addProperty("tribe_name", str(tribe, "name"));
        detail.add("image_list", t.get("images"));
        o.add("detail_info", detail);
        return o;
    }

    JsonObject tribeItem(JsonObject t) {
        int themes = 0;
        for (JsonElement e : db.getAsJsonArray("themes")) if (str(e, "tribe").equals(str(t, "id"))) themes++;
        JsonObject o = new JsonObject();
        o.addProperty("id", str(t, "id"));
        o.addProperty("name", str(t, "name"));
        o.addProperty("img_url", str(t, "img_url"));
        o.addProperty("follow_num", String.valueOf(t.getAsJsonArray("followers").size()));
        o.addProperty("theme_num", String.valueOf(themes));
        return o;
    }

    int unread(JsonObject user, String kind) {
        int n = 0;
        if (user == null) return 0;
        for (JsonElement e : db.getAsJsonArray("notices")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "user").equals(str(user, "id")) && str(o, "kind").equals(kind) && !o.get("read").getAsBoolean()) n++;
        }
        return n;
    }

    JsonObject noticeSummary(JsonObject user, String kind) {
        JsonObject s = new JsonObject();
        String desc = "", time = "";
        if (user != null) {
            for (JsonElement e : db.getAsJsonArray("notices")) {
                if (str(e, "user").equals(str(user, "id")) && str(e, "kind").equals(kind) && str(e, "time").compareTo(time) > 0) {
                    desc = str(e, "desc");
                    time = str(e, "time");
                }
            }
        }
        s.addProperty("desc", desc);
        s.addProperty("time", time);
        s.addProperty("noctice_num", String.valueOf(unread(user, kind)));
        s.addProperty("formated_time", time.isEmpty() ? "" : time.substring(5, 16));
        return s;
    }

    String tagName(String value) {
        for (JsonElement e : db.getAsJsonArray("qaTags")) if (str(e, "value").equals(value)) return str(e, "name");
        return value;
    }

    JsonObject byId(String table, String id) {
        for (JsonElement e : db.getAsJsonArray(table)) if (str(e, "id").equals(id)) return e.getAsJsonObject();
        return new JsonObject();
    }

    static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static int intParam(Call c, String key, int def) {
        try {
            return Integer.parseInt(c.params.get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("state", 0);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("state", 1);
        if (message == null) o.add("data", null);
        else o.addProperty("data", message);
        return o;
    }

    /**
     * Sends the header as "Set-Cookie", the name that the app looks up in a header map that is case-blind on Android
     * but not in the JDK; the JDK's Headers would write "Set-cookie". Needs the JVM setting
     * --add-opens jdk.httpserver/com.sun.net.httpserver=ALL-UNNAMED, without which the header goes as the JDK writes it.
     */
    @SuppressWarnings("unchecked")
    static void setCookie(com.sun.net.httpserver.Headers headers, String value) {
        try {
            java.lang.reflect.Field map = com.sun.net.httpserver.Headers.class.getDeclaredField("map");
            map.setAccessible(true);
            ((Map<String, List<String>>) map.get(headers)).put("Set-Cookie", new ArrayList<>(List.of(value)));
        } catch (ReflectiveOperationException | RuntimeException e) {
            headers.add("Set-Cookie", value);
        }
    }

    static String sessionOf(String cookie) {
        if (cookie == null) return "";
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv[0].equals("HNBSESSIONID") && kv.length == 2) return kv[1].trim();
        }
        return "";
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (Exception e) {
                into.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A small solid PNG whose colour follows the image's name, so that different pictures look different. */
    static byte[] png(String name) throws IOException {
        int w = 16, h = 16, rgb = name.hashCode();
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                raw[y * (1 + 3 * w) + 1 + 3 * x] = (byte) (rgb >> 16);
                raw[y * (1 + 3 * w) + 2 + 3 * x] = (byte) (rgb >> 8);
                raw[y * (1 + 3 * w) + 3 + 3 * x] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }
}
