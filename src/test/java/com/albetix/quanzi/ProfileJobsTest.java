/*
 * Drives the Me tab, profile editor, avatar upload, target-country picker, push switches,
 * settings, update check and feedback screens under Robolectric, then checks both the views and
 * the JSON tables of the server inherited from AppTestBase. Each test first resets server.db to a
 * freshly seeded copy, and most then go through startLoggedIn, which stores user 1001's JSON in
 * the shared prefs before AtWelcome and AtMain run. Navigation is checked by clicking a view,
 * idling the main looper and popping the next started Intent, and the target screen is then built
 * from that same Intent so it sees the real extras. Background network work is awaited with
 * waitFor polls, and server.requests and server.db show what the app actually sent.
 */
package com.albetix.quanzi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.app.DialogFragment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.activity.home.AtWelcome;
import com.albetix.quanzi.activity.notice.AtHomeMsgCenter;
import com.albetix.quanzi.activity.profile.AtAbout;
import com.albetix.quanzi.activity.profile.AtFeedBack;
import com.albetix.quanzi.activity.profile.AtImNation;
import com.albetix.quanzi.activity.profile.AtLogin;
import com.albetix.quanzi.activity.profile.AtMeInfo;
import com.albetix.quanzi.activity.profile.AtMyConcern;
import com.albetix.quanzi.activity.profile.AtMyTribe;
import com.albetix.quanzi.activity.profile.AtPswReset;
import com.albetix.quanzi.activity.profile.AtPushSetting;
import com.albetix.quanzi.activity.profile.AtSettings;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The profile jobs J45–J52 (analysis/jobs.md) run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends AppTestBase {
    /** Each test begins from the seed's state. */
    @Before
    public void freshServerState() throws Exception {
        // Each top-level entry of a newly seeded server's db is copied onto the shared server's
        // db; JsonObject.add replaces a member of the same name, so tables changed by an earlier
        // test go back to their seed contents, while a key the seed lacks would survive.
        for (Map.Entry<String, JsonElement> e : new StubServer(StubServer.SEED).db.entrySet()) server.db.add(e.getKey(), e.getValue());
    }

    /**
     * Scans the users table by string id and returns the live JsonObject, so later reads see edits
     * the app made through the server; null when no user matches.
     */
    JsonObject user(String id) {
        for (JsonElement u : server.db.getAsJsonArray("users")) if (u.getAsJsonObject().get("id").getAsString().equals(id)) return u.getAsJsonObject();
        return null;
    }

    /** What a login (J36, another area's job) leaves behind for user 1001: its JSON and the profile keys; then the app's start with the prefetch done. */
    AtMain startLoggedIn() throws Exception {
        // Wraps the user record in the envelope the app stores, e.g. {"state":0,"data":{...user
        // 1001...}}.
        String json = "{\"state\":0,\"data\":" + user("1001") + "}";
        // commit() writes synchronously, so AtWelcome already sees the user and the first-launch
        // flag set to false when it starts.
        prefs().edit().putString("key_user_info_json", json).putBoolean("key_user_launch_first", false).commit();
        Robolectric.buildActivity(AtWelcome.class).setup();
        // The same JSON is also saved through the app's own utility, so anything it derives from
        // the user is in place before AtMain starts.
        QuanziDataUtils.saveUserInfo(app, json);
        AtMain main = startMain(true);
        // Both tag lists are fetched in the background at start; waiting for both cached strings
        // keeps later screens that read them from racing the prefetch.
        waitFor(() -> !prefs().getString("key_nation_tag_json", "").isEmpty() && !prefs().getString("key_qa_tag_json", "").isEmpty());
        return main;
    }

    /**
     * The idle runs handlers posted by the click before the started intent is read;
     * getNextStartedActivity pops it, so each call consumes one intent and returns null when
     * nothing was started (j50 relies on that).
     */
    static Intent clickAndGetStarted(Activity from, int id) {
        from.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Compares fully qualified class names; a null intent fails here with a NullPointerException
     * rather than an assertion message.
     */
    static void assertStarts(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void j45TheMeTabShowsTheProfileAndBadgesAndItsRowsLeadOn() throws Exception {
        // Three unread notices for user 1001, one of kind tribe and two of kind follow, so the
        // badges are expected to count per kind: care_tips "2", tribeTips "1".
        for (String kind : new String[]{"tribe", "follow", "follow"}) {
            JsonObject n = new JsonObject();
            n.addProperty("user", "1001");
            n.addProperty("kind", kind);
            n.addProperty("desc", kind);
            n.addProperty("time", "2026-12-07 09:00:00");
            n.addProperty("read", false);
            server.db.getAsJsonArray("notices").add(n);
        }
        AtMain main = startLoggedIn();
        main.findViewById(R.id.rl_tab_me).performClick();
        shadowOf(getMainLooper()).idle();
        // The badges appear only after the notice count arrives from the server, hence the wait
        // before reading them.
        waitFor(() -> main.findViewById(R.id.care_tips).getVisibility() == View.VISIBLE);
        assertEquals("2", text(main, R.id.care_tips));
        assertEquals("1", text(main, R.id.tribeTips));
        assertEquals("小林", text(main, R.id.layout_at_me_tv_name));
        assertEquals("移民中", text(main, R.id.tv_migrate_status));
        assertEquals("美国", text(main, R.id.tv_migrate_country));
        // Reading with default true makes the check fail if the guide key was never written.
        assertFalse("the feedback guide shows once", prefs().getBoolean("guide_feed_new", true));

        // Every click pops its own intent, so each assertion checks just the screen that row
        // started.
        assertStarts(AtMeInfo.class, clickAndGetStarted(main, R.id.layout_at_me_iv_person));
        assertStarts(AtSettings.class, clickAndGetStarted(main, R.id.rl_setting));
        assertStarts(AtHomeMsgCenter.class, clickAndGetStarted(main, R.id.rl_msg));
        assertStarts(AtMyTribe.class, clickAndGetStarted(main, R.id.layout_at_me_tv_tribe));
        assertStarts(AtMyConcern.class, clickAndGetStarted(main, R.id.layout_at_me_tv_care));
        assertStarts(AtFeedBack.class, clickAndGetStarted(main, R.id.layout_at_me_tv_feed_back));
    }

    @Test
    public void j45LoggedOutTheMeTabAndSettingsAskForLoginExceptForFeedback() throws Exception {
        AtMain main = startMain(false);
        main.findViewById(R.id.rl_tab_me).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("登录/注册", text(main, R.id.layout_at_me_tv_name));
        // Logged out, each of these rows opens AtLogin with the caller's name under KEY, so the
        // login can lead back to AtMain.
        for (int row : new int[]{R.id.layout_at_me_tv_name, R.id.layout_at_me_tv_tribe, R.id.layout_at_me_tv_care, R.id.rl_msg}) {
            Intent login = clickAndGetStarted(main, row);
            assertStarts(AtLogin.class, login);
            assertEquals("AtMain", login.getStringExtra(KEY));
        }
        assertStarts(AtFeedBack.class, clickAndGetStarted(main, R.id.layout_at_me_tv_feed_back));

        // Settings is built from the intent the settings row started, so it runs in the same
        // logged-out state.
        AtSettings settings = Robolectric.buildActivity(AtSettings.class, clickAndGetStarted(main, R.id.rl_setting)).setup().get();
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.layout_at_settings_tv_logout).getVisibility());
        // The push row also asks for login, naming AtPushSetting as where to continue.
        Intent login = clickAndGetStarted(settings, R.id.layout_at_settings_tv_push);
        assertStarts(AtLogin.class, login);
        assertEquals("AtPushSetting", login.getStringExtra(KEY));
    }

    /** AtMeInfo as the Me tab opens it: its header tapped while logged in. */
    AtMeInfo openMeInfo() throws Exception {
        AtMain main = startLoggedIn();
        main.findViewById(R.id.rl_tab_me).performClick();
        shadowOf(getMainLooper()).idle();
        // The name row is tapped here; j45 shows the avatar view starts AtMeInfo as well.
        return Robolectric.buildActivity(AtMeInfo.class, clickAndGetStarted(main, R.id.layout_at_me_tv_name)).setup().get();
    }

    /** Taps a row of AtMeInfo, types into the edit dialog it opens and confirms. */
    static void edit(AtMeInfo meInfo, int row, String text) {
        meInfo.findViewById(row).performClick();
        shadowOf(getMainLooper()).idle();
        // The editor is a DialogFragment tagged "userDialog" on the platform fragment manager; it
        // exists only after the idle above has committed it.
        Dialog dialog = ((DialogFragment) meInfo.getFragmentManager().findFragmentByTag("userDialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.et_info)).setText(text);
        // The second idle lets the validation toast or the update request be posted before the
        // caller checks.
        dialog.findViewById(R.id.positiveButton).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void j46EditMyInfoSavesTheFieldOnTheServerAndShowsIt() throws Exception {
        AtMeInfo meInfo = openMeInfo();
        assertEquals("小林", text(meInfo, R.id.tv_nickname));
        assertEquals("走出去看看", text(meInfo, R.id.tv_motto));
        assertEquals("移民中", text(meInfo, R.id.tv_status));
        assertEquals("美国", text(meInfo, R.id.tv_country));

        edit(meInfo, R.id.rl_nickname, "林小林");
        waitFor(() -> "资料修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server record changes and, two lines on, the motto is shown to be untouched, so only
        // the edited field is sent.
        assertEquals("林小林", user("1001").get("name").getAsString());
        assertEquals("林小林", text(meInfo, R.id.tv_nickname));
        assertEquals("走出去看看", user("1001").get("motto").getAsString());

        meInfo.findViewById(R.id.rl_migrate_status).performClick();
        // The status picker is an AlertDialog, so the latest-dialog shadow reaches it right after
        // the click without an idle.
        android.app.AlertDialog status = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((RadioButton) status.findViewById(R.id.rb_iming)).isChecked());
        ((RadioButton) status.findViewById(R.id.rb_imed)).setChecked(true);
        status.findViewById(R.id.positiveButton).performClick();
        waitFor(() -> "已移民".equals(text(meInfo, R.id.tv_status)));
        // The name still holds the earlier edit, so the status update did not resend the old
        // nickname.
        assertEquals("IMED", user("1001").get("im_state").getAsString());
        assertEquals("林小林", user("1001").get("name").getAsString());
    }

    @Test
    public void j46TheEditorRefusesAnEmptyOrLongNicknameAndALongMottoWithoutSending() throws Exception {
        AtMeInfo meInfo = openMeInfo();
        // The request count is taken here so only requests made after this point are examined.
        int asked = server.requests.size();
        // A nickname of spaces only counts as empty.
        edit(meInfo, R.id.rl_nickname, "  ");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // Eleven characters, one over the ten-character limit.
        edit(meInfo, R.id.rl_nickname, "一二三四五六七八九十壹");
        assertEquals("昵称不能超过10个字符", ShadowToast.getTextOfLatestToast());
        // Fifteen two-character words plus one character make 31, one over the thirty-character
        // limit.
        edit(meInfo, R.id.rl_migrate_signature, "签名签名签名签名签名签名签名签名签名签名签名签名签名签名签名签");
        assertEquals("不能超过30个字符哦", ShadowToast.getTextOfLatestToast());
        // new char[101] holds 101 NUL characters; replacing them gives 101 copies of one
        // character, one over the hundred-character limit.
        edit(meInfo, R.id.rl_migrate_hobby, new String(new char[101]).replace('\0', '爱'));
        assertEquals("不能超过100个字符哦", ShadowToast.getTextOfLatestToast());
        // The pause gives any request sent by mistake time to reach the server before the list is
        // checked.
        Thread.sleep(300);
        // server.requests holds request paths, so contains() matches the update endpoint exactly.
        assertFalse(server.requests.subList(asked, server.requests.size()).contains("/personal_userinfo/updateUserInfo"));
        assertEquals("小林", text(meInfo, R.id.tv_nickname));
        assertEquals("小林", user("1001").get("name").getAsString());
    }

    /** The gallery's side of ACTION_PICK: the picked image's file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; the test sets it before the
         * pick result is delivered.
         */
        static String picked;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has one column per requested projection entry and the row holds a single
            // value, so this serves only one-column queries such as the file path lookup.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{picked});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void j47AnAvatarPickedFromTheGalleryIsScaledUploadedAndKept() throws Exception {
        File photo = new File(app.getCacheDir(), "photo.jpg");
        // A 1024×512 image; the test expects the upload at 128×64, an eighth of each side, keeping
        // the 2:1 shape.
        Bitmap big = Bitmap.createBitmap(1024, 512, Bitmap.Config.ARGB_8888);
        big.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            big.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.picked = photo.getPath();
        Robolectric.buildContentProvider(Gallery.class).create("media");
        AtMeInfo meInfo = openMeInfo();

        Intent pick = clickAndGetStarted(meInfo, R.id.rl_head);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("the gallery's photos are offered", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Delivers the picked image's URI as the result of the pick intent, as the gallery app
        // would.
        shadowOf(meInfo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Polls until the stored header URL names the uploaded file for user 1001.
        waitFor(() -> prefs().getString(AppConstants.userHeaderKey, "").endsWith("/upload/head/1001-1.jpg"));
        String url = prefs().getString(AppConstants.userHeaderKey, "");
        assertEquals(url, user("1001").get("head_url").getAsString());
        // Downloading the stored URL shows the server really holds the scaled image.
        try (InputStream in = new URL(url).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertEquals(128, uploaded.getWidth());
            assertEquals(64, uploaded.getHeight());
        }
    }

    /** A country tag of AtImNation, by its name. */
    static TextView countryTag(AtImNation a, String name) {
        // ll_zone holds rows, each a LinearLayout of TextView tags; the nested scan returns the
        // first tag whose text equals the name and fails with that name when none does.
        LinearLayout zone = a.findViewById(R.id.ll_zone);
        for (int i = 0; i < zone.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) zone.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (((TextView) row.getChildAt(j)).getText().toString().equals(name)) return (TextView) row.getChildAt(j);
            }
        }
        throw new AssertionError(name);
    }

    static boolean chosen(AtImNation a, String name) {
        // A chosen tag is drawn in white text, so the text colour is the only thing read.
        return countryTag(a, name).getCurrentTextColor() == Color.WHITE;
    }

    @Test
    public void j48AtMostThreeTargetCountriesAreChosenAndSaved() throws Exception {
        // Two extra country tags are added to qaTags, and only New Zealand also gets a nations
        // entry, with id 15.
        String[][] more = {{"澳大利亚", "103", "14"}, {"新西兰", "104", "15"}};
        for (String[] c : more) {
            JsonObject tag = new JsonObject();
            tag.addProperty("name", c[0]);
            tag.addProperty("value", c[1]);
            tag.addProperty("cate", "国家");
            server.db.getAsJsonArray("qaTags").add(tag);
        }
        JsonObject nz = new JsonObject();
        nz.addProperty("id", "15");
        nz.addProperty("title", "新西兰");
        server.db.getAsJsonArray("nations").add(nz);
        AtMeInfo meInfo = openMeInfo();
        AtImNation nation = Robolectric.buildActivity(AtImNation.class, clickAndGetStarted(meInfo, R.id.rl_migrate_country)).setup().get();
        // User 1001's seed already has the USA chosen, so three more taps would make four.
        assertTrue(chosen(nation, "美国"));
        assertFalse(chosen(nation, "加拿大"));

        // Canada and Australia fill the three slots; New Zealand is a fourth, and it replaces
        // Australia, the last one chosen.
        countryTag(nation, "加拿大").performClick();
        countryTag(nation, "澳大利亚").performClick();
        countryTag(nation, "新西兰").performClick();
        assertTrue(chosen(nation, "美国") && chosen(nation, "加拿大") && chosen(nation, "新西兰"));
        assertFalse("the fourth replaces the last chosen", chosen(nation, "澳大利亚"));
        nation.findViewById(R.id.tv_actionbar_right).performClick();
        waitFor(nation::isFinishing);
        // The server keeps ids joined by commas while prefs keep a trailing comma; the prefs key
        // is read with its leading space exactly as the app writes it.
        assertEquals("12,13,15", user("1001").get("im_nation").getAsString());
        assertEquals("12,13,15,", prefs().getString(" key_user_nation", ""));
        assertEquals("资料修改成功", ShadowToast.getTextOfLatestToast());
    }

    /** AtSettings as the Me tab opens it. */
    AtSettings openSettings(boolean loggedIn) throws Exception {
        AtMain main = loggedIn ? startLoggedIn() : startMain(false);
        main.findViewById(R.id.rl_tab_me).performClick();
        shadowOf(getMainLooper()).idle();
        return Robolectric.buildActivity(AtSettings.class, clickAndGetStarted(main, R.id.rl_setting)).setup().get();
    }

    /**
     * Sends a real down and up touch 50 ms apart at (10,10) instead of performClick, then idles
     * 300 ms of looper time so delayed handlers run.
     */
    static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void j49APushSwitchTurnedOffIsSentAndKept() throws Exception {
        AtSettings settings = openSettings(true);
        Intent toPush = clickAndGetStarted(settings, R.id.layout_at_settings_tv_push);
        AtPushSetting push = Robolectric.buildActivity(AtPushSetting.class, toPush).setup().get();
        tap(push.findViewById(R.id.push_sw4));
        waitFor(() -> server.db.getAsJsonObject("pushSwitches").has("1001"));
        // Only the changed switch is sent: the qa key with "0" for off.
        assertEquals("{\"qa\":\"0\"}", server.db.getAsJsonObject("pushSwitches").get("1001").toString());
        assertFalse(prefs().getBoolean("push_status_qa", true));

        // read again, the switch shows off: a tap turns it on
        tap(Robolectric.buildActivity(AtPushSetting.class, toPush).setup().get().findViewById(R.id.push_sw4));
        // The fresh screen reads the stored state, so the same tap now sends "1" and the pref
        // turns true.
        waitFor(() -> "1".equals(server.db.getAsJsonObject("pushSwitches").getAsJsonObject("1001").get("qa").getAsString()));
        assertTrue(prefs().getBoolean("push_status_qa", false));
    }

    @Test
    public void j50TheSettingsScreenShowsThePhoneAndVersionAndItsRowsLeadOn() throws Exception {
        AtSettings settings = openSettings(true);
        // The phone and version shown come from the seeded user and the app's build.
        assertEquals("13800000001", text(settings, R.id.tv_phone));
        assertEquals("V 2.1.0", text(settings, R.id.layout_at_settings_tv_version));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_at_settings_tv_logout).getVisibility());
        assertEquals("no app store is installed", View.GONE, settings.findViewById(R.id.tv_pingjia).getVisibility());
        // The account row starts no screen, so the popped intent is null.
        assertNull(clickAndGetStarted(settings, R.id.layout_at_settings_tv_account));
        assertStarts(AtPswReset.class, clickAndGetStarted(settings, R.id.layout_at_settings_tv_psw));
        assertStarts(AtPushSetting.class, clickAndGetStarted(settings, R.id.layout_at_settings_tv_push));
        Intent toAbout = clickAndGetStarted(settings, R.id.layout_at_settings_tv_about);
        AtAbout about = Robolectric.buildActivity(AtAbout.class, toAbout).setup().get();
        // The web view only records the URL, so the page is fetched separately to check its
        // content.
        assertEquals("http://m.portal.example/about/advantage.html", shadowOf(about.webView).getLastLoadedUrl());
        assertTrue(fetchWithAppCookies("http://m.portal.example/about/advantage.html").contains("<h1>关于我们</h1>"));
    }

    @Test
    public void j51TheUpdateCheckAtStartIsSilentAndTheManualOneSaysThereIsNoUpdate() throws Exception {
        AtSettings settings = openSettings(true);
        // Opening settings ran the update check silently, so no "latest version" toast exists yet.
        assertFalse(ShadowToast.showedToast("当前已是最新版本"));
        settings.findViewById(R.id.layout_at_setting_rl_update).performClick();
        // The manual check shows its toast without any wait.
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j52FeedbackIsSentWithThePhoneAndThanksTheUserButEmptyFeedbackIsNot() throws Exception {
        AtMain main = startLoggedIn();
        main.findViewById(R.id.rl_tab_me).performClick();
        shadowOf(getMainLooper()).idle();
        AtFeedBack feedback = Robolectric.buildActivity(AtFeedBack.class, clickAndGetStarted(main, R.id.layout_at_me_tv_feed_back)).setup().get();
        ((EditText) feedback.findViewById(R.id.et_user_tel)).setText("13900000000");
        feedback.findViewById(R.id.btn_commit).performClick();
        assertEquals("亲，给点建议吧~", ShadowToast.getTextOfLatestToast());

        // Each later commit comes 600 ms after the one before.
        Thread.sleep(600);
        ((EditText) feedback.findViewById(R.id.et_user_feedback)).setText(" 希望多些加拿大的内容 ");
        // With the server down the commit fails with the network toast and the screen stays open.
        withServerDown(() -> {
            feedback.findViewById(R.id.btn_commit).performClick();
            waitFor(() -> "网络开小差啦".equals(ShadowToast.getTextOfLatestToast()));
        });
        Thread.sleep(600);
        feedback.findViewById(R.id.btn_commit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Exactly one entry: the failed attempt stored nothing.
        assertEquals(1, server.db.getAsJsonArray("feedback").size());
        JsonObject sent = server.db.getAsJsonArray("feedback").get(0).getAsJsonObject();
        // The text is trimmed and joined to the phone with '#', e.g. " 希望… " and 13900000000
        // become "希望…#13900000000".
        assertEquals("希望多些加拿大的内容#13900000000", sent.get("content").getAsString());
        assertEquals("1001", sent.get("user").getAsString());
    }
}
