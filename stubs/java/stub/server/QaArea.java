// Part of the stand-in web server (StubServer): questions, answers, tags, subjects and specialists (J25–J35).
// Questions (and their tags) are the seed's tables; answers, replies, subjects, specialists and
// favourites are in stubs/data/qa.json. Web pages are plain HTML that set the variables the app's
// bridges read and link with the app's ios: links.
package stub.server;

import static stub.server.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class QaArea implements StubServer.Area {
    @Override
    public Object answer(StubServer s, Call c) {
        String p = c.path;
        if (p.endsWith("/Qa_App/getIndexQuestionList")) {
            return questionPage(s, c, null);
        } else if (p.endsWith("/Qa_App/getIndexQuestionListByLabels")) {
            return questionPage(s, c, Arrays.asList(c.params.getOrDefault("labels", "").split(",")));
        } else if (p.endsWith("/Qa_App/getSpecialists")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("specialists")) {
                JsonObject user = s.byId("users", str(e, "uid"));
                JsonObject o = new JsonObject();
                o.addProperty("userid", str(e, "uid"));
                o.addProperty("name", str(user, "name"));
                o.addProperty("headurl", str(user, "head_url"));
                o.addProperty("expertLabel", str(e, "label"));
                o.addProperty("expertLable", str(e, "label"));
                o.addProperty("signature", str(e, "signature"));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("totleNum", list.size());
            data.add("specialistsList", list);
            return ok(data);
        } else if (p.endsWith("/Qa_App/GetQustionWords")) {
            return ok(similarTitles(s, c.params.getOrDefault("words", "")));
        } else if (p.endsWith("/qa_question/save.html")) {
            return ask(s, c);
        } else if (p.endsWith("/qa_answer/save.html")) {
            return answerOrReply(s, c);
        } else if (p.matches(".*/qa_question/(un)?favorite/[^/]+")) {
            if (c.user == null) return fail("请先登录");
            String qid = p.substring(p.lastIndexOf('/') + 1);
            if (byQid(s, qid) == null) return fail("问题不存在");
            JsonObject fav = favourite(s, c.user, qid);
            if (p.contains("/unfavorite/")) {
                if (fav != null) s.db.getAsJsonArray("favourites").remove(fav);
            } else if (fav == null) {
                fav = new JsonObject();
                fav.addProperty("user", str(c.user, "id"));
                fav.addProperty("question", qid);
                s.db.getAsJsonArray("favourites").add(fav);
            }
            return ok(null);
        } else if (p.matches(".*/qa_question/detail/[^/]+\\.html")) {
            return questionHtml(s, c, p.substring(p.lastIndexOf('/') + 1, p.length() - 5));
        } else if (p.matches(".*/qa_answer/detail/[^/]+\\.html")) {
            return answerHtml(s, c, p.substring(p.lastIndexOf('/') + 1, p.length() - 5));
        } else if (p.endsWith("/qa_question/specialSubject")) {
            return subjectHtml(s, c, c.params.getOrDefault("subject_id", ""));
        } else if (p.endsWith("/qa_question.html") || p.endsWith("/qa_question/search.html")) {
            String q = c.params.getOrDefault("q", "");
            StringBuilder b = new StringBuilder();
            for (JsonObject o : questions(s, null)) {
                if (str(o, "title").contains(q)) b.append(questionLink(s, o));
            }
            return page("移民问答", "", b + "<a href=\"http://m.site.example/qa_question/spec.html\">专家答疑</a>");
        } else if (p.endsWith("/qa_question/spec.html")) {
            StringBuilder b = new StringBuilder();
            for (JsonElement e : s.db.getAsJsonArray("specialists")) {
                JsonObject user = s.byId("users", str(e, "uid"));
                b.append("<p><a href=\"ios:jumpIntoUserInfo:").append(str(user, "id")).append("\">").append(str(user, "name"))
                        .append("</a> ").append(str(e, "label")).append(" <a href=\"ios:createNewQa:").append(str(user, "id"))
                        .append(':').append(urlEncode(str(user, "name"))).append("\">提问</a></p>");
            }
            return page("专家答疑", "", b.toString());
        } else if (p.endsWith("/personal_qa/notice.html")) {
            if (c.user == null) return page("问答通知", "", "<a href=\"ios:login\">请先登录</a>");
            StringBuilder b = new StringBuilder();
            for (JsonElement e : s.db.getAsJsonArray("notices")) {
                JsonObject n = e.getAsJsonObject();
                if (!str(n, "user").equals(str(c.user, "id")) || !str(n, "kind").equals("qa")) continue;
                b.append("<p>").append(esc(str(n, "desc"))).append(' ').append(str(n, "time")).append("</p>");
                n.addProperty("read", true);
            }
            return page("问答通知", "", b.length() == 0 ? "暂无问答消息" : b.toString());
        } else if (p.endsWith("/personal_qa.html")) {
            if (c.user == null) return page("我的问答", "", "<a href=\"ios:login\">请先登录</a>");
            String uid = str(c.user, "id");
            StringBuilder asked = new StringBuilder(), answered = new StringBuilder(), kept = new StringBuilder();
            for (JsonObject q : questions(s, null)) {
                if (str(q, "user").equals(uid)) asked.append(questionLink(s, q));
                if (favourite(s, c.user, str(q, "questionid")) != null) kept.append(questionLink(s, q));
            }
            for (JsonElement e : s.db.getAsJsonArray("answers")) {
                if (str(e, "user").equals(uid)) {
                    answered.append(questionLink(s, byQid(s, str(e, "question")))).append("<p>").append(esc(str(e, "content"))).append("</p>");
                }
            }
            return page("我的问答", "", "<h2>我的提问</h2>" + asked + "<h2>我的回答</h2>" + answered + "<h2>我的收藏</h2>" + kept);
        }
        return null;
    }

    /** A page of questions, newest first; with labels, those under any of them. Subjects show among them as topics. */
    static JsonObject questionPage(StubServer s, Call c, List<String> labels) {
        List<JsonObject> all = new ArrayList<>();
        if (labels == null) {
            for (JsonElement e : s.db.getAsJsonArray("subjects")) {
                JsonObject o = e.getAsJsonObject();
                JsonObject t = new JsonObject();
                t.addProperty("questionid", str(o, "id"));
                t.addProperty("user", str(o, "specialist"));
                t.addProperty("title", str(o, "title"));
                t.addProperty("description", str(o, "desc"));
                t.addProperty("labels", str(o, "label"));
                t.addProperty("time", str(o, "time"));
                t.addProperty("type", "topics");
                t.addProperty("views", 0);
                t.addProperty("hot", "1");
                all.add(t);
            }
        }
        all.addAll(questions(s, labels));
        all.sort(Comparator.comparing((JsonObject q) -> str(q, "time")).reversed());
        int start = intParam(c, "start", 0), num = intParam(c, "num", 20);
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, start); i < Math.min(all.size(), start + num); i++) list.add(questionItem(s, all.get(i)));
        JsonObject data = new JsonObject();
        data.addProperty("totleNum", all.size());
        data.add("questionList", list);
        return ok(data);
    }

    /** The questions, newest first; with labels, those that carry any of them. */
    static List<JsonObject> questions(StubServer s, List<String> labels) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (labels == null || !java.util.Collections.disjoint(labels, Arrays.asList(str(q, "labels").split(",")))) list.add(q);
        }
        list.sort(Comparator.comparing((JsonObject q) -> str(q, "time")).reversed());
        return list;
    }

    static JsonObject questionItem(StubServer s, JsonObject q) {
        String qid = str(q, "questionid");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"questionid", "title", "description", "labels", "time", "type"}) o.addProperty(k, str(q, k));
        o.addProperty("imageurl", "");
        o.addProperty("ishot", str(q, "hot"));
        o.addProperty("view_num", String.valueOf(q.get("views").getAsInt()));
        int collect = 0;
        for (JsonElement f : s.db.getAsJsonArray("favourites")) if (str(f, "question").equals(qid)) collect++;
        o.addProperty("collect", String.valueOf(collect));
        o.add("userInfo", userInfo(s, str(q, "user")));
        JsonObject latest = null;
        for (JsonElement a : s.db.getAsJsonArray("answers")) if (str(a, "question").equals(qid)) latest = a.getAsJsonObject();
        if (latest != null) {
            o.add("answerInfo", userInfo(s, str(latest, "user")));
            o.addProperty("description", str(latest, "content"));
        }
        return o;
    }

    static JsonObject userInfo(StubServer s, String uid) {
        JsonObject user = s.byId("users", uid);
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("name", str(user, "name"));
        o.addProperty("head_url", str(user, "head_url"));
        return o;
    }

    /** Titles that share a run of two characters with the typed words, most shared first. */
    static JsonArray similarTitles(StubServer s, String words) {
        List<JsonObject> found = new ArrayList<>();
        List<Integer> scores = new ArrayList<>();
        for (JsonObject q : questions(s, null)) {
            int score = 0;
            for (int i = 0; i + 2 <= words.length(); i++) if (str(q, "title").contains(words.substring(i, i + 2))) score++;
            if (score == 0) continue;
            int at = 0;
            while (at < scores.size() && scores.get(at) >= score) at++;
            scores.add(at, score);
            JsonObject o = new JsonObject();
            o.addProperty("questionid", str(q, "questionid"));
            o.addProperty("title", str(q, "title"));
            found.add(at, o);
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : found) list.add(o);
        return list;
    }

    /** A question asked (t, c, label, [s] expert), or one posted under a subject (subject_id). */
    static JsonObject ask(StubServer s, Call c) {
        if (c.user == null) return fail("请先登录");
        String title = c.params.getOrDefault("t", "").trim(), subject = c.params.getOrDefault("subject_id", "");
        if (title.isEmpty()) return fail("请输入问题");
        if (!subject.isEmpty() && s.byId("subjects", subject).size() == 0) return fail("专题不存在");
        if (subject.isEmpty() && c.params.getOrDefault("label", "").replace(",", "").isEmpty()) return fail("请选择标签");
        int max = 0;
        for (JsonElement e : s.db.getAsJsonArray("questions")) max = Math.max(max, Integer.parseInt(str(e, "questionid")));
        JsonObject q = new JsonObject();
        q.addProperty("questionid", String.valueOf(max + 1));
        q.addProperty("user", str(c.user, "id"));
        q.addProperty("title", title);
        q.addProperty("description", c.params.getOrDefault("c", ""));
        q.addProperty("labels", c.params.getOrDefault("label", "").replaceAll(",+$", ""));
        q.addProperty("time", now());
        q.addProperty("type", "question");
        q.addProperty("views", 0);
        q.addProperty("hot", "0");
        String expert = c.params.getOrDefault("s", "");
        for (JsonElement u : s.db.getAsJsonArray("users")) {
            if (!expert.isEmpty() && (str(u, "id").equals(expert) || str(u, "name").equals(expert))) q.addProperty("specialist", str(u, "id"));
        }
        if (!subject.isEmpty()) q.addProperty("subject", subject);
        s.db.getAsJsonArray("questions").add(q);
        if (q.has("specialist")) notice(s, str(q, "specialist"), str(c.user, "name") + "向你提问：" + title);
        return ok(null);
    }

    /** An answer to a question, or, with answer_id, a reply to one of its answers. */
    static JsonObject answerOrReply(StubServer s, Call c) {
        if (c.user == null) return fail("请先登录");
        String content = c.params.getOrDefault("content", "").trim();
        JsonObject q = byQid(s, c.params.getOrDefault("question_id", ""));
        if (content.isEmpty()) return fail("请输入回答内容");
        if (q == null) return fail("问题不存在");
        JsonObject target = s.byId("answers", c.params.getOrDefault("answer_id", ""));
        boolean reply = target.size() > 0;
        String table = reply ? "replies" : "answers";
        int max = 0;
        for (String t : new String[]{"answers", "replies"}) {
            for (JsonElement e : s.db.getAsJsonArray(t)) max = Math.max(max, Integer.parseInt(str(e, "id")));
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(max + 1));
        if (reply) a.addProperty("answer", str(target, "id"));
        else a.addProperty("question", str(q, "questionid"));
        a.addProperty("user", str(c.user, "id"));
        a.addProperty("content", content);
        a.addProperty("time", now());
        s.db.getAsJsonArray(table).add(a);
        String owner = reply ? str(target, "user") : str(q, "user");
        if (!owner.equals(str(c.user, "id"))) notice(s, owner, str(c.user, "name") + (reply ? "回复了你的回答" : "回答了你的问题") + "：" + str(q, "title"));
        return ok(null);
    }

    static void notice(StubServer s, String uid, String desc) {
        JsonObject n = new JsonObject();
        n.addProperty("user", uid);
        n.addProperty("kind", "qa");
        n.addProperty("desc", desc);
        n.addProperty("time", now());
        n.addProperty("read", false);
        s.db.getAsJsonArray("notices").add(n);
    }

    static JsonObject byQid(StubServer s, String qid) {
        for (JsonElement e : s.db.getAsJsonArray("questions")) if (str(e, "questionid").equals(qid)) return e.getAsJsonObject();
        return null;
    }

    static JsonObject favourite(StubServer s, JsonObject user, String qid) {
        for (JsonElement f : s.db.getAsJsonArray("favourites")) {
            if (str(f, "user").equals(str(user, "id")) && str(f, "question").equals(qid)) return f.getAsJsonObject();
        }
        return null;
    }

    static Object questionHtml(StubServer s, Call c, String qid) {
        JsonObject q = byQid(s, qid);
        if (q == null) return page("问题不存在", "", "问题不存在");
        q.addProperty("views", q.get("views").getAsInt() + 1);
        StringBuilder b = new StringBuilder("<h1>").append(esc(str(q, "title"))).append("</h1><p>").append(esc(str(q, "description"))).append("</p><p>");
        for (String v : str(q, "labels").split(",")) b.append("<a href=\"ios:jumpIntoLabelList:").append(v).append("\">").append(s.tagName(v)).append("</a> ");
        b.append("</p>");
        for (JsonElement e : s.db.getAsJsonArray("answers")) {
            if (!str(e, "question").equals(qid)) continue;
            JsonObject who = s.byId("users", str(e, "user"));
            b.append("<div><a href=\"ios:jumpIntoUserInfo:").append(str(who, "id")).append("\">").append(esc(str(who, "name"))).append("</a>: ")
                    .append(esc(str(e, "content"))).append(" <a href=\"ios:jumpIntoQuestionReply:/qa_answer/detail/").append(str(e, "id"))
                    .append(".html\">查看回复</a> <a href=\"ios:anserSomeFloor:reply:").append(str(e, "id")).append(":true\">回复</a></div>");
        }
        String vars = "Q_ID='" + qid + "';APP_IS_FAVORITE='" + (c.user != null && favourite(s, c.user, qid) != null ? 1 : 0)
                + "';APP_SHARE_TITLE=" + js(str(q, "title")) + ";APP_SHARE_FRIEND_DESC=" + js(str(q, "description"));
        return page(str(q, "title"), vars, b.toString());
    }

    static Object answerHtml(StubServer s, Call c, String aid) {
        JsonObject a = s.byId("answers", aid);
        if (a.size() == 0) return page("回答不存在", "", "回答不存在");
        StringBuilder b = new StringBuilder("<p>").append(esc(str(s.byId("users", str(a, "user")), "name"))).append(": ").append(esc(str(a, "content"))).append("</p>");
        for (JsonElement e : s.db.getAsJsonArray("replies")) {
            if (str(e, "answer").equals(aid)) b.append("<p>").append(esc(str(s.byId("users", str(e, "user")), "name"))).append(": ").append(esc(str(e, "content"))).append("</p>");
        }
        return page("回答详情", "Q_ID='" + str(a, "question") + "';APP_SHARE_TITLE=" + js(str(a, "content")), b.toString());
    }

    static Object subjectHtml(StubServer s, Call c, String id) {
        JsonObject sub = s.byId("subjects", id);
        if (sub.size() == 0) return page("专题不存在", "", "专题不存在");
        StringBuilder b = new StringBuilder("<h1>").append(esc(str(sub, "title"))).append("</h1><p>").append(esc(str(sub, "desc"))).append("</p>");
        for (JsonObject q : questions(s, null)) {
            if (id.equals(str(q, "subject"))) b.append(questionLink(s, q));
        }
        b.append("<a href=\"ios:callReply\">我要提问</a>");
        String vars = "SUBJECT_ID='" + id + "';SPECIALIST='" + str(sub, "specialist") + "';LABEL='" + str(sub, "label")
                + "';APP_SHARE_TITLE=" + js(str(sub, "title"));
        return page(str(sub, "title"), vars, b.toString());
    }

    static String questionLink(StubServer s, JsonObject q) {
        return "<p><a href=\"ios:jumpIntoQuestion:/qa_question/detail/" + str(q, "questionid") + ".html:" + str(q, "questionid") + "\">"
                + esc(str(q, "title")) + "</a></p>";
    }

    static String page(String title, String vars, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>"
                + (vars.isEmpty() ? "" : "<script>window." + vars.replace(";", ";window.") + ";</script>") + "</head><body>" + body + "</body></html>";
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String js(String text) {
        return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    static String urlEncode(String text) {
        try {
            return java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
