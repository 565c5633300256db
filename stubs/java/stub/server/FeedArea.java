// Part of the stand-in web server (StubServer): the home feed, search and the message centre (J7–J11, J59–J62).
package stub.server;

import static stub.server.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class FeedArea implements StubServer.Area {
    /** Most suggestions one answer gives. */
    static final int SUGGESTIONS = 10;

    @Override
    public Object answer(StubServer s, Call c) {
        String p = c.path;
        if (p.endsWith("/search/getSuggest")) {
            // The stored titles that hold the words: questions for the Q&A search, themes and questions for the global one.
            String words = c.params.getOrDefault("words", "").trim().toLowerCase();
            JsonArray titles = new JsonArray();
            for (String table : "qa".equals(c.params.get("type")) ? new String[]{"questions"} : new String[]{"themes", "questions"}) {
                for (JsonElement e : s.db.getAsJsonArray(table)) {
                    String title = str(e, "title");
                    if (!words.isEmpty() && title.toLowerCase().contains(words) && titles.size() < SUGGESTIONS) titles.add(title);
                }
            }
            return ok(titles);
        } else if (p.equals("/search") || p.equals("/search/qa")) {
            // The result page: each stored question (and, in the global search, theme) whose title holds the words,
            // linked the way the app's search screens open them.
            String words = c.params.getOrDefault("words", "").trim().toLowerCase();
            StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>搜索</title></head><body>");
            for (String table : p.equals("/search/qa") ? new String[]{"questions"} : new String[]{"themes", "questions"}) {
                for (JsonElement e : s.db.getAsJsonArray(table)) {
                    if (words.isEmpty() || !str(e, "title").toLowerCase().contains(words)) continue;
                    String id = str(e, table.equals("themes") ? "id" : "questionid");
                    String link = table.equals("themes") ? "ios:jumpIntoTheme:/theme/detail/" + id + ".html:" + id
                            : "ios:jumpIntoQuestion:/qa_question/detail/" + id + ".html:" + id;
                    page.append("<p><a href=\"").append(link).append("\">").append(str(e, "title")).append("</a></p>");
                }
            }
            return page.append("</body></html>").toString();
        } else if (p.endsWith("/personal_migrant/viewNotice")) {
            JsonObject notice = s.byId("projectNotices", c.params.getOrDefault("noticeId", ""));
            if (c.user == null || !str(notice, "user").equals(str(c.user, "id"))) return fail("没有该通知");
            notice.addProperty("read", true);
            return ok(null);
        }
        return null;
    }

    /** The user's newest unread project notice, or null. */
    static JsonObject recentNotice(StubServer s, JsonObject user) {
        JsonObject recent = null;
        for (JsonElement e : s.db.getAsJsonArray("projectNotices")) {
            JsonObject n = e.getAsJsonObject();
            if (user != null && str(n, "user").equals(str(user, "id")) && !n.get("read").getAsBoolean()
                    && (recent == null || str(n, "create_time").compareTo(str(recent, "create_time")) > 0)) recent = n;
        }
        return recent;
    }

    /** The message centre's project row: the newest unread notice and how many are unread. */
    static JsonObject projectSummary(StubServer s, JsonObject user) {
        int unread = 0;
        for (JsonElement e : s.db.getAsJsonArray("projectNotices")) {
            if (user != null && str(e, "user").equals(str(user, "id")) && !e.getAsJsonObject().get("read").getAsBoolean()) unread++;
        }
        JsonObject recent = recentNotice(s, user);
        String time = recent == null ? "" : str(recent, "create_time");
        JsonObject o = new JsonObject();
        o.addProperty("desc", recent == null ? "" : recent.getAsJsonObject("msg").get("project_name").getAsString());
        o.addProperty("time", time);
        o.addProperty("noctice_num", String.valueOf(unread));
        o.addProperty("formated_time", time.isEmpty() ? "" : time.substring(5, 16));
        return o;
    }
}
