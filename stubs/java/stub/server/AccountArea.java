// Part of the stand-in web server (StubServer): accounts, codes, log in and out, passwords (J36–J44),
// and the WeChat sign-in service's token host (api.weixin.qq.com), plainly.
// The app encrypts the account, the password and its sign-in key with a public key whose private half
// the stand-in does not hold, so it reads only the plain fields and the session, and decides who it is:
// - vcodeSafe makes a 6-digit code for the phone or email it was given (plain), keeps it in "codes" with
//   the session and prints it to its log (no SMS or mail here);
// - registerSafe and user_register/resetPwdSafe take the account of this session's last code, and
//   check the code sent against it (checkVcode, whose phone is plain, the phone's last code);
// - loginSafe signs in the user whom this session last signed in, registered or reset the password of
//   ("lastUsers", which logging out keeps), else the account "signInAs" names; no password can be
//   checked, and codes left unused play no part;
// - the WeChat code names the WeChat account (openid = code); appLogInWeixinSafe signs in the WeChat
//   account whose token this session was last given, a new user (isNew 1) when no user has it;
// - the passwords kept are the encrypted texts as sent: they show that the password changed.
package stub.server;

import static stub.server.StubServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

class AccountArea implements StubServer.Area {
    private final SecureRandom random = new SecureRandom();

    @Override
    public Object answer(StubServer s, Call c) {
        String p = c.path;
        if (p.endsWith("/user_register/vcodeSafe")) {
            String account = account(c);
            if (account.isEmpty()) return fail("请输入手机号或邮箱");
            String type = c.params.getOrDefault("vcode_type", "");
            if (type.equals("need_new") && user(s, account) != null) return fail("该帐号已注册");
            if (type.equals("need_exist") && user(s, account) == null) return fail("该帐号未注册");
            JsonObject code = new JsonObject();
            code.addProperty("account", account);
            code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
            code.addProperty("session", c.sid);
            s.db.getAsJsonArray("codes").add(code);
            System.out.println("stub server: code " + str(code, "code") + " for " + account);
            return ok(null);
        } else if (p.endsWith("/user_register/checkVcode")) {
            return checkedCode(s, c, account(c)) == null ? fail("验证码错误") : ok(null);
        } else if (p.endsWith("/user_register/registerSafe")) {
            JsonObject code = checkedCode(s, c, null);
            if (code == null) return fail("验证码错误");
            if (user(s, str(code, "account")) != null) return fail("该帐号已注册");
            JsonObject u = newUser(s, "用户");
            u.addProperty("account", str(code, "account"));
            u.addProperty("mobile_num", "mobile".equals(c.params.get("login_type")) ? str(code, "account") : "");
            u.addProperty("mobile_nation", c.params.getOrDefault("mobile_nation", ""));
            u.addProperty("password", c.params.getOrDefault("password", ""));
            return signIn(s, c, u, code);
        } else if (p.endsWith("/user_login/loginSafe")) {
            JsonElement last = s.db.getAsJsonObject("lastUsers").get(c.sid);
            JsonObject u = last != null ? s.byId("users", last.getAsString()) : user(s, s.db.get("signInAs").getAsString());
            return u == null ? fail("帐号或密码错误") : signIn(s, c, u, null);
        } else if (p.endsWith("/user_login/logoutApp")) {
            s.db.getAsJsonObject("sessions").remove(c.sid);
            return ok(null);
        } else if (p.endsWith("/user_register/appendMoreInfo")) {
            if (c.user == null) return fail("未登录");
            String nation = c.params.getOrDefault("im_nation", "");
            for (JsonElement e : s.db.getAsJsonArray("nations")) if (str(e, "title").equals(nation)) nation = str(e, "id");
            c.user.addProperty("name", c.params.getOrDefault("username", ""));
            c.user.addProperty("im_state", c.params.getOrDefault("im_state", ""));
            c.user.addProperty("im_nation", nation);
            return ok(userData(c.user));
        } else if (p.endsWith("/user_register/resetPwdSafe")) {
            JsonObject code = checkedCode(s, c, null);
            if (code == null) return fail("验证码错误");
            JsonObject u = user(s, str(code, "account"));
            if (u == null) return fail("该帐号未注册");
            u.addProperty("password", c.params.getOrDefault("password", ""));
            s.db.getAsJsonArray("codes").remove(code);
            s.db.getAsJsonObject("lastUsers").addProperty(c.sid, str(u, "id"));
            return ok(null);
        } else if (p.endsWith("/personal_setpwd/resetPwdSafe")) {
            if (c.user == null || !str(c.user, "id").equals(c.params.get("id"))) return fail("未登录");
            c.user.addProperty("password", c.params.getOrDefault("newpwd", ""));
            return ok(null);
        } else if (p.endsWith("/sns/oauth2/access_token")) {
            JsonObject o = new JsonObject();
            String wxCode = c.params.getOrDefault("code", "");
            if (wxCode.isEmpty() || !"authorization_code".equals(c.params.get("grant_type"))) {
                o.addProperty("errcode", 40029);
                o.addProperty("errmsg", "invalid code");
                return o;
            }
            s.db.getAsJsonObject("wxSessions").addProperty(c.sid, wxCode);
            o.addProperty("access_token", UUID.randomUUID().toString());
            o.addProperty("expires_in", 7200);
            o.addProperty("openid", wxCode);
            o.addProperty("scope", "snsapi_userinfo");
            return o;
        } else if (p.endsWith("/user_login/appLogInWeixinSafe")) {
            JsonElement openid = s.db.getAsJsonObject("wxSessions").remove(c.sid);
            if (openid == null) return fail("微信授权失败");
            for (JsonElement e : s.db.getAsJsonArray("users")) {
                if (str(e, "wx_openid").equals(openid.getAsString())) return weixin(signIn(s, c, e.getAsJsonObject(), null), "0");
            }
            JsonObject u = newUser(s, "微信用户");
            u.add("wx_openid", openid);
            return weixin(signIn(s, c, u, null), "1");
        } else if (p.endsWith("/user_register/appCombineThirdUser")) {
            if (c.user == null) return fail("未登录");
            String phone = c.params.getOrDefault("mobile_num", "");
            JsonObject code = checkedCode(s, c, phone);
            if (code == null) return fail("验证码错误");
            JsonObject owner = user(s, phone);
            if (owner != null && owner != c.user) {
                // The phone's account takes the WeChat account; the empty one made at the WeChat login goes.
                owner.add("wx_openid", c.user.get("wx_openid"));
                s.db.getAsJsonArray("users").remove(c.user);
                return signIn(s, c, owner, code);
            }
            c.user.addProperty("account", phone);
            c.user.addProperty("mobile_num", phone);
            c.user.addProperty("mobile_nation", c.params.getOrDefault("mobile_nation", ""));
            return signIn(s, c, c.user, code);
        }
        return null;
    }

    /** A new user with an empty profile, named by the kind and its id. */
    static JsonObject newUser(StubServer s, String kind) {
        int id = 1000;
        for (JsonElement e : s.db.getAsJsonArray("users")) id = Math.max(id, Integer.parseInt(str(e, "id")));
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(id + 1));
        u.addProperty("name", kind + (id + 1));
        for (String f : new String[]{"account", "mobile_num", "password", "motto", "indroduction", "hobby", "im_state", "im_nation"}) {
            u.addProperty(f, "");
        }
        u.addProperty("head_url", "http://m.portal.example/img/user" + (id + 1) + ".png");
        s.db.getAsJsonArray("users").add(u);
        return u;
    }

    /** The phone or email that a request names in plain text. */
    static String account(Call c) {
        String email = c.params.getOrDefault("email", c.params.getOrDefault("Email", ""));
        return "email".equals(c.params.get("login_type")) ? email : c.params.getOrDefault("mobile_num", "");
    }

    static JsonObject user(StubServer s, String account) {
        if (account.isEmpty()) return null;
        for (JsonElement e : s.db.getAsJsonArray("users")) {
            if (str(e, "account").equals(account) || str(e, "mobile_num").equals(account)) return e.getAsJsonObject();
        }
        return null;
    }

    /** This session's last code (for the account, if one is given) when the code sent is that code, else null. */
    static JsonObject checkedCode(StubServer s, Call c, String account) {
        JsonObject code = sessionCode(s, c, account);
        return code != null && str(code, "code").equals(c.params.getOrDefault("vcode", "")) ? code : null;
    }

    /** This session's last code, for the account if one is given. */
    static JsonObject sessionCode(StubServer s, Call c, String account) {
        JsonObject last = null;
        for (JsonElement e : s.db.getAsJsonArray("codes")) {
            if (str(e, "session").equals(c.sid) && (account == null || str(e, "account").equals(account))) last = e.getAsJsonObject();
        }
        return last;
    }

    /** Ties the session to the user (its last user too), uses up the code that let it in, and answers with the user's data. */
    static JsonObject signIn(StubServer s, Call c, JsonObject u, JsonObject code) {
        s.db.getAsJsonObject("sessions").addProperty(c.sid, str(u, "id"));
        s.db.getAsJsonObject("lastUsers").addProperty(c.sid, str(u, "id"));
        if (code != null) s.db.getAsJsonArray("codes").remove(code);
        return ok(userData(u));
    }

    /** The user as the app reads it: the password only says whether there is one. */
    static JsonObject userData(JsonObject u) {
        JsonObject d = u.deepCopy();
        d.addProperty("password", str(u, "password").isEmpty() ? "" : "******");
        d.remove("wx_openid");
        return d;
    }

    static JsonObject weixin(JsonObject answer, String isNew) {
        answer.getAsJsonObject("data").addProperty("isNew", isNew);
        return answer;
    }
}
