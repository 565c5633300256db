// Part of the stand-in web server (StubServer): other users, chats and reports, the personal pages, coupons and activities (J53–J56, J63).
package stub.server;

import static stub.server.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserPagesArea implements StubServer.Area {
    static final String[] STATES = {"WANT_IM", "想移民", "IMING", "移民中", "IMED", "已移民"};

    @Override
    public Object answer(StubServer s, Call c) {
        String p = c.path;
        String me = c.user == null ? null : str(c.user, "id");
        if (p.endsWith("/Qa_App/getPersonInfoById")) {
            JsonObject u = s.byId("users", c.params.getOrDefault("uid", ""));
            return u.has("id") ? ok(personInfo(s, u, me)) : fail("用户不存在");
        } else if (p.endsWith("/Qa_App/getTribeInfoById") || p.endsWith("/Qa_App/getQaInfoById")) {
            String uid = c.params.getOrDefault("uid", "");
            List<JsonObject> all = p.endsWith("/getTribeInfoById") ? tribeItems(s, uid) : qaItems(s, uid);
            JsonArray page = new JsonArray();
            int start = Math.max(0, intParam(c, "start", 0));
            for (int i = start; i < Math.min(all.size(), start + intParam(c, "num", 10)); i++) page.add(all.get(i));
            JsonObject data = new JsonObject();
            data.addProperty("totle", all.size());
            data.add("list", page);
            return ok(data);
        } else if (p.contains("/personal_follow/follow/") || p.contains("/personal_follow/unfollow/")) {
            if (me == null) return fail("请先登录");
            String target = p.substring(p.lastIndexOf('/') + 1);
            if (!s.byId("users", target).has("id") || target.equals(me)) return fail("不能关注该用户");
            JsonArray follows = s.db.getAsJsonArray("follows");
            JsonObject f = follow(s, me, target);
            if (p.contains("/unfollow/")) {
                if (f != null) follows.remove(f);
            } else if (f == null) {
                f = new JsonObject();
                f.addProperty("user", me);
                f.addProperty("target", target);
                follows.add(f);
            }
            return ok(null);
        } else if (p.endsWith("/personal_chat/report")) {
            if (me == null) return fail("请先登录");
            String target = c.params.getOrDefault("u_id", "");
            if (!s.byId("users", target).has("id")) return fail("举报失败，用户不存在");
            JsonObject r = new JsonObject();
            r.addProperty("user", me);
            r.addProperty("target", target);
            r.addProperty("type", c.params.getOrDefault("type", ""));
            s.db.getAsJsonArray("reports").add(r);
            return ok(new com.google.gson.JsonPrimitive("举报成功，我们会尽快处理"));
        } else if (p.contains("/personal_chat/send/")) {
            if (me == null) return fail("请先登录");
            JsonObject m = new JsonObject();
            m.addProperty("from", me);
            m.addProperty("to", p.substring(p.lastIndexOf('/') + 1));
            m.addProperty("content", c.params.getOrDefault("content", ""));
            m.addProperty("time", java.time.LocalDateTime.now().toString().replace('T', ' ').substring(0, 19));
            s.db.getAsJsonArray("chats").add(m);
            return conversation(s, me, str(m, "to"));
        } else if (p.contains("/personal_chat/conversation/")) {
            return me == null ? page("私信", "<a href=\"ios:login\">请先登录</a>") : conversation(s, me, p.substring(p.lastIndexOf('/') + 1).replace(".html", ""));
        } else if (p.endsWith("/personal_chat.html")) {
            return me == null ? page("私信", "<a href=\"ios:login\">请先登录</a>") : conversations(s, me);
        } else if (p.endsWith("/coupon/appGetUserCoupon")) {
            return coupons(s, me, intParam(c, "flag", 1), intParam(c, "start", 0), intParam(c, "num", 100));
        } else if (p.endsWith("/cnd/getAllActivityInfo")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("activities")) {
                JsonObject o = new JsonObject();
                o.addProperty("image_url", str(e, "list_img"));
                o.addProperty("title", str(e, "list_title"));
                o.addProperty("url", str(e, "url"));
                o.addProperty("isnew", str(e, "end_time").compareTo(LocalDate.now().toString()) > 0 ? "1" : "0");
                o.addProperty("seenum", str(e, "follow_num"));
                o.addProperty("type", str(e, "kind"));
                list.add(o);
            }
            return ok(list);
        } else if (p.matches(".*/personal_userinfo/user/\\d+\\.html")) {
            JsonObject u = s.byId("users", p.replaceAll(".*/user/(\\d+)\\.html", "$1"));
            if (!u.has("id")) return page("用户不存在", "<p>用户不存在</p>");
            JsonObject info = personInfo(s, u, me).getAsJsonObject("personInfo");
            return WebArea.page(str(info, "name"), "<p>" + str(info, "im_state_cn") + " " + str(info, "im_nation_cn") + "</p><p>签名：" + str(info, "motto")
                    + "</p><p>介绍：" + str(info, "indroduction") + "</p><p>爱好：" + str(info, "hobby") + "</p>", str(info, "url"), "");
        }
        return personalPage(s, p, me, c.params.getOrDefault("noticeId", ""));
    }

    /** The personal web pages of the Me tab and its screens, read from the state of the user who asks. */
    static Object personalPage(StubServer s, String p, String me, String noticeId) {
        if (!p.endsWith("/personal_follow.html") && !p.endsWith("/personal_tribe.html") && !p.endsWith("/tribe/tribeListByJoiner.html")
                && !p.endsWith("/assess/myAssess.html") && !p.endsWith("/Personal_Migrant/transact.html") && !p.endsWith("/personal_migrant/noticePage.html")) {
            return null;
        }
        if (me == null) return page("请先登录", "<a href=\"ios:login\">请先登录</a>");
        StringBuilder b = new StringBuilder();
        if (p.endsWith("/personal_follow.html")) {
            for (JsonElement f : s.db.getAsJsonArray("follows")) {
                if (str(f, "user").equals(me)) link(b, "ios:jumpIntoUserInfo:" + str(f, "target"), str(s.byId("users", str(f, "target")), "name"));
            }
            return page("我关注的人", b);
        } else if (p.endsWith("/personal_tribe.html")) {
            for (JsonObject t : tribeItems(s, me)) link(b, "http://m.forum.example/theme/detail/" + str(t, "theme_id") + ".html", str(t, "title"));
            return page("我的圈子", b);
        } else if (p.endsWith("/tribe/tribeListByJoiner.html")) {
            for (JsonElement t : s.db.getAsJsonArray("tribes")) {
                if (t.getAsJsonObject().getAsJsonArray("followers").toString().contains("\"" + me + "\"")) link(b, "ios:jumpIntoSingleTribe:" + str(t, "id"), str(t, "name"));
            }
            return page("我加入的圈子", b);
        } else if (p.endsWith("/assess/myAssess.html")) {
            for (JsonElement a : s.db.getAsJsonArray("assessments")) {
                if (!str(a, "user").equals(me)) continue;
                List<String> nations = new ArrayList<>();
                for (JsonElement e : s.db.getAsJsonArray("projects")) if (str(a, "country").contains(str(e, "nation_code"))) nations.add(str(e, "nation"));
                b.append("<h2>").append(Instant.ofEpochSecond(Long.parseLong(str(a, "time"))).toString(), 0, 10).append(" ")
                        .append(str(a, "country").isEmpty() ? "不限国家" : String.join("、", nations)).append("，可用资产").append(str(a, "expense")).append("万元</h2>");
                List<JsonObject> fits = ProjectArea.fits(s, a.getAsJsonObject());
                for (JsonObject e : fits) link(b, "ios:jumpIntoProject:" + ProjectArea.PORTAL + "/project/detail.html?project_id=" + str(e, "id"), str(e, "name"));
                if (fits.isEmpty()) b.append("<p>暂无符合条件的项目</p>");
            }
            link(b, "ios:jumpIntoIMAssess", "重新评估");
            return page("我的评估", b);
        }
        // A transaction stands as its newest notice shows it; the notices' page lists them, or shows the one named.
        Map<String, JsonObject> transactions = new LinkedHashMap<>();
        for (JsonElement e : s.db.getAsJsonArray("projectNotices")) {
            JsonObject n = e.getAsJsonObject(), last = transactions.get(str(n.get("msg"), "transactId"));
            if (!str(n, "user").equals(me)) continue;
            if (p.endsWith("/transact.html")) {
                if (last == null || str(n, "create_time").compareTo(str(last, "create_time")) > 0) transactions.put(str(n.get("msg"), "transactId"), n);
            } else if (noticeId.isEmpty()) {
                link(b, "/personal_migrant/noticePage.html?noticeId=" + str(n, "id"), str(n.get("msg"), "project_name") + " " + str(n, "create_time"));
            } else if (str(n, "id").equals(noticeId)) {
                steps(b, n);
                b.append("<p>文案专家：").append(str(n, "wenan")).append("</p>");
            }
        }
        for (JsonObject n : transactions.values()) steps(b, n);
        return page(p.endsWith("/transact.html") ? "我的事项" : "行政事务通知书", b.length() > 0 ? b : "<p>暂无</p>");
    }

    /** A project notice's transaction: its project and where each step stands (status 4 done, 1 to come). */
    static void steps(StringBuilder b, JsonObject n) {
        b.append("<h2>").append(str(n.get("msg"), "project_name")).append("</h2>");
        for (JsonElement step : n.getAsJsonObject("msg").getAsJsonArray("userStep")) {
            String status = str(step, "status");
            b.append("<p>").append(str(step, "name")).append("：").append(status.equals("4") ? "已完成" : status.equals("1") ? "待进行" : "进行中").append("</p>");
        }
    }

    static void link(StringBuilder b, String href, String text) {
        b.append("<p><a href=\"").append(href).append("\">").append(text).append("</a></p>");
    }

    static String page(String title, CharSequence body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    static String conversation(StubServer s, String me, String other) {
        StringBuilder b = new StringBuilder();
        for (JsonElement m : s.db.getAsJsonArray("chats")) {
            boolean mine = str(m, "from").equals(me) && str(m, "to").equals(other);
            if (mine || str(m, "from").equals(other) && str(m, "to").equals(me)) {
                b.append("<p>").append(str(s.byId("users", str(m, "from")), "name")).append("：").append(str(m, "content")).append("</p>");
            }
        }
        b.append("<form method=\"post\" action=\"/personal_chat/send/").append(other).append("\"><input name=\"content\"><button>发送</button></form>");
        return page(str(s.byId("users", other), "name"), b);
    }

    /** The user's conversations, each linking to its chat page; reading them marks the user's message notices read. */
    static String conversations(StubServer s, String me) {
        List<String> others = new ArrayList<>();
        for (JsonElement m : s.db.getAsJsonArray("chats")) {
            String other = str(m, "from").equals(me) ? str(m, "to") : str(m, "to").equals(me) ? str(m, "from") : null;
            if (other != null && !others.contains(other)) others.add(other);
        }
        StringBuilder b = new StringBuilder();
        for (String other : others) link(b, "http://m.portal.example/personal_chat/conversation/" + other, str(s.byId("users", other), "name"));
        for (JsonElement n : s.db.getAsJsonArray("notices")) {
            if (str(n, "user").equals(me) && str(n, "kind").equals("message")) n.getAsJsonObject().addProperty("read", true);
        }
        return page("私信", b.length() == 0 ? "暂无私信" : b);
    }

    static JsonObject follow(StubServer s, String user, String target) {
        for (JsonElement f : s.db.getAsJsonArray("follows")) {
            if (str(f, "user").equals(user) && str(f, "target").equals(target)) return f.getAsJsonObject();
        }
        return null;
    }

    static JsonObject personInfo(StubServer s, JsonObject u, String me) {
        String id = str(u, "id");
        JsonObject info = new JsonObject();
        for (String k : new String[]{"name", "head_url", "motto", "hobby", "indroduction"}) info.addProperty(k, str(u, k));
        info.addProperty("bg_url", "http://m.portal.example/img/bg" + id + ".png");
        info.addProperty("url", "http://m.site.example/personal_userinfo/user/" + id + ".html");
        info.addProperty("mobile_nation", "");
        String state = "";
        for (int i = 0; i < STATES.length; i += 2) if (STATES[i].equals(str(u, "im_state"))) state = STATES[i + 1];
        info.addProperty("im_state_cn", state);
        List<String> nations = new ArrayList<>();
        for (String n : str(u, "im_nation").split(",")) {
            for (JsonElement e : s.db.getAsJsonArray("nations")) if (str(e, "id").equals(n)) nations.add(str(e, "title"));
        }
        info.add("im_nation_arr", new com.google.gson.Gson().toJsonTree(nations));
        info.addProperty("im_nation_cn", String.join(",", nations));
        JsonObject data = new JsonObject();
        data.addProperty("type", "normal");
        for (JsonElement e : s.db.getAsJsonArray("experts")) {
            if (str(e, "uid").equals(id)) {
                data.addProperty("type", "special");
                JsonObject special = e.getAsJsonObject().deepCopy();
                special.addProperty("userid", id);
                special.addProperty("name", str(u, "name"));
                special.addProperty("head_url", str(u, "head_url"));
                data.add("specialInfo", special);
            }
        }
        data.addProperty("follow", me != null && follow(s, me, id) != null ? 1 : 0);
        data.addProperty("tribenum", tribeItems(s, id).size());
        data.addProperty("qanum", qaItems(s, id).size());
        data.add("personInfo", info);
        return data;
    }

    /** A user's themes and comments on themes, newest first, as the "Ta的圈子" tab lists them (it has no row for a daily post). */
    static List<JsonObject> tribeItems(StubServer s, String uid) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("themes")) {
            if (str(e, "user").equals(uid)) items.add(themeRow(s, e.getAsJsonObject(), "theme", "", "", str(e, "created")));
        }
        for (JsonElement e : s.db.getAsJsonArray("comments")) {
            if (str(e, "user").equals(uid) && e.getAsJsonObject().has("theme")) {
                items.add(themeRow(s, s.byId("themes", str(e, "theme")), "comment", str(e, "id"), str(e, "content"), str(e, "created")));
            }
        }
        items.sort(Comparator.comparing((JsonObject o) -> str(o, "time")).reversed());
        return items;
    }

    static JsonObject themeRow(StubServer s, JsonObject t, String type, String commentId, String brief, String time) {
        int comments = 0;
        for (JsonElement cm : s.db.getAsJsonArray("comments")) if (str(cm, "theme").equals(str(t, "id"))) comments++;
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("theme_id", str(t, "id"));
        o.addProperty("comment_id", commentId);
        o.addProperty("title", str(t, "title"));
        o.addProperty("comment_brief", brief);
        o.addProperty("ess_img", t.getAsJsonArray("images").size() > 0 ? t.getAsJsonArray("images").get(0).getAsString() : "");
        o.addProperty("comment_num", String.valueOf(comments));
        o.addProperty("view_num", String.valueOf(t.get("views").getAsInt()));
        o.addProperty("formated_time", time.substring(5, 10));
        o.addProperty("time", time);
        o.addProperty("tribe_name", str(s.byId("tribes", str(t, "tribe")), "name"));
        o.add("image_list_370", t.get("images"));
        return o;
    }

    /** A user's questions and answers (the Q&A area's table, where it is there), newest first. */
    static List<JsonObject> qaItems(StubServer s, String uid) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("questions")) {
            if (str(e, "user").equals(uid)) items.add(qaRow(s, e.getAsJsonObject(), "question", "", str(e, "description"), str(e, "time")));
        }
        if (s.db.has("answers")) {
            for (JsonElement e : s.db.getAsJsonArray("answers")) {
                if (!str(e, "user").equals(uid)) continue;
                for (JsonElement q : s.db.getAsJsonArray("questions")) {
                    if (str(q, "questionid").equals(str(e, "question"))) items.add(qaRow(s, q.getAsJsonObject(), "answer", str(e, "id"), str(e, "content"), str(e, "time")));
                }
            }
        }
        items.sort(Comparator.comparing((JsonObject o) -> str(o, "time")).reversed());
        return items;
    }

    static JsonObject qaRow(StubServer s, JsonObject q, String type, String answerId, String text, String time) {
        int answers = 0;
        if (s.db.has("answers")) for (JsonElement a : s.db.getAsJsonArray("answers")) if (str(a, "question").equals(str(q, "questionid"))) answers++;
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("question_id", str(q, "questionid"));
        o.addProperty("answer_id", answerId);
        o.addProperty("title", str(q, "title"));
        o.addProperty("content", str(q, "description"));
        o.addProperty("comment_brief", text);
        o.addProperty("answer_num", String.valueOf(answers));
        o.addProperty("view_num", String.valueOf(q.get("views").getAsInt()));
        o.addProperty("formated_time", time.substring(5, 10));
        o.addProperty("time", time);
        JsonArray labels = new JsonArray();
        for (String v : str(q, "labels").split(",")) labels.add(s.tagName(v));
        o.add("label", labels);
        return o;
    }

    /** The user's coupons of one list: flag 1 unused, 2 used, 3 expired (unused past its end date). */
    static JsonObject coupons(StubServer s, String me, int flag, int start, int num) {
        if (me == null) return fail("请先登录");
        String today = LocalDate.now().toString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("coupons")) {
            JsonObject o = e.getAsJsonObject();
            if (!str(o, "user").equals(me)) continue;
            boolean used = o.get("used").getAsBoolean(), expired = !used && str(o, "endtime").compareTo(today) < 0;
            if (flag == (used ? 2 : expired ? 3 : 1)) list.add(o);
        }
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, start); i < Math.min(list.size(), start + num); i++) {
            JsonObject o = list.get(i).deepCopy();
            o.remove("user");
            o.remove("used");
            page.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(list.size()));
        data.add("data", page);
        return ok(data);
    }
}
