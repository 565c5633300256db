/*
 * Robolectric tests that drive the account screens from the main activity onward. Each test starts
 * the main screen, waits for its startup requests, then clicks through login, registration, WeChat
 * sign-in, phone binding, password changes and logout, checking toasts, the intents each screen
 * starts, shared preferences and the test server's in-memory JSON database. Helpers open each next
 * activity from the intent the previous one started, type into fields and click while idling the
 * main looper, and read verification codes and sessions straight from the server's database. Tests
 * share that database, so the logout test puts the seeded session back when it ends.
 */
package com.albetix.quanzi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.activity.profile.AtCombinePhone;
import com.albetix.quanzi.activity.profile.AtLogin;
import com.albetix.quanzi.activity.profile.AtMeInfo;
import com.albetix.quanzi.activity.profile.AtPswOne;
import com.albetix.quanzi.activity.profile.AtPswReset;
import com.albetix.quanzi.activity.profile.AtPswThree;
import com.albetix.quanzi.activity.profile.AtPswTwo;
import com.albetix.quanzi.activity.profile.AtPushSetting;
import com.albetix.quanzi.activity.profile.AtRegister;
import com.albetix.quanzi.activity.profile.AtRegisterInfo;
import com.albetix.quanzi.activity.profile.AtSettings;
import com.albetix.quanzi.fragment.FragByEmail;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.wxapi.WXEntryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The account jobs J36–J44 (analysis/jobs.md) run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestBase {
    /** AtMain with its prefetch and session check done; logged out, it keeps the session that the server's first answer gave. */
    AtMain settledMain(boolean loggedIn) throws Exception {
        AtMain main = startMain(loggedIn);
        // Polls until every key in StartJobsTest.PREFETCHED holds a non-empty value and the
        // session check request has been logged by the server.
        waitFor(() -> {
            for (String key : StartJobsTest.PREFETCHED) if (prefs().getString(key, "").isEmpty()) return false;
            return server.requests.contains("/user_login/verifyUserInfo");
        });
        // The request is logged when it arrives, before the app has handled the answer, so this
        // pause gives that answer time to be applied.
        Thread.sleep(300);
        return main;
    }

    /** A logged-in user 1001 as the login left it: the flag, the session and the user's JSON. */
    AtMain mainLoggedInAs1001() throws Exception {
        AtMain main = settledMain(true);
        JsonObject answer = new JsonObject();
        answer.addProperty("state", 0);
        // A deep copy, so masking the password here leaves the server's stored user unchanged.
        JsonObject data = server.db.getAsJsonArray("users").get(0).getAsJsonObject().deepCopy();
        data.addProperty("password", "******");
        answer.add("data", data);
        // The name key begins with a space; j36 checks that the app writes it with that same
        // spelling. commit writes synchronously, so the values are saved before any screen reads
        // them.
        prefs().edit().putString("key_user_info_json", answer.toString()).putString(" key_user_name", "小林").commit();
        return main;
    }

    static Intent next(Activity from) {
        // Idles the main looper first so activity starts posted by earlier clicks have run.
        // getNextStartedActivity removes the intent from the queue, so a second call gives the
        // following start, or null when there is none.
        shadowOf(getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks the target class before building, so a wrong navigation fails here rather than
        // later as a missing view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click lets handlers and activity starts posted by it run before the
        // next assertion.
        shadowOf(getMainLooper()).idle();
    }

    /** The code that the server made for the account last; it writes it only to its log. */
    static String codeFor(String account) {
        String code = null;
        // Keeps the last match, so the newest code for the account wins; null means no code has
        // been stored yet or it has since been removed.
        for (JsonElement e : server.db.getAsJsonArray("codes")) {
            if (e.getAsJsonObject().get("account").getAsString().equals(account)) code = e.getAsJsonObject().get("code").getAsString();
        }
        return code;
    }

    String sessionUser() {
        // Looks the stored session id up in the server's sessions object; an id the server no
        // longer knows gives null, as after logout.
        JsonElement uid = server.db.getAsJsonObject("sessions").get(prefs().getString("key_session_id", ""));
        return uid == null ? null : uid.getAsString();
    }

    JsonObject user(String id) {
        for (JsonElement e : server.db.getAsJsonArray("users")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    AtLogin loginFromMessages(AtMain main) {
        // Logged out, the message button opens the login screen, which open asserts.
        main.findViewById(R.id.ib_home_msg).performClick();
        return open(AtLogin.class, next(main));
    }

    void waitForToast(String text) throws InterruptedException {
        // Polls, because the toast comes from an answer that arrives asynchronously.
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
        // The login intent names its origin under KEY, and after login the app returns to that
        // screen, as the later assertion on the next started activity checks.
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
    public void j36AUserWhoRegisteredLogsOutAndBackInAsThemselves() throws Exception {
        AtMain main = settledMain(false);
        AtLogin login = loginFromMessages(main);
        AtRegister register = registerWithACodeSent(login, "13700000004");
        type(register, R.id.et_input_pin_number, codeFor("13700000004"));
        type(register, R.id.et_input_psw_number, "secret1");
        click(register, R.id.btn_register);
        // The register screen closes once the server accepts the registration, so the session is
        // read only after that.
        waitFor(register::isFinishing);
        String uid = sessionUser();
        AtSettings settings = settingsFrom(main);
        click(settings, R.id.layout_at_settings_tv_logout);
        waitFor(settings::isFinishing);
        // Logout removes the session from the server, so the stored id no longer resolves to a
        // user.
        assertNull(sessionUser());

        settings = settingsFrom(main);
        click(settings, R.id.layout_at_settings_tv_psw);
        login = open(AtLogin.class, next(settings));
        set(UiUtils.class, "lastClickTime", 0L);
        type(login, R.id.et_email_username, "13700000004");
        type(login, R.id.et_psd, "secret1");
        click(login, R.id.btnLogin);
        waitFor(() -> prefs().getBoolean("\u0192", false));
        // The same user id shows that logging in with the registered phone and password reaches
        // the account made at registration, not a new one.
        assertEquals(uid, sessionUser());
    }

    /** The register screen, opened from the login screen, once it has asked a code for the phone. */
    static AtRegister registerWithACodeSent(AtLogin login, String phone) throws Exception {
        click(login, R.id.btnLinkToRegisterScreen);
        AtRegister register = open(AtRegister.class, next(login));
        type(register, R.id.et_input_phone_number, phone);
        click(register, R.id.btn_send_sms);
        // The code reaches only the server's database, so the helper waits for it there.
        waitFor(() -> codeFor(phone) != null);
        return register;
    }

    /** Settings, as a user opens them from the Me tab. */
    static AtSettings settingsFrom(AtMain main) {
        click(main, R.id.rl_tab_me);
        click(main, R.id.rl_setting);
        return open(AtSettings.class, next(main));
    }

    /** The login screen that the push settings open for a logged-out user; its controller brings it back to the front. */
    static ActivityController<AtLogin> loginFromPushSettings(AtMain main) throws Exception {
        AtSettings settings = settingsFrom(main);
        click(settings, R.id.layout_at_settings_tv_push);
        set(UiUtils.class, "lastClickTime", 0L);
        // Built through a controller instead of open, so callers can pause and resume the login
        // screen around the WeChat entry screen.
        return Robolectric.buildActivity(AtLogin.class, next(settings)).setup();
    }

    /** WeChat's answer to the login screen's WeChat button, signed in once the entry screen closes. */
    static WXEntryActivity signInWithWeChat(ActivityController<AtLogin> login) throws Exception {
        click(login.get(), R.id.login_wechat);
        // Paused as it would be while another screen is in front; the caller resumes it later to
        // see where it forwards.
        login.pause();
        WXEntryActivity entry = open(WXEntryActivity.class, next(login.get()));
        // The entry screen signs in and closes itself; returning it lets the caller see what it
        // started next.
        waitFor(entry::isFinishing);
        return entry;
    }

    @Test
    public void j37WeChatSignsInThenJ40BindsAPhoneAndJ46EditsTheProfileAndTheSameUserComesBackAtOnce() throws Exception {
        AtMain main = settledMain(false);
        ActivityController<AtLogin> login = loginFromPushSettings(main);
        // After a first WeChat sign-in the entry screen starts phone binding, carrying the
        // push-settings origin under KEY.
        Intent toBind = next(signInWithWeChat(login));
        assertEquals("AtPushSetting", toBind.getStringExtra(KEY));
        String uid = sessionUser();
        assertTrue(prefs().getBoolean("\u0192", false));

        AtCombinePhone bind = open(AtCombinePhone.class, toBind);
        ((Spinner) bind.findViewById(R.id.spinner)).setSelection(3);
        type(bind, R.id.et_input_phone_number, "13900000002");
        click(bind, R.id.btn_send_sms);
        waitFor(() -> codeFor("13900000002") != null);
        type(bind, R.id.et_input_pin_number, codeFor("13900000002"));
        click(bind, R.id.btn_register);
        waitFor(bind::isFinishing);
        // Once binding is done, the profile screen opens; its right action-bar button closes it at
        // once without saving anything.
        AtRegisterInfo info = open(AtRegisterInfo.class, next(bind));
        click(info, R.id.tv_actionbar_right);
        assertTrue(info.isFinishing());
        // Resuming the login screen makes it forward to push settings, the screen the user first
        // asked for.
        login.resume();
        assertEquals(AtPushSetting.class.getName(), next(login.get()).getComponent().getClassName());
        assertEquals("13900000002", user(uid).get("mobile_num").getAsString());
        // The spinner entry at index 3 is stored on the server as nation "1".
        assertEquals("1", user(uid).get("mobile_nation").getAsString());
        // The code is removed once it has been used to bind.
        assertNull(codeFor("13900000002"));
        // J46: with no status or target country yet, the new user saves a profile edit.
        click(main, R.id.rl_tab_me);
        click(main, R.id.layout_at_me_tv_name);
        ProfileJobsTest.edit(open(AtMeInfo.class, next(main)), R.id.rl_migrate_signature, "说走就走");
        waitForToast("资料修改成功");
        assertEquals("说走就走", user(uid).get("motto").getAsString());

        AtSettings settings = settingsFrom(main);
        click(settings, R.id.layout_at_settings_tv_logout);
        waitFor(settings::isFinishing);
        ActivityController<AtLogin> again = loginFromPushSettings(main);
        // A returning WeChat user gets no bind screen: the entry screen starts nothing, shows the
        // login toast and restores the first session's user.
        assertNull(next(signInWithWeChat(again)));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(uid, sessionUser());
        again.resume();
        assertEquals(AtPushSetting.class.getName(), next(again.get()).getComponent().getClassName());
    }

    @Test
    public void j38RegisterByPhoneWithACodeThenJ39CompleteTheProfile() throws Exception {
        AtMain main = settledMain(false);
        AtLogin login = loginFromMessages(main);
        click(login, R.id.btnLinkToRegisterScreen);
        AtRegister register = open(AtRegister.class, next(login));
        click(register, R.id.spinner);
        ListView codes = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // The country-code popup holds two entries; clicking the second sets the spinner text to
        // "+ 1".
        assertEquals(2, codes.getAdapter().getCount());
        codes.getAdapter().getView(1, null, codes).performClick();
        assertEquals("+ 1", ((TextView) register.findViewById(R.id.spinner)).getText().toString());
        type(register, R.id.et_input_phone_number, "2025550123");
        click(register, R.id.btn_send_sms);
        waitFor(() -> codeFor("2025550123") != null);
        // The test goes on only after the send button has been disabled following the send.
        waitFor(() -> !register.findViewById(R.id.btn_send_sms).isEnabled());
        type(register, R.id.et_input_pin_number, codeFor("2025550123"));
        type(register, R.id.et_input_psw_number, "secret1");
        // Marks the secure request log, so only requests made by this registration are searched.
        int secure = server.secureRequests.size();
        click(register, R.id.btn_register);
        waitFor(register::isFinishing);
        assertTrue(server.secureRequests.subList(secure, server.secureRequests.size()).contains("/user_register/registerSafe"));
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
        // Country index 1 is saved as "13" both on the server and in the " key_user_nation"
        // preference; status index 2 is saved as "IMED".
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
        // On the second step the code is typed into a field whose id is et_input_phone_number.
        type(two, R.id.et_input_phone_number, codeFor("13800000001"));
        click(two, R.id.next_step_two);
        waitFor(two::isFinishing);
        AtPswThree three = open(AtPswThree.class, next(two));
        type(three, R.id.et_input_psw_one, "newpass1");
        type(three, R.id.et_input_psw_two, "newpass1");
        String before = user("1001").get("password").getAsString();
        click(three, R.id.next_step);
        waitFor(three::isFinishing);
        // Only a change in the stored password is checked, not its new value.
        assertNotEquals(before, user("1001").get("password").getAsString());
        // The reset code is removed once it has been used.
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
            // Defaulting to true means a missing key fails; only an explicit false passes. The "?"
            // default below works the same way for the name.
            assertFalse(prefs().getBoolean("\u0192", true));
            assertEquals("", prefs().getString(" key_user_name", "?"));
            assertNull(sessionUser());
        } finally {
            // Logout deletes the seeded session from the shared database, so it is put back here
            // even when an assertion fails, for later tests that start logged in.
            server.db.getAsJsonObject("sessions").addProperty("seed-session-1001", "1001");
        }
    }

    /** The email tab's form, whose views share their ids with the phone tab's. */
    static View emailForm(AtRegister register) {
        shadowOf(getMainLooper()).idle();
        // Idles first so the email tab's fragment transaction has run. The form is searched inside
        // FragByEmail because the phone tab uses the same ids, so a search over the whole activity
        // could find the phone tab's view.
        for (Fragment f : register.getSupportFragmentManager().getFragments()) if (f instanceof FragByEmail) return f.getView();
        throw new AssertionError("no email form");
    }

    /** Whether the app sent the request since the mark (an index into the server's request log). */
    static boolean sentSince(int mark, String path) {
        // Only requests logged after the mark count, so requests from earlier tests and startup
        // are ignored.
        return server.requests.subList(mark, server.requests.size()).contains(path);
    }

    @Test
    public void formsCheckTheirFieldsBeforeSending() throws Exception {
        AtMain main = settledMain(false);
        AtLogin login = loginFromMessages(main);
        int mark = server.requests.size();
        type(login, R.id.et_email_username, "13800000001");
        // An account with no password is refused before any request is sent.
        click(login, R.id.btnLogin);
        assertEquals("帐号或者密码不能为空", ShadowToast.getTextOfLatestToast());

        set(UiUtils.class, "lastClickTime", 0L);
        click(login, R.id.btnLinkToRegisterScreen);
        AtRegister register = open(AtRegister.class, next(login));
        click(register, R.id.btn_send_sms);
        assertEquals("亲，你还没有输入手机号哦~", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_input_phone_number, "13700000003");
        // With a five-digit code the form reports a wrong code without sending anything.
        type(register, R.id.et_input_pin_number, "12345");
        type(register, R.id.et_input_psw_number, "secret1");
        click(register, R.id.btn_register);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_input_pin_number, "123456");
        // Seven digits and no letter give the rule message; the seventeen-digit password below
        // gives the same message.
        type(register, R.id.et_input_psw_number, "1234567");
        click(register, R.id.btn_register);
        assertEquals("密码需为6-20位且包含字母", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_input_psw_number, "12345678901234567");
        click(register, R.id.btn_register);
        assertEquals("密码需为6-20位且包含字母", ShadowToast.getTextOfLatestToast());
        // A five-character password with a letter gets the separate minimum-length message.
        type(register, R.id.et_input_psw_number, "abc12");
        click(register, R.id.btn_register);
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());

        click(register, R.id.register_email);
        type(register, R.id.et_input_email, "not-an-address");
        emailForm(register).findViewById(R.id.btn_send_sms).performClick();
        assertEquals("账号格式有误,请重试", ShadowToast.getTextOfLatestToast());
        // Gives any request made by these clicks time to be logged before the checks that none was
        // sent.
        Thread.sleep(300);
        for (String path : new String[]{"/user_login/loginSafe", "/user_register/vcodeSafe", "/user_register/registerSafe"}) {
            assertFalse(path, sentSince(mark, path));
        }
    }

    @Test
    public void aWrongCodeIsRefusedThenTheRightOneRegistersByEmail() throws Exception {
        AtMain main = settledMain(false);
        AtLogin login = loginFromMessages(main);
        click(login, R.id.btnLinkToRegisterScreen);
        AtRegister register = open(AtRegister.class, next(login));
        click(register, R.id.register_email);
        View form = emailForm(register);
        ((EditText) form.findViewById(R.id.et_input_email)).setText("lan@mail.example");
        form.findViewById(R.id.btn_send_sms).performClick();
        waitFor(() -> codeFor("lan@mail.example") != null);
        waitFor(() -> !form.findViewById(R.id.btn_send_sms).isEnabled());
        // Chooses a code that is certain to differ from the real one, so the first attempt is
        // refused.
        String code = codeFor("lan@mail.example");
        ((EditText) form.findViewById(R.id.et_input_pin_number)).setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) form.findViewById(R.id.et_input_psw_number)).setText("secret1");
        // The user count before the refused attempt, to show that the refusal made no account.
        int users = server.db.getAsJsonArray("users").size();
        form.findViewById(R.id.btn_register).performClick();
        waitForToast("验证码错误");
        // The "?" default means that only a stored empty phone passes.
        assertEquals("", prefs().getString("key_user_phone", "?"));
        assertEquals(users, server.db.getAsJsonArray("users").size());
        assertFalse(prefs().getBoolean("\u0192", false));

        ((EditText) form.findViewById(R.id.et_input_pin_number)).setText(code);
        int secure = server.secureRequests.size();
        form.findViewById(R.id.btn_register).performClick();
        waitFor(register::isFinishing);
        assertTrue(server.secureRequests.subList(secure, server.secureRequests.size()).contains("/user_register/registerSafe"));
        open(AtRegisterInfo.class, next(register));
        assertEquals("lan@mail.example", user(sessionUser()).get("account").getAsString());
        // An email registration saves the address as the account and leaves the mobile number
        // empty.
        assertEquals("", user(sessionUser()).get("mobile_num").getAsString());
    }

    @Test
    public void forgotPasswordTakesEightToElevenDigitsOfAKnownAccount() throws Exception {
        AtMain main = settledMain(false);
        AtLogin login = loginFromMessages(main);
        click(login, R.id.btnLinkToForgetPSW);
        AtPswOne one = open(AtPswOne.class, next(login));
        int mark = server.requests.size();
        // Seven and twelve digits are both refused locally, and neither sends a code request.
        for (String phone : new String[]{"1380000", "138000000011"}) {
            type(one, R.id.et_input_phone_number, phone);
            click(one, R.id.next_step);
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(sentSince(mark, "/user_register/vcodeSafe"));
        // Eleven digits pass the local check, so the server is asked and answers that the account
        // is not registered; the screen stays open and no code is stored.
        type(one, R.id.et_input_phone_number, "13811112222");
        click(one, R.id.next_step);
        waitForToast("该帐号未注册");
        assertFalse(one.isFinishing());
        assertNull(codeFor("13811112222"));
    }

    @Test
    public void aCodeLeftUnusedDoesNotBlockALogin() throws Exception {
        AtMain main = settledMain(false);
        AtLogin login = loginFromMessages(main);
        // Leaves the register screen after a code has been sent, so an unused code stays in the
        // server's database.
        registerWithACodeSent(login, "13700000005").onBackPressed();

        set(UiUtils.class, "lastClickTime", 0L);
        login = loginFromMessages(main);
        type(login, R.id.et_email_username, "13800000001");
        type(login, R.id.et_psd, "abc123");
        click(login, R.id.btnLogin);
        waitFor(() -> prefs().getBoolean("\u0192", false));
        // The login still succeeds as user 1001 while that unused code is stored.
        assertEquals("1001", sessionUser());
    }
}
