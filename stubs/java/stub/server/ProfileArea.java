// Part of the stand-in web server (StubServer): the Me tab, profiles, target countries, push switches, settings, update and feedback (J45–J52).
package stub.server;

import static stub.server.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

class ProfileArea implements StubServer.Area {
    static final String[] STATES = {"WANT_IM", "IMING", "IMED"};

    @Override
    public Object answer(StubServer s, Call c) throws java.io.IOException {
        String p = c.path;
        if (p.endsWith("/personal_userinfo/updateUserInfo")) {
            if (c.user == null) return fail("请先登录");
            if (!str(c.user, "id").equals(c.params.get("id"))) return fail("只能修改自己的资料");
            String name = c.params.getOrDefault("username", "").trim();
            if (name.isEmpty() || name.length() > 10) return fail("昵称须为1到10个字符");
            if (c.params.getOrDefault("motto", "").length() > 30) return fail("签名不能超过30个字符");
            if (c.params.getOrDefault("indroduction", "").length() > 100 || c.params.getOrDefault("hobby", "").length() > 100) {
                return fail("介绍和爱好不能超过100个字符");
            }
            String state = c.params.getOrDefault("im_state", "");
            // An empty status or country is a user who has none yet (signed up through WeChat).
            if (!state.isEmpty() && !Arrays.asList(STATES).contains(state)) return fail("移民阶段不对");
            StringBuilder nations = new StringBuilder();
            int count = 0;
            for (String pair : new String(c.body, StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length < 2 || kv[1].isEmpty() || !URLDecoder.decode(kv[0], "UTF-8").equals("im_nation[]")) continue;
                String id = URLDecoder.decode(kv[1], "UTF-8");
                if (s.byId("nations", id).size() == 0) return fail("没有这个国家");
                nations.append(count++ == 0 ? "" : ",").append(id);
            }
            if (count > 3) return fail("最多选择三个国家");
            c.user.addProperty("name", name);
            c.user.addProperty("motto", c.params.getOrDefault("motto", ""));
            c.user.addProperty("indroduction", c.params.getOrDefault("indroduction", ""));
            c.user.addProperty("hobby", c.params.getOrDefault("hobby", ""));
            c.user.addProperty("im_state", state);
            c.user.addProperty("im_nation", nations.toString());
            return ok(c.user);
        } else if (p.endsWith("/personal_userinfo/saveHeadImg")) {
            if (c.user == null) return fail("请先登录");
            byte[] image = filePart(c);
            if (image == null || image.length == 0) return fail("没有图片");
            JsonArray avatars = s.db.getAsJsonArray("avatars");
            String url = "http://m.portal.example/upload/head/" + str(c.user, "id") + "-" + (avatars.size() + 1) + ".jpg";
            JsonObject a = new JsonObject();
            a.addProperty("url", url);
            a.addProperty("user", str(c.user, "id"));
            a.addProperty("data", Base64.getEncoder().encodeToString(image));
            avatars.add(a);
            c.user.addProperty("head_url", url);
            JsonObject data = new JsonObject();
            data.addProperty("real_url", url);
            return ok(data);
        } else if (p.startsWith("/upload/head/")) {
            for (JsonElement a : s.db.getAsJsonArray("avatars")) {
                if (str(a, "url").endsWith(p)) return Base64.getDecoder().decode(str(a, "data"));
            }
            return fail("没有这张图片");
        } else if (p.endsWith("/app_notify/switch")) {
            if (c.user == null) return fail("请先登录");
            String type = c.params.getOrDefault("pushtype", ""), on = c.params.getOrDefault("switch", "");
            if (!type.equals("tribe") && !type.equals("qa") || !on.equals("0") && !on.equals("1")) return fail("参数错误");
            JsonObject switches = s.db.getAsJsonObject("pushSwitches");
            if (!switches.has(str(c.user, "id"))) switches.add(str(c.user, "id"), new JsonObject());
            switches.getAsJsonObject(str(c.user, "id")).addProperty(type, on);
            return ok(null);
        } else if (p.endsWith("/feedback/app.html")) {
            String content = c.params.getOrDefault("content", "").trim();
            if (content.isEmpty()) return fail("反馈内容不能为空");
            JsonObject f = new JsonObject();
            f.addProperty("user", c.user == null ? "" : str(c.user, "id"));
            f.addProperty("content", content);
            s.db.getAsJsonArray("feedback").add(f);
            return ok(null);
        }
        return null;
    }

    /** The bytes of the first file in a multipart body (the app's boundary is made of '=' and unquoted). */
    static byte[] filePart(Call c) {
        if (c.type == null || !c.type.startsWith("multipart/form-data")) return null;
        String boundary = "--" + c.type.substring(c.type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(c.body, StandardCharsets.ISO_8859_1);
        int start = body.indexOf(boundary), head = body.indexOf("\r\n\r\n", Math.max(start, 0));
        int end = body.indexOf("\r\n" + boundary, Math.max(head, 0));
        if (start < 0 || head < 0 || end < 0) return null;
        return Arrays.copyOfRange(c.body, head + 4, end);
    }
}
