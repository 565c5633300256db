// Part of the stand-in web server (StubServer): tribes, themes, uploads and daily posts (J16–J24, J64–J67).
// Tribes keep their followers, themes their floors (the "comments" table: a floor of a theme or a daily
// post, or a reply to a floor) and likers; uploaded files are kept in the "uploads" table and served
// back at the address returned; daily posts live in "dailies" (stubs/data/tribe.json).
package stub.server;

import static stub.server.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class TribeArea implements StubServer.Area {
    /** Floors per page of a theme's page. */
    static final int FLOORS_PER_PAGE = 10;

    @Override
    public Object answer(StubServer s, Call c) {
        String p = c.path;
        String host = c.headers.getFirst("Host") == null ? "" : c.headers.getFirst("Host").replaceAll(":.*", "");
        if (p.endsWith("/index/getTribeInfo")) {
            JsonObject t = s.byId("tribes", c.params.getOrDefault("tribe_id", ""));
            if (t.size() == 0) return fail("部落不存在");
            JsonObject item = s.tribeItem(t);
            JsonObject data = new JsonObject();
            data.addProperty("tribe_id", str(t, "id"));
            data.addProperty("tribe_name", str(t, "name"));
            data.addProperty("img_url", str(t, "img_url"));
            data.addProperty("desc", str(t, "desc"));
            data.add("theme_num", item.get("theme_num"));
            data.add("follow_num", item.get("follow_num"));
            data.addProperty("is_followed", c.user != null && t.getAsJsonArray("followers").contains(c.user.get("id")) ? "1" : "0");
            return ok(data);
        } else if (p.endsWith("/index/getTribeThemeList")) {
            List<JsonObject> themes = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("themes")) {
                if (str(e, "tribe").equals(c.params.getOrDefault("tribe_id", ""))) themes.add(e.getAsJsonObject());
            }
            themes.sort("latest".equals(c.params.get("sort_type")) ? Comparator.comparing((JsonObject t) -> str(t, "created")).reversed()
                    : Comparator.comparing((JsonObject t) -> -t.get("views").getAsInt()));
            // A first page that fills its 10 entries opens with the two top themes as recommended ones (type "1"), then the
            // list from its top, whose repeats of them the app drops (ThemeDetailListener); a tribe of fewer than 8 has none.
            List<JsonObject> entries = new ArrayList<>(themes.subList(0, themes.size() >= 8 ? 2 : 0));
            entries.addAll(themes);
            int start = intParam(c, "start", 0), number = intParam(c, "number", 10);
            JsonArray page = new JsonArray();
            for (int i = Math.max(0, start); i < Math.min(entries.size(), start + number); i++) {
                JsonObject o = s.themeItem(entries.get(i));
                if (i < entries.size() - themes.size()) o.addProperty("type", "1");
                // The list's rows show the first picture (AdTribeDetailTheme): a theme posted without pictures has an empty one,
                // which shows the app's default.
                if (o.getAsJsonArray("img_list").size() == 0) o.add("img_list", JsonParser.parseString("[\"\"]"));
                page.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", String.valueOf(entries.size()));
            data.add("infoList", page);
            return ok(data);
        } else if (p.endsWith("/tribe/joinTribe") || p.endsWith("/tribe/leaveTribe")) {
            if (c.user == null) return fail("请先登录");
            JsonObject t = s.byId("tribes", c.params.getOrDefault("tribe_id", ""));
            if (t.size() == 0) return fail("部落不存在");
            JsonArray followers = t.getAsJsonArray("followers");
            followers.remove(c.user.get("id"));
            if (p.endsWith("/joinTribe")) followers.add(c.user.get("id"));
            return ok(null);
        } else if (p.equals("/tribe/index.html")) {
            StringBuilder b = new StringBuilder("<h1>全部部落</h1>");
            for (JsonElement t : s.db.getAsJsonArray("tribes")) {
                JsonObject item = s.tribeItem(t.getAsJsonObject());
                b.append("<p><a href=\"ios:jumpIntoSingleTribe:").append(str(t, "id")).append("\">").append(esc(str(t, "name")))
                        .append("</a> 主题 ").append(str(item, "theme_num")).append(" 关注 ").append(str(item, "follow_num")).append("</p>");
            }
            return page("全部部落", "", b);
        } else if (p.startsWith("/theme/detail/")) {
            return themePage(s, c);
        } else if (p.startsWith("/theme/commentDetail/")) {
            return floorPage(s, c);
        } else if (p.endsWith("/theme/collectTheme") || p.endsWith("/theme/cancelCollectTheme")) {
            if (c.user == null) return fail("请先登录");
            JsonObject t = s.byId("themes", c.params.getOrDefault("theme_id", ""));
            if (t.size() == 0) return fail("帖子不存在");
            JsonArray likers = t.getAsJsonArray("collectors");
            likers.remove(c.user.get("id"));
            if (p.endsWith("/collectTheme")) likers.add(c.user.get("id"));
            return ok(null);
        } else if (p.endsWith("/image/saveWithCommonReturn")) {
            return upload(s, c, host);
        } else if (p.startsWith("/upload/")) {
            for (JsonElement u : s.db.getAsJsonArray("uploads")) {
                if (str(u, "path").equals(p)) return Base64.getDecoder().decode(str(u, "data"));
            }
            return null; // another area's file (an avatar)
        } else if (p.endsWith("/comment/saveSafe")) {
            if (c.user == null) return fail("请先登录");
            String owner = host.startsWith("m.community.") ? "daily" : "theme";
            JsonObject target = s.byId(owner.equals("daily") ? "dailies" : "themes", c.params.getOrDefault("theme_id", ""));
            JsonArray images = images(c);
            if (target.size() == 0) return fail("帖子不存在");
            if (c.params.getOrDefault("content", "").trim().isEmpty() && images.size() == 0) return fail("内容不能为空");
            JsonObject cm = new JsonObject();
            cm.addProperty("id", nextId(s, "comments"));
            cm.addProperty(owner, str(target, "id"));
            cm.addProperty("user", str(c.user, "id"));
            cm.addProperty("content", c.params.get("content"));
            cm.addProperty("created", now());
            String replyTo = c.params.getOrDefault("comment_id", "0");
            if (!replyTo.isEmpty() && !replyTo.equals("0")) cm.addProperty("reply_to", replyTo);
            cm.add("images", images);
            s.db.getAsJsonArray("comments").add(cm);
            return ok(cm);
        } else if (p.endsWith("/theme/save")) {
            if (c.user == null) return fail("请先登录");
            JsonObject tribe = s.byId("tribes", c.params.getOrDefault("tribe_id", ""));
            if (tribe.size() == 0) return fail("请选择部落");
            if (c.params.getOrDefault("title", "").trim().isEmpty() || c.params.getOrDefault("content", "").trim().isEmpty()) {
                return fail("标题和内容不能为空");
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", nextId(s, "themes"));
            t.addProperty("tribe", str(tribe, "id"));
            t.addProperty("user", str(c.user, "id"));
            t.addProperty("type", "theme");
            t.addProperty("title", c.params.get("title"));
            t.addProperty("desc", c.params.get("content"));
            t.addProperty("created", now());
            t.addProperty("views", 0);
            t.add("collectors", new JsonArray());
            t.add("images", images(c));
            t.addProperty("selected", false);
            s.db.getAsJsonArray("themes").add(t);
            return ok(t);
        } else if (p.endsWith("/cnd/save")) {
            if (c.user == null) return fail("请先登录");
            JsonArray images = images(c);
            String country = c.params.getOrDefault("country_id", "");
            boolean known = false;
            for (JsonElement n : s.db.getAsJsonArray("dailyNations")) known |= str(n, "id").equals(country);
            if (!known) return fail("请选择国家");
            if (c.params.getOrDefault("content", "").trim().isEmpty() || images.size() == 0) return fail("请写下内容并至少上传一张图片");
            JsonObject d = new JsonObject();
            d.addProperty("id", nextId(s, "dailies"));
            d.addProperty("user", str(c.user, "id"));
            d.addProperty("country", country);
            d.addProperty("content", c.params.get("content"));
            d.add("images", images);
            d.addProperty("created", now());
            d.addProperty("selected", false);
            s.db.getAsJsonArray("dailies").add(d);
            return ok(d);
        } else if (p.equals("/cnd/square") || p.startsWith("/cnd/detail")) {
            return dailyPage(s, c);
        }
        return null;
    }

    /** A theme's page: its post and a page of its floors (or the author's only, with ?justlookowner=1). */
    static String themePage(StubServer s, Call c) {
        String[] parts = c.path.substring("/theme/detail/".length()).replace(".html", "").split("/");
        JsonObject t = s.byId("themes", parts[0]);
        if (t.size() == 0) return page("帖子不存在", "", new StringBuilder("<p>帖子不存在</p>"));
        int pageNo = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        boolean ownerOnly = "1".equals(c.params.get("justlookowner"));
        List<JsonObject> floors = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("comments")) {
            if (str(e, "theme").equals(str(t, "id")) && !e.getAsJsonObject().has("reply_to")
                    && (!ownerOnly || str(e, "user").equals(str(t, "user")))) floors.add(e.getAsJsonObject());
        }
        int pages = Math.max(1, (floors.size() + FLOORS_PER_PAGE - 1) / FLOORS_PER_PAGE);
        boolean liked = c.user != null && t.getAsJsonArray("collectors").contains(c.user.get("id"));
        String vars = "var THEME_ID='" + str(t, "id") + "', APP_LZ_URL='/theme/detail/" + str(t, "id") + ".html?justlookowner=1'"
                + ", APP_TOTAL_PAGE='" + pages + "', APP_CURRENT_PAGE='" + pageNo + "', APP_IS_PRAISE='" + (liked ? 1 : 0) + "'"
                + ", APP_SHARE_TITLE='" + esc(str(t, "title")) + "', APP_SHARE_FRIEND_DESC='" + esc(str(t, "desc")) + "';";
        StringBuilder b = new StringBuilder("<h1>").append(esc(str(t, "title"))).append("</h1><p>")
                .append(esc(str(s.byId("users", str(t, "user")), "name"))).append("</p><p>").append(esc(str(t, "desc"))).append("</p>");
        images(b, t);
        b.append("<p>赞 ").append(t.getAsJsonArray("collectors").size()).append("</p>");
        for (int i = (pageNo - 1) * FLOORS_PER_PAGE; i < Math.min(floors.size(), pageNo * FLOORS_PER_PAGE); i++) {
            JsonObject f = floors.get(i);
            b.append("<div class=\"floor\"><a href=\"ios:jumpIntoFloor:/theme/commentDetail/").append(str(t, "id")).append('/')
                    .append(str(f, "id")).append(".html:").append(str(t, "id")).append("\">#").append(i + 1).append(' ');
            floor(s, b, f);
            b.append("</a></div>");
        }
        return page(str(t, "title"), vars, b);
    }

    /** One floor with its replies; floor 0 stands for the post itself (a new floor). */
    static String floorPage(StubServer s, Call c) {
        String[] parts = c.path.substring("/theme/commentDetail/".length()).replace(".html", "").split("/");
        boolean daily = s.byId("themes", parts[0]).size() == 0;
        JsonObject owner = s.byId(daily ? "dailies" : "themes", parts[0]);
        String commentId = parts.length > 1 ? parts[1] : "0";
        String vars = "var APP_THEME_ID='" + parts[0] + "', APP_COMMENT_ID='" + commentId + "', APP_IS_CHINESE_DAY='" + (daily ? 1 : 0)
                + "', APP_THEME_URL='/" + (daily ? "cnd" : "theme") + "/detail/" + parts[0] + ".html';";
        StringBuilder b = new StringBuilder("<h1>").append(esc(str(owner, daily ? "content" : "title"))).append("</h1>");
        for (JsonElement e : s.db.getAsJsonArray("comments")) {
            if (str(e, "id").equals(commentId) || str(e, "reply_to").equals(commentId) && !commentId.equals("0")) {
                b.append("<div class=\"floor\">");
                floor(s, b, e.getAsJsonObject());
                b.append("</div>");
            }
        }
        return page("评论", vars, b);
    }

    /** The daily square (all posts), my daily posts (/cnd/detail.html) or one post (/cnd/detail/<id>.html) with its comments. */
    static String dailyPage(StubServer s, Call c) {
        String one = c.path.startsWith("/cnd/detail/") ? c.path.replaceAll("\\D", "") : null;
        if (c.path.equals("/cnd/detail.html") && c.user == null) return page("我的一天", "", new StringBuilder("<a href=\"ios:login\">登录</a>"));
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("dailies")) {
            if (one != null ? str(e, "id").equals(one) : c.path.equals("/cnd/square") || str(e, "user").equals(str(c.user, "id"))) {
                posts.add(e.getAsJsonObject());
            }
        }
        posts.sort(Comparator.comparing((JsonObject d) -> str(d, "created")).reversed());
        StringBuilder b = new StringBuilder();
        for (JsonObject d : posts) {
            String nation = "";
            for (JsonElement n : s.db.getAsJsonArray("dailyNations")) if (str(n, "id").equals(str(d, "country"))) nation = str(n, "name");
            b.append("<div class=\"daily\"><a href=\"ios:jumpIntoCOD:cnd/detail/").append(str(d, "id")).append(".html:1\">")
                    .append(esc(str(s.byId("users", str(d, "user")), "name"))).append(" · ").append(esc(nation)).append("</a><p>")
                    .append(esc(str(d, "content"))).append("</p>");
            images(b, d);
            b.append("<a href=\"http://m.community.example/theme/commentDetail/").append(str(d, "id")).append("/0.html\">评论</a>");
            for (JsonElement e : s.db.getAsJsonArray("comments")) {
                if (str(e, "daily").equals(str(d, "id"))) {
                    b.append("<div class=\"floor\"><a href=\"http://m.community.example/theme/commentDetail/").append(str(d, "id")).append('/')
                            .append(str(e, "id")).append(".html\">");
                    floor(s, b, e.getAsJsonObject());
                    b.append("</a></div>");
                }
            }
            b.append("</div>");
        }
        String title = one != null ? "中国人的一天" : c.path.equals("/cnd/square") ? "广场" : "我的一天";
        return page(title, "var APP_SHARE_TITLE='" + title + "';", b.length() == 0 ? b.append("<p>还没有内容</p>") : b);
    }

    /** A multipart upload (field "upfile"), kept and served back at the address returned; refused when logged out or empty. */
    static JsonObject upload(StubServer s, Call c, String host) {
        if (c.user == null) return fail("请先登录");
        String type = c.type == null ? "" : c.type;
        int at = type.indexOf("boundary=");
        if (at < 0 || c.body == null) return fail("没有文件");
        byte[] delimiter = ("--" + type.substring(at + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(c.body, StandardCharsets.ISO_8859_1);
        String delim = new String(delimiter, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(delim))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"upfile\"")) continue;
            String data = part.substring(head + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            if (data.isEmpty()) return fail("文件为空");
            String name = part.substring(0, head).replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
            JsonObject u = new JsonObject();
            u.addProperty("path", "/upload/" + nextId(s, "uploads") + ext);
            u.addProperty("id", str(u, "path").replaceAll("\\D", ""));
            u.addProperty("user", str(c.user, "id"));
            u.addProperty("data", Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.ISO_8859_1)));
            s.db.getAsJsonArray("uploads").add(u);
            JsonObject o = new JsonObject();
            o.addProperty("real_url", "http://" + host + str(u, "path"));
            return ok(o);
        }
        return fail("没有文件");
    }

    /** The img_list[] fields of a form, in order (the form map keeps only the last of them). */
    static JsonArray images(Call c) {
        JsonArray list = new JsonArray();
        if (c.body == null) return list;
        for (String pair : new String(c.body, StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                if (URLDecoder.decode(kv[0], "UTF-8").equals("img_list[]") && kv.length > 1 && !kv[1].isEmpty()) {
                    list.add(URLDecoder.decode(kv[1], "UTF-8"));
                }
            } catch (Exception e) {
                // a malformed field is left out
            }
        }
        return list;
    }

    static void floor(StubServer s, StringBuilder b, JsonObject f) {
        b.append(esc(str(s.byId("users", str(f, "user")), "name"))).append(": ").append(esc(str(f, "content")));
        if (f.has("images")) images(b, f);
    }

    static void images(StringBuilder b, JsonObject o) {
        for (JsonElement i : o.getAsJsonArray("images")) b.append("<img src=\"").append(esc(i.getAsString())).append("\">");
    }

    static String page(String title, String vars, StringBuilder body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title><script>" + vars
                + "</script></head><body>" + body + "</body></html>";
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    static String nextId(StubServer s, String table) {
        long max = 0;
        for (JsonElement e : s.db.getAsJsonArray(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(e, "id")));
            } catch (NumberFormatException ex) {
                // ids that are not numbers don't count
            }
        }
        return String.valueOf(max + 1);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
