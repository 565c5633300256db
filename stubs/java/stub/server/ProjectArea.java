// Part of the stand-in web server (StubServer): projects, sign-ups, reservations, consulting and the assessments (J12–J15, J57, J58).
// The project and assessment pages are plain HTML from the state; their forms post back here, where sign-ups,
// reservations, call-back requests, assessment answers and feedback are recorded.
package stub.server;

import static stub.server.StubServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ProjectArea implements StubServer.Area {
    static final String PORTAL = "http://m.portal.example";
    /** The assessment's answers as the native form (AtEvaluateDetail) and the web form send them. */
    static final String[] ANSWERS = {"country", "purpose", "visa_type", "expense", "budget", "education", "ielts",
            "tef_listen", "tef_speak", "tef_read", "tef_write", "overseas_residence_requirements"};

    @Override
    public Object answer(StubServer s, Call c) {
        String p = c.path;
        if (p.endsWith("/project/resCallBack")) {
            String mobile = c.params.getOrDefault("mobile", "").trim();
            if (!mobile.matches("\\+?[0-9]{6,}")) return fail("请输入正确的手机号");
            s.db.getAsJsonArray("callBacks").add(record(c, "mobile", mobile));
            return ok(null);
        } else if (p.endsWith("/project/type.html")) {
            StringBuilder b = new StringBuilder("<h1>移民项目</h1>");
            for (JsonElement e : s.db.getAsJsonArray("projects")) {
                String id = str(e, "id");
                b.append("<p><a href='" + PORTAL + "/project/detail.html?project_id=" + id + "'>" + str(e, "name") + "</a> ")
                        .append("<a href='ios:businessJump:" + PORTAL + "/project/reservation.html?project_id=" + id + "'>预约</a> ")
                        .append("<a href='ios:testApplicationRequirements:" + PORTAL + "/project/test.html?project_id=" + id + "'>申请条件测试</a></p>");
            }
            b.append("<p><a href='" + PORTAL + "/assess.html'>移民评估</a> <a href='tel:" + str(s.db, "projectTel") + "'>电话咨询</a></p>");
            return page(s, "移民项目", "", b.toString());
        } else if (p.endsWith("/project/detail.html")) {
            JsonObject project = s.byId("projects", c.params.getOrDefault("project_id", ""));
            if (project.size() == 0) return page(s, "项目不存在", "", "<p>项目不存在</p>");
            String q = "?project_id=" + str(project, "id");
            return page(s, str(project, "name"), "window.APP_PROJECT_ID='" + str(project, "id") + "';",
                    "<h1>" + str(project, "name") + "</h1><p>" + str(project, "nation") + "</p><p>" + str(project, "desc") + "</p>"
                            + "<p><a href='ios:businessJump:" + PORTAL + "/project/sign.html" + q + "&freeSign=1'>免费签约</a> "
                            + "<a href='" + PORTAL + "/project/reservation.html" + q + "'>预约咨询</a> "
                            + "<a href='" + PORTAL + "/project/download.html" + q + "'>下载项目说明</a> "
                            + "<a href='ios:testApplicationRequirements:" + PORTAL + "/project/test.html" + q + "'>申请条件测试</a></p>");
        } else if (p.endsWith("/project/sign.html") || p.endsWith("/project/reservation.html")) {
            boolean sign = p.endsWith("/sign.html");
            JsonObject project = s.byId("projects", c.params.getOrDefault("project_id", ""));
            String mobile = c.user == null ? "" : str(c.user, "mobile_num");
            return page(s, sign ? "免费签约" : "预约咨询", "", "<h1>" + (sign ? "免费签约：" : "预约咨询：") + str(project, "name") + "</h1>"
                    + "<form method='post' action='" + PORTAL + "/project/" + (sign ? "signUp" : "reserve") + "'>"
                    + "<input type='hidden' name='project_id' value='" + str(project, "id") + "'>"
                    + "<input name='name' placeholder='姓名'><input name='mobile' value='" + mobile + "' placeholder='手机号'>"
                    + (sign ? "" : "<input name='time' placeholder='预约时间'>") + "<button>提交</button></form>");
        } else if (p.endsWith("/project/signUp") || p.endsWith("/project/reserve")) {
            boolean sign = p.endsWith("/signUp");
            if (sign && c.user == null) return page(s, "免费签约", "", "<p><a href='ios:login'>请先登录</a></p>");
            JsonObject project = s.byId("projects", c.params.getOrDefault("project_id", ""));
            String mobile = c.params.getOrDefault("mobile", "").trim();
            if (project.size() == 0 || mobile.length() < 6) return page(s, "提交失败", "", "<p>请填写项目和正确的手机号</p>");
            JsonObject r = record(c, "project", str(project, "id"));
            for (String k : new String[]{"name", "mobile", "time"}) r.addProperty(k, c.params.getOrDefault(k, str(r, k)));
            s.db.getAsJsonArray(sign ? "signUps" : "reservations").add(r);
            return page(s, "提交成功", "", "<p>已提交，顾问会尽快与您联系。</p><a href='ios:btnclick'>返回</a>");
        } else if (p.endsWith("/project/download.html")) {
            JsonObject project = s.byId("projects", c.params.getOrDefault("project_id", ""));
            if (project.size() == 0) return page(s, "文件不存在", "", "<p>文件不存在</p>");
            c.reply.add("Content-Disposition", "attachment; filename=\"" + str(project, "file") + "\"");
            return str(project, "file_text");
        } else if (p.endsWith("/project/test.html")) {
            JsonObject project = s.byId("projects", c.params.getOrDefault("project_id", ""));
            if (project.size() == 0) return page(s, "项目不存在", "", "<p>项目不存在</p>");
            String q = "?project_id=" + str(project, "id");
            StringBuilder b = new StringBuilder("<h1>申请条件测试：" + str(project, "name") + "</h1>");
            if (c.params.containsKey("expense")) {
                boolean fits = intParam(c, "expense", 0) >= project.get("assets").getAsInt();
                b.append("<p>" + (fits ? "您符合该项目的资产要求" : "您的资产暂不符合该项目要求") + "</p>")
                        .append("<a href='ios:businessJump:" + PORTAL + "/project/reservation.html" + q + "'>预约咨询</a> ")
                        .append("<a href='" + PORTAL + "/project/test.html" + q + "&reset=1'>重新测试</a>");
            } else {
                b.append("<form action='" + PORTAL + "/project/test.html'><input type='hidden' name='project_id' value='" + str(project, "id")
                        + "'>可用资产（万元）<input name='expense'><button>测试</button></form>");
            }
            return page(s, "申请条件测试", "", b.append("<a href='tel:" + str(s.db, "projectTel") + "'>电话咨询</a>").toString());
        } else if (p.endsWith("/assess/index.html")) {
            StringBuilder b = new StringBuilder("<h1>移民评估</h1><form action='http://m.app-host.example/assess/list.html'>");
            for (String k : ANSWERS) b.append("<input name='" + k + "' placeholder='" + k + "'>");
            return page(s, "移民评估", "window.APP_SHARE_URL='" + PORTAL + "/assess/index.html';",
                    b.append("<button>开始评估</button></form>").toString());
        } else if (p.endsWith("/assess/list.html")) {
            JsonObject a = record(c, ANSWERS[0], c.params.getOrDefault(ANSWERS[0], ""));
            for (String k : ANSWERS) a.addProperty(k, c.params.getOrDefault(k, ""));
            s.db.getAsJsonArray("assessments").add(a);
            StringBuilder b = new StringBuilder("<h1>评估结果</h1>");
            List<JsonObject> fits = fits(s, a);
            for (JsonObject e : fits) {
                b.append("<p><a href='ios:jumpIntoProject:" + PORTAL + "/project/detail.html?project_id=" + str(e, "id") + "'>"
                        + str(e, "name") + "</a></p>");
            }
            if (fits.isEmpty()) b.append("<p>暂无符合条件的项目</p>");
            return page(s, "评估结果", "", b.append("<a href='" + PORTAL + "/assess/feedback.html'>评估反馈</a>").toString());
        } else if (p.endsWith("/assess/feedback.html")) {
            return page(s, "评估反馈", "function IS_BACK_NEED_TIP(){return document.getElementById('content').value ? '反馈还未提交，确定离开吗？' : '';}",
                    "<form method='post' action='http://m.app-host.example/assess/feedback'><textarea id='content' name='content'></textarea>"
                            + "<button>提交</button></form>");
        } else if (p.endsWith("/assess/feedback")) {
            String content = c.params.getOrDefault("content", "").trim();
            if (content.isEmpty()) return page(s, "评估反馈", "", "<p>请填写反馈内容</p>");
            s.db.getAsJsonArray("assessFeedbacks").add(record(c, "content", content));
            return page(s, "评估反馈", "", "<p>感谢您的反馈</p>");
        } else if (p.endsWith("/assess/schemaSample.html")) {
            return page(s, "评估方案示例", "", "<h1>评估方案示例</h1><p>根据您的条件推荐：" + str(s.db.getAsJsonArray("projects").get(0), "name") + "</p>");
        }
        return null;
    }

    /** The projects that an assessment's answers fit: in one of its countries (any, where it names none) and within its assets. */
    static List<JsonObject> fits(StubServer s, JsonObject a) {
        List<JsonObject> fits = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("projects")) {
            if ((str(a, "country").isEmpty() || str(a, "country").contains(str(e, "nation_code")))
                    && (str(a, "expense").matches("\\d{1,9}") ? Integer.parseInt(str(a, "expense")) : 0) >= e.getAsJsonObject().get("assets").getAsInt()) {
                fits.add(e.getAsJsonObject());
            }
        }
        return fits;
    }

    /** One recorded request: who sent it (by session), when, and one field. */
    static JsonObject record(Call c, String key, String value) {
        JsonObject r = new JsonObject();
        r.addProperty("user", c.user == null ? "" : str(c.user, "id"));
        r.addProperty(key, value);
        r.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        return r;
    }

    /** A page with the values the app's web screens read from it: the share texts and the phone number. */
    static String page(StubServer s, String title, String script, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title><script>window.APP_SHARE_TITLE='"
                + title + "';window.APP_SHARE_FRIEND_DESC='" + title + "';window.TEL_NUM='" + str(s.db, "projectTel")
                + "';" + script + "</script></head><body>" + body + "</body></html>";
    }
}
