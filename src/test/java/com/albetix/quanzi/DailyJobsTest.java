/*
 * Drives the daily-post screens (the square, my posts, a comment floor and posting) under
 * Robolectric against the local test server from AppTestBase, checking both what each activity
 * starts or loads and what the server then holds. Each test calls startMain first to write the
 * login preferences, builds the screen under test, then clicks views or hands links to the web
 * view client, and follows started intents with getNextStartedActivity or TribeJobsTest.next. The
 * web views load nothing here, so pages are checked by fetching them from the server, and stored
 * posts and comments by TribeJobsTest.row. Waits go through waitFor or stepMainUntil, which pump
 * the main looper while uploads and the server run on other threads.
 */
package com.albetix.quanzi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.albetix.quanzi.activity.daily.AtAllDaily;
import com.albetix.quanzi.activity.daily.AtMyDaily;
import com.albetix.quanzi.activity.daily.AtMyDailyComment;
import com.albetix.quanzi.activity.daily.AtPostDaily;
import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.activity.profile.AtLogin;
import com.albetix.quanzi.activity.profile.AtMyTribe;
import com.albetix.quanzi.activity.profile.AtOtherUserCenter;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The daily-post jobs J64–J67 (analysis/jobs.md) run against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DailyJobsTest extends AppTestBase {
    /** The daily square as the login return or the home feed opens it. */
    AtAllDaily square(boolean loggedIn) {
        // AtMain is built first, so the square is created after the preferences startMain writes
        // and after whatever AtMain does on launch, as it would be behind the home screen.
        startMain(loggedIn);
        return Robolectric.buildActivity(AtAllDaily.class, new Intent()).setup().get();
    }

    /**
     * Depth-first over the view tree in child order, returning the first ListView met, or null
     * when the subtree has none; it reaches the list inside a dialog whose layout ids the test
     * doesn't use.
     */
    static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = listIn(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void j64TheSquareListsEveryDailyPostAndOpensMineAndPosting() throws Exception {
        AtAllDaily all = square(true);
        assertEquals("http://m.community.example/cnd/square", shadowOf(all.webView).getLastLoadedUrl());
        // The page is fetched separately from the server to prove the square lists both seeded
        // posts and carries the app link that the next step hands to the web view client.
        String page = TribeJobsTest.fetch("http://m.community.example/cnd/square");
        assertTrue(page.contains("温哥华的早晨下雪了") && page.contains("纽约街头的圣诞树"));
        assertTrue(page.contains("ios:jumpIntoCOD:cnd/detail/801.html:1"));
        shadowOf(all.webView).getWebViewClient().shouldOverrideUrlLoading(all.webView, "ios:jumpIntoCOD:cnd/detail/801.html:1");
        Intent one = shadowOf(all).getNextStartedActivity();
        assertEquals(AtMyDaily.class.getName(), one.getComponent().getClassName());
        assertEquals("http://m.portal.example/cnd/detail/801.html", one.getStringArrayExtra(KEY)[0]);
        all.findViewById(R.id.tv_actionbar_right).performClick();
        assertEquals(AtMyDaily.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
        FrameLayout panel = all.findViewById(R.id.parentPanel);
        // The posting button is taken as the panel's last child, not by id, so this depends on the
        // child order of that layout.
        panel.getChildAt(panel.getChildCount() - 1).performClick();
        assertEquals(AtPostDaily.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j64TheHomeFeedsDailyRowOpensItsPostAndItsCircleTheSquare() throws Exception {
        AtMain main = startMain(false);
        // Three feed titles mean the feed request came back; the 100 ms idle then runs the delayed
        // main-thread tasks queued after it.
        waitFor(() -> FeedJobsTest.titles(main).size() == 3);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // The feed's first row, the daily post, shows below the banners and cards once a finger scrolls it up.
        View row = ((ViewGroup) main.findViewById(R.id.lv_theme)).getChildAt(0);
        Rect shown = new Rect();
        // Drags the window up by 200 pixels, at most five times, until the row's visible rectangle
        // is as tall as the row, that is, fully on screen; if five drags aren't enough the next
        // assertion fails.
        for (int i = 0; i < 5 && !(row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight()); i++) {
            FeedJobsTest.drag(main.getWindow().getDecorView(), -200);
        }
        assertEquals(row.getHeight(), shown.height());
        assertEquals("温哥华的早晨下雪了", ((TextView) row.findViewById(R.id.tv_daily_title)).getText().toString());
        row.performClick();
        String link = "http://m.community.example/cnd/detail/801.html";
        assertEquals(link, shadowOf((WebView) TribeJobsTest.next(main, AtMyDaily.class).findViewById(R.id.webView)).getLastLoadedUrl());
        // Logged out, so this checks the post page answers with whatever cookies the app set for
        // that address, or none.
        assertTrue(fetchWithAppCookies(link).contains("温哥华的早晨下雪了"));
        row.findViewById(R.id.tv_circle_name).performClick();
        assertEquals("http://m.community.example/cnd/square", shadowOf(TribeJobsTest.next(main, AtAllDaily.class).webView).getLastLoadedUrl());
    }

    @Test
    public void j64LoggedOutPostingAsksForLoginFirst() throws Exception {
        AtAllDaily all = square(false);
        FrameLayout panel = all.findViewById(R.id.parentPanel);
        panel.getChildAt(panel.getChildCount() - 1).performClick();
        Intent login = shadowOf(all).getNextStartedActivity();
        assertEquals(AtLogin.class.getName(), login.getComponent().getClassName());
        // The extra names the screen the login should go on to once it succeeds.
        assertEquals("AtPostDaily", login.getStringExtra(KEY));
    }

    @Test
    public void j65And66MyDailyPostsOpenAFloorThatTakesAComment() throws Exception {
        // The returned AtMain is kept so the me tab can be clicked on it at the end.
        AtMain main = startMain(true);
        AtMyDaily mine = Robolectric.buildActivity(AtMyDaily.class, new Intent()).setup().get();
        WebView web = mine.findViewById(R.id.webView);
        assertEquals("http://m.community.example/cnd/detail.html", shadowOf(web).getLastLoadedUrl());
        String page = TribeJobsTest.fetch("http://m.community.example/cnd/detail.html");
        assertTrue(page.contains("纽约街头的圣诞树"));
        // The page holds one seeded post's text and not the other's, so my posts is filtered by
        // the session's user rather than listing the square.
        assertFalse(page.contains("温哥华的早晨下雪了"));

        String floorUrl = "http://m.community.example/theme/commentDetail/802/0.html";
        assertTrue(page.contains(floorUrl));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, floorUrl);
        AtMyDailyComment comment = TribeJobsTest.next(mine, AtMyDailyComment.class);
        WebView commentWeb = comment.findViewById(R.id.themeWebView);
        assertEquals(floorUrl, shadowOf(commentWeb).getLastLoadedUrl());
        assertTrue(TribeJobsTest.fetch(floorUrl).contains("APP_THEME_ID='802'"));
        // The two answers are the numbers in the floor address, theme 802 and comment 0, matching
        // what the fetched page declares.
        TribeJobsTest.js(commentWeb, "getAppThemeID", "802");
        TribeJobsTest.js(commentWeb, "getAppCommentID", "0");
        ((EditText) comment.findViewById(R.id.et_comment)).setText("好漂亮");
        comment.findViewById(R.id.tv_send).performClick();
        // Sending is asynchronous: first the server's comments table gets the row, tied to daily
        // 802, then the app records success in preferences, and only after both is the post page
        // checked for the comment.
        waitFor(() -> TribeJobsTest.row("comments", "content", "好漂亮") != null);
        assertEquals("802", TribeJobsTest.row("comments", "content", "好漂亮").get("daily").getAsString());
        waitFor(() -> prefs().getBoolean("key_theme_comment_succeed", false));
        assertTrue(TribeJobsTest.fetch("http://m.community.example/cnd/detail/802.html").contains("好漂亮"));

        // The commenter's page and 我的圈子 still answer, listing the themes (a daily comment has no row there).
        AtOtherUserCenter commenter = Robolectric.buildActivity(AtOtherUserCenter.class, new Intent().putExtra(KEY, "1001")).setup().get();
        // Waiting for user 1001's name shows the user page still loads after the comment.
        waitFor(() -> "小林".contentEquals(((TextView) commenter.findViewById(R.id.tv_care_people_name)).getText()));
        main.findViewById(R.id.rl_tab_me).performClick();
        // Idling after the tab click lets the tab's view be shown before its tribe entry is
        // clicked.
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.layout_at_me_tv_tribe).performClick();
        AtMyTribe tribe = TribeJobsTest.next(main, AtMyTribe.class);
        assertTrue(fetchWithAppCookies(shadowOf(tribe.webView).getLastLoadedUrl()).contains("501.html\">绿卡面试经验</a>"));
    }

    @Test
    public void j67PostADailyWithCountryTextAndAnImage() throws Exception {
        startMain(true);
        // Waits until the country tags fetched at launch are in preferences, before the posting
        // screen is built.
        waitFor(() -> !prefs().getString("key_nation_daily_tag_json", "").isEmpty());
        AtPostDaily post = Robolectric.buildActivity(AtPostDaily.class, new Intent()).setup().get();
        post.findViewById(R.id.tv_nation).performClick();
        Dialog nations = ShadowDialog.getLatestDialog();
        ListView list = listIn(nations.getWindow().getDecorView());
        // Position 1 is the list's second country; it must show as the chosen country and be saved
        // as country "2" on the stored daily.
        list.performItemClick(list, 1, 1);
        assertEquals("加拿大", ((TextView) post.findViewById(R.id.tv_nation)).getText().toString());
        ((EditText) post.findViewById(R.id.et_theme_content)).setText("第一次看到极光");
        post.onGalleryButtonClicked();
        Intent pick = shadowOf(post).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(TribeJobsTest.picture("aurora"));
        // Returning the picker's result with one picture path starts its upload, and sending waits
        // until AtPostDaily reports the uploads idle.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
        waitFor(() -> AtPostDaily.uploadIdle);
        post.findViewById(R.id.tv_actionbar_right).performClick();
        // The screen finishes only after the post is accepted, so the stored row and the square
        // page are read after that.
        waitFor(post::isFinishing);
        JsonObject daily = TribeJobsTest.row("dailies", "content", "第一次看到极光");
        assertEquals("2", daily.get("country").getAsString());
        assertTrue(daily.getAsJsonArray("images").get(0).getAsString().startsWith("http://imgupload.portal.example/upload/"));
        assertTrue(TribeJobsTest.fetch("http://m.community.example/cnd/square").contains("第一次看到极光"));
    }

    @Test
    public void j65And66AFloorOpenedFromMyTribeGoesBackToItsPostAndMyDailyPostsAnother() throws Exception {
        startMain(true);
        String floorUrl = "http://m.community.example/theme/commentDetail/801/0.html";
        AtMyDailyComment comment = Robolectric.buildActivity(AtMyDailyComment.class,
                new Intent().putExtra(KEY, new String[]{floorUrl, "", "AtMyTribe"})).setup().get();
        assertTrue(TribeJobsTest.fetch(floorUrl).contains("APP_THEME_URL='/cnd/detail/801.html'"));
        TribeJobsTest.js(comment.findViewById(R.id.themeWebView), "getThemeUrl", "/cnd/detail/801.html");
        // The page's APP_THEME_URL path, answered through getThemeUrl, is turned into the portal
        // address of the post the floor belongs to.
        comment.findViewById(R.id.tv_actionbar_right).performClick();
        AtMyDaily post = TribeJobsTest.next(comment, AtMyDaily.class);
        assertEquals("http://m.portal.example/cnd/detail/801.html", shadowOf((WebView) post.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(TribeJobsTest.fetch("http://m.portal.example/cnd/detail/801.html").contains("温哥华的早晨下雪了"));
        post.findViewById(R.id.ib_post).performClick();
        assertEquals(AtPostDaily.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDailyPostNeedsTextACountryAndAPicture() throws Exception {
        startMain(true);
        AtPostDaily post = Robolectric.buildActivity(AtPostDaily.class, new Intent()).setup().get();
        View send = post.findViewById(R.id.tv_actionbar_right);
        send.performClick();
        assertEquals(app.getString(R.string._question_describe), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.et_theme_content)).setText("只有文字");
        // UiUtils ignores a click within 500 ms of the last one, so the time is cleared before
        // each repeated send.
        TribeJobsTest.set(com.albetix.quanzi.util.UiUtils.class, "lastClickTime", 0L);
        send.performClick();
        assertEquals(app.getString(R.string.select_nation), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        post.findViewById(R.id.tv_nation).performClick();
        ListView list = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.performItemClick(list, 0, 0);
        TribeJobsTest.set(com.albetix.quanzi.util.UiUtils.class, "lastClickTime", 0L);
        send.performClick();
        assertEquals("亲，来两张图吧", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(TribeJobsTest.row("dailies", "content", "只有文字"));
    }

    /** Runs the main looper one task at a time, as the uploads' reports come, until the condition holds. */
    static void stepMainUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Unlike waitFor, which drains the looper, this runs one main-thread task per round and
        // checks the condition between tasks, sleeping 5 ms when the looper is empty; 3000 rounds
        // bound it.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            if (shadowOf(getMainLooper()).isIdle()) Thread.sleep(5);
            else shadowOf(getMainLooper()).runOneTask();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void aPictureAddedWhileOthersUploadIsUploadedWhenTheScreenSaysDone() throws Exception {
        startMain(true);
        AtPostDaily post = Robolectric.buildActivity(AtPostDaily.class, new Intent()).setup().get();
        ArrayList<String> picked = new ArrayList<>();
        for (String name : new String[]{"first0", "first1", "added"}) {
            picked.add(TribeJobsTest.picture(name));
            if (picked.size() == 1) continue;
            // The second pick comes back while the first batch is still uploading.
            post.onGalleryButtonClicked();
            shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(picked)));
        }
        stepMainUntil(() -> AtPostDaily.uploadIdle);
        assertTrue(AtPostDaily.uploadedImages.stream().anyMatch(i -> picked.get(2).equals(i.getLocalPath())));
    }

    @Test
    public void nineGalleryPicturesLeaveNoRoomForACameraShot() throws Exception {
        startMain(true);
        AtPostDaily post = Robolectric.buildActivity(AtPostDaily.class, new Intent()).setup().get();
        post.onGalleryButtonClicked();
        Intent pick = shadowOf(post).getNextStartedActivity();
        // The picker is asked for at most nine pictures; once nine are uploaded, the camera button
        // starts nothing and shows the amount-limit toast.
        assertEquals(9, pick.getIntExtra("max_select_count", -1));
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < 9; i++) picked.add(TribeJobsTest.picture("nine" + i));
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
        waitFor(() -> AtPostDaily.uploadIdle);
        post.onCameraButtonClicked();
        assertNull(shadowOf(post).getNextStartedActivity());
        assertEquals(post.getString(R.string.msg_amount_limit), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
