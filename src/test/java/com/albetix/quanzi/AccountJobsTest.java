package com.albetix.quanzi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.activity.profile.AtCombinePhone;
import com.albetix.quanzi.activity.profile.AtLogin;
import com.albetix.quanzi.activity.profile.AtPswOne;
import com.albetix.quanzi.activity.profile.AtPswReset;
import com.albetix.quanzi.activity.profile.AtPswThree;
import com.albetix.quanzi.activity.profile.AtPswTwo;
import com.albetix.quanzi.activity.profile.AtRegister;
import com.albetix.quanzi.activity.profile.AtRegisterInfo;
import com.albetix.quanzi.activity.profile.AtSettings;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.wxapi.WXEntryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The account jobs J36–J44 (analysis/jobs.md) run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestBase {
    static StubServer server;

    /**
     * The server starts with the first test, not before the class: there the JDK's TLS would answer
     * the app's https (Conscrypt under Robolectric, installed with each test's environment) and the
     * handshake fails; started later, the server's TLS is Conscrypt's too.
     */
    @Before
    public void startTheServer() throws Exception {
        if (server == null) server = startServer();
        // UiUtils' fast-click guard is a static clock that a new process would start afresh.
        set(UiUtils.class, "lastClickTime", 0L);
    }

    @AfterClass
    public static void stopTheServer() {
        server.stop();
        server = null;
    }

    /**
     * AtMain with its prefetch and session check done. Logged out, the app holds a session id that
     * the server has not signed in: on a device it keeps the first answer's cookie, but the JDK's
     * HttpURLConnection keys the answer's headers as sent, and the JDK's HTTP server sends
     * "Set-cookie", which the app's lookup of "Set-Cookie" misses.
     */
    AtMain settledMain(boolean loggedIn) throws Exception {
        AtMain main = loggedIn ? startMain(true) : null;
        if (!loggedIn) {
            prefs().edit().putBoolean("key_user_launch_first", false).putBoolean("\u0192", false)
                    .putString("key_session_id", "guest-" + System.nanoTime()).commit();
            main = Robolectric.buildActivity(AtMain.class).setup().get();
        }
        waitFor(() -> {
            for (String key : StartJobsTest.PREFETCHED) if (prefs().getString(key, "").isEmpty()) return false;
            return server.requests.contains("/user_login/verifyUserInfo");
        });
        Thread.sleep(300);
        return main;
    }

    /** A logged-in user 1001 as the login left it: the flag, the session and the user's JSON. */
    AtMain mainLoggedInAs1001() throws Exception {
        AtMain main = settledMain(true);
        JsonObject answer = new JsonObject();
        answer.addProperty("state", 0);
        JsonObject data = server.db.getAsJsonArray("users").get(0).getAsJsonObject().deepCopy();
        data.addProperty("password", "******");
        answer.add("data", data);
        prefs().edit().putString("key_user_info_json", answer.toString()).putString(" key_user_name", "小林").commit();
        return main;
    }

    static Intent next(Activity from) {
        shadowOf(getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The code that the server made for the account last; it writes it only to its log. */
    static String codeFor(String account) {
        String code = null;
        for (JsonElement e : server.db.getAsJsonArray("codes")) {
            if (e.getAsJsonObject().get("account").getAsString().equals(account)) code = e.getAsJsonObject().get("code").getAsString();
        }
        return code;
    }

    String sessionUser() {
        JsonElement uid = server.db.getAsJsonObject("sessions").get(prefs().getString("key_session_id", ""));
        return uid == null ? null : uid.getAsString();
    }

    JsonObject user(String id) {
        for (JsonElement e : server.db.getAsJsonArray("users")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    AtLogin loginFromMessages(AtMain main) {
        main.findViewById(R.id.ib_home_msg).performClick();
        return open(AtLogin.class, next(main));
    }

    void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void j36LogInFromSettingsStoresTheUserAndShowsSettingsAgain() throws Exception {
        AtMain main = settledMain(false);
        click(main, R.id.rl_tab_me);
        click(main, R.id.rl_setting);
        AtSettings settings = open(AtSettings.class, next(main));
        click(settings, R.id.layout_at_settings_tv_psw);
        Intent toLogin = next(settings);
        assertEquals("AtSettings", toLogin.getStringExtra(KEY));
        AtLogin login = open(AtLogin.class, toLogin);
        type(login, R.id.et_email_username, "13800000001");
        type(login, R.id.et_psd, "abc123");
        click(login, R.id.btnLogin);
        waitFor(() -> prefs().getBoolean("\u0192", false));
        assertEquals(AtSettings.class.getName(), next(login).getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1001", sessionUser());
        assertEquals("小林", prefs().getString(" key_user_name", ""));
        assertEquals("13800000001", prefs().getString("key_user_phone", ""));
        assertTrue(prefs().getString("key_user_info_json", "").contains("\"mobile_num\":\"13800000001\""));
    }

    @Test
    public void j37NewWeChatUserIsSignedInThenJ40BindsAPhone() throws Exception {
        AtMain main = settledMain(false);
        AtLogin login = loginFromMessages(main);
        click(login, R.id.login_wechat);
        assertNotNull(AtLogin.wxApi);
        Intent fromWeChat = new Intent(app, WXEntryActivity.class).putExtra("wx_auth_code", "wx-new-user");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        waitFor(entry::isFinishing);
        Intent toBind = next(entry);
        assertEquals("AtHomeMsgCenter", toBind.getStringExtra(KEY));
        assertTrue(server.requests.contains("/sns/oauth2/access_token"));
        String uid = sessionUser();
        assertEquals("wx-new-user", user(uid).get("wx_openid").getAsString());
        assertTrue(prefs().getBoolean("\u0192", false));

        AtCombinePhone bind = open(AtCombinePhone.class, toBind);
        ((Spinner) bind.findViewById(R.id.spinner)).setSelection(3);
        type(bind, R.id.et_input_phone_number, "13900000002");
        click(bind, R.id.btn_send_sms);
        waitFor(() -> codeFor("13900000002") != null);
        type(bind, R.id.et_input_pin_number, codeFor("13900000002"));
        click(bind, R.id.btn_register);
        waitFor(bind::isFinishing);
        open(AtRegisterInfo.class, next(bind));
        assertEquals("13900000002", user(uid).get("mobile_num").getAsString());
        assertEquals("1", user(uid).get("mobile_nation").getAsString());
        assertNull(codeFor("13900000002"));
    }

    @Test
    public void j38RegisterByPhoneWithACodeThenJ39CompleteTheProfile() throws Exception {
        AtMain main = settledMain(false);
        AtLogin login = loginFromMessages(main);
        click(login, R.id.btnLinkToRegisterScreen);
        AtRegister register = open(AtRegister.class, next(login));
        click(register, R.id.spinner);
        ListView codes = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(2, codes.getAdapter().getCount());
        codes.getAdapter().getView(1, null, codes).performClick();
        assertEquals("+ 1", ((TextView) register.findViewById(R.id.spinner)).getText().toString());
        type(register, R.id.et_input_phone_number, "2025550123");
        click(register, R.id.btn_send_sms);
        waitFor(() -> codeFor("2025550123") != null);
        waitFor(() -> !register.findViewById(R.id.btn_send_sms).isEnabled());
        type(register, R.id.et_input_pin_number, codeFor("2025550123"));
        type(register, R.id.et_input_psw_number, "secret1");
        click(register, R.id.btn_register);
        waitFor(register::isFinishing);
        String uid = sessionUser();
        assertEquals("2025550123", user(uid).get("mobile_num").getAsString());
        assertEquals("1", user(uid).get("mobile_nation").getAsString());
        assertTrue(prefs().getBoolean("\u0192", false));

        AtRegisterInfo info = open(AtRegisterInfo.class, next(register));
        type(info, R.id.register_info_user_name_et, "新朋友");
        ((Spinner) info.findViewById(R.id.spinner_country)).setSelection(1);
        ((Spinner) info.findViewById(R.id.spinner_status)).setSelection(2);
        click(info, R.id.btn_finish);
        waitFor(info::isFinishing);
        assertEquals("新朋友", user(uid).get("name").getAsString());
        assertEquals("IMED", user(uid).get("im_state").getAsString());
        assertEquals("13", user(uid).get("im_nation").getAsString());
        assertEquals("13", prefs().getString(" key_user_nation", ""));
    }

    @Test
    public void j41ForgotPasswordInThreeSteps() throws Exception {
        AtMain main = settledMain(false);
        AtLogin login = loginFromMessages(main);
        click(login, R.id.btnLinkToForgetPSW);
        AtPswOne one = open(AtPswOne.class, next(login));
        type(one, R.id.et_input_phone_number, "13800000001");
        click(one, R.id.next_step);
        waitFor(one::isFinishing);
        AtPswTwo two = open(AtPswTwo.class, next(one));
        type(two, R.id.et_input_phone_number, codeFor("13800000001"));
        click(two, R.id.next_step_two);
        waitFor(two::isFinishing);
        AtPswThree three = open(AtPswThree.class, next(two));
        type(three, R.id.et_input_psw_one, "newpass1");
        type(three, R.id.et_input_psw_two, "newpass1");
        String before = user("1001").get("password").getAsString();
        click(three, R.id.next_step);
        waitFor(three::isFinishing);
        assertNotEquals(before, user("1001").get("password").getAsString());
        assertNull(codeFor("13800000001"));
    }

    @Test
    public void j42ChangeThePasswordFromSettings() throws Exception {
        AtMain main = mainLoggedInAs1001();
        click(main, R.id.rl_tab_me);
        click(main, R.id.rl_setting);
        AtSettings settings = open(AtSettings.class, next(main));
        click(settings, R.id.layout_at_settings_tv_psw);
        AtPswReset reset = open(AtPswReset.class, next(settings));
        type(reset, R.id.et_input_psw_old, "abc123");
        type(reset, R.id.et_input_psw_first, "changed9");
        type(reset, R.id.et_input_psw_second, "changed9");
        String before = user("1001").get("password").getAsString();
        click(reset, R.id.btn_change_psw);
        waitFor(reset::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertNotEquals(before, user("1001").get("password").getAsString());
    }

    @Test
    public void j43LogOutEndsTheSessionAndClearsTheLocalUser() throws Exception {
        try {
            AtMain main = mainLoggedInAs1001();
            click(main, R.id.rl_tab_me);
            click(main, R.id.rl_setting);
            AtSettings settings = open(AtSettings.class, next(main));
            click(settings, R.id.layout_at_settings_tv_logout);
            waitFor(settings::isFinishing);
            assertFalse(prefs().getBoolean("\u0192", true));
            assertEquals("", prefs().getString(" key_user_name", "?"));
            assertNull(sessionUser());
        } finally {
            server.db.getAsJsonObject("sessions").addProperty("seed-session-1001", "1001");
        }
    }
}
