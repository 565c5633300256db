/*
 * Drives the app's home feed, banner, activity card, search screens and message centre under
 * Robolectric, and checks three things: what each screen shows, which screen it starts with which
 * extras, and which request paths reach the test server. The server keeps its data as JSON tables
 * in server.db and logs each request path in server.requests. Tests change rows in these tables to
 * steer the app, and restore them in finally blocks so the next test sees the seeded data. The
 * helpers read the feed's row titles, play finger drags on the refresh layout, and replay
 * Android's lifecycle order when one screen opens another or is backed out of.
 */
package com.albetix.quanzi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.albetix.quanzi.activity.AtWebViewDefault;
import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.activity.notice.AtHomeMsgCenter;
import com.albetix.quanzi.activity.notice.AtMyMessage;
import com.albetix.quanzi.activity.notice.AtMyQa;
import com.albetix.quanzi.activity.profile.AtOtherUserCenter;
import com.albetix.quanzi.activity.profile.AtPersonalChat;
import com.albetix.quanzi.activity.promotion.AtPromotionMore;
import com.albetix.quanzi.activity.qa.AtQAComment;
import com.albetix.quanzi.activity.search.AtQaSearch;
import com.albetix.quanzi.activity.search.AtSearcher;
import com.albetix.quanzi.activity.theme.AtTheme;
import com.albetix.quanzi.activity.tribe.AtTribeDetailNew;
import com.albetix.quanzi.view.hnbviewgroup.SuperSwipeRefreshLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The home feed, search and message centre jobs (J7–J11, J59–J62) from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest extends AppTestBase {
    /**
     * Marks every entry in projectNotices and notices unread before each test, so a notice read
     * through the app in one test (j11, j61, j62) is unread again in the next.
     */
    @Before
    public void unreadNotices() {
        // The two tables are handled alike; an entry without a read property simply gains one set
        // to false.
        for (String table : new String[]{"projectNotices", "notices"}) {
            for (JsonElement n : server.db.getAsJsonArray(table)) n.getAsJsonObject().addProperty("read", false);
        }
    }

    /** The titles of the feed's rows, top down, whatever their kind. */
    static List<String> titles(AtMain main) {
        // Only the row views that lv_theme currently holds as children are read, so the result
        // reflects rows the list has inflated, not the data behind them.
        ViewGroup list = (ViewGroup) main.findViewById(R.id.lv_theme);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row is probed for three title ids, one per row layout; a row with none of them
            // adds nothing, and a row with several would add each.
            for (int id : new int[]{R.id.tv_theme_title, R.id.tv_promotion_desc, R.id.tv_daily_title}) {
                View t = list.getChildAt(i).findViewById(id);
                if (t != null) titles.add(((TextView) t).getText().toString());
            }
        }
        return titles;
    }

    AtMain startFeed(boolean loggedIn, int rows) throws Exception {
        AtMain main = startMain(loggedIn);
        // Blocks until exactly rows titles are shown, so passing 3 waits for the first page; a
        // feed that passes 3 on the way to more would also satisfy it.
        waitFor(() -> titles(main).size() == rows);
        return main;
    }

    /** A finger drags the refresh layout by dy (down to pull, up to push), then lets go. */
    static void drag(View layout, int dy) {
        // Both event times are based on the current uptime, so the down, move and up events form
        // one gesture with increasing timestamps.
        long t = SystemClock.uptimeMillis();
        // Pulls start high (y=100) and pushes start low (y=400), so the finger stays on the view:
        // dy=400 runs from 100 to 500, and dy=-300 runs from 400 to 100.
        int y = dy > 0 ? 100 : 400;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        // Ten moves of one tenth of dy each, 10 ms apart; integer maths gives dy*step/10, for
        // example -300*3/10 = -90 on step 3.
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 50, y + dy * step / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, y + dy, 0));
        // Runs 500 ms of main-looper time after release, so the layout's release handling and any
        // posted callbacks run before the caller checks the result.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Scrolls the feed to its end and pushes for more. */
    static void pushForMore(AtMain main) {
        ScrollView scroll = (ScrollView) main.findViewById(R.id.scrollViewExt);
        // Up to 30 upward drags while the ScrollView can still scroll down; the cap ends the loop
        // if the end is never reached.
        for (int i = 0; i < 30 && scroll.canScrollVertically(1); i++) drag(scroll, -300);
        // The final push goes to the refresh layout (container), which is what asks for the next
        // page once the scroll sits at its end.
        drag(main.findViewById(R.id.container), -300);
    }

    static Intent next(Activity a) {
        // Takes the next started intent off Robolectric's queue, so a second call does not see it
        // again; it returns null when nothing was started, which j10 relies on.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The screen that the one under started comes up, as Android brings it: the one under pauses, the new one starts, the one under stops. */
    static <T extends Activity> ActivityController<T> open(ActivityController<?> under, Class<T> screen) {
        // The intent must name the expected screen, else the test fails before any lifecycle step
        // runs.
        Intent intent = next(under.get());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        under.pause();
        // setup() takes the new screen through create, start and resume, in between the pause and
        // stop of the one under, which matches Android's order.
        ActivityController<T> top = Robolectric.buildActivity(screen, intent).setup();
        under.stop();
        return top;
    }

    /** Back pressed on the top screen, which finishes: as Android does, it pauses, the one under comes back, then the top stops and is destroyed. */
    static void back(ActivityController<?> top, ActivityController<?> under) {
        // The press must finish the top screen; the lifecycle calls below only replay what Android
        // would do after that.
        top.get().onBackPressed();
        assertTrue(top.get().isFinishing());
        top.pause();
        // The screen underneath restarts and resumes before the top stops, so code in its
        // onRestart or onResume sees the state the top screen left behind.
        under.restart().resume();
        top.stop().destroy();
    }

    static int count(String path) {
        // Counts under the server's lock; frequency counts list entries equal to path, so each
        // logged request to that path adds one.
        synchronized (server) {
            return Collections.frequency(server.requests, path);
        }
    }

    JsonObject theme(String id) {
        // Looks up a theme row by its id string; an unknown id fails the test with an
        // AssertionError that carries the id.
        for (JsonElement e : server.db.getAsJsonArray("themes")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new AssertionError(id);
    }

    @Test
    public void j7TheFeedShowsTheIndexAndTheSelectedThemesPageByPageToTheEnd() throws Exception {
        // Logged out, the first page holds three rows of different kinds, taken from the index and
        // the selected-info requests.
        AtMain main = startFeed(false, 3);
        assertEquals(Arrays.asList("温哥华的早晨下雪了", "移民讲座", "海外买菜指南"), titles(main));
        assertEquals("移民讲座", ((TextView) main.findViewById(R.id.layout_strategy_1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.viewGroup)).getChildCount());
        // The tribe tab is enabled once the feed has loaded; the empty-feed test below sees it
        // disabled.
        assertTrue(main.mRlTabTribe.isEnabled());

        pushForMore(main);
        waitFor(() -> titles(main).size() == 5);
        assertEquals(Arrays.asList("温哥华的早晨下雪了", "移民讲座", "海外买菜指南", "多伦多租房", "绿卡面试经验"), titles(main));
        // After the second page every row has been served, so a further push must show the bottom
        // tip without another getSelectInfo request; the saved count proves it.
        int pages = count("/index/getSelectInfo");
        pushForMore(main);
        waitFor(() -> main.findViewById(R.id.iv_bottom_tip).getVisibility() == View.VISIBLE);
        assertEquals(pages, count("/index/getSelectInfo"));
        assertEquals(5, titles(main).size());
    }

    @Test
    public void j7AThemeWithoutPicturesShowsWithTheRestOfTheFeed() throws Exception {
        // Removes the images field from theme 503 and keeps it, so the finally block can restore
        // the shared table even when an assertion fails.
        JsonElement images = theme("503").remove("images");
        try {
            AtMain main = startFeed(false, 3);
            assertEquals(Arrays.asList("温哥华的早晨下雪了", "移民讲座", "海外买菜指南"), titles(main));
        } finally {
            theme("503").add("images", images);
        }
    }

    @Test
    public void j7PullToRefreshAsksTheServerAgainButNotTwiceInAMinute() throws Exception {
        AtMain main = startFeed(false, 3);
        // Moves the clock two minutes on, past the one-minute guard, so the first pull is allowed
        // to ask the server.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        int asked = count("/index/getIndexInfo");
        // Selecting theme 504 gives the refresh a title the first load lacked, so its arrival
        // proves that the refreshed data is the data shown.
        theme("504").addProperty("selected", true);
        try {
            drag(main.findViewById(R.id.container), 400);
            waitFor(() -> titles(main).contains("孩子入学"));
            assertEquals(asked + 1, count("/index/getIndexInfo"));
            // A second pull right away falls inside the minute, so it only shows the toast, and
            // the getIndexInfo count stays at asked + 1.
            drag(main.findViewById(R.id.container), 400);
            assertEquals(main.getString(R.string.refresh_too_fast), ShadowToast.getTextOfLatestToast());
            assertEquals(asked + 1, count("/index/getIndexInfo"));
        } finally {
            theme("504").addProperty("selected", false);
        }
    }

    @Test
    public void j7APullWhoseRequestFailsStopsTheRefreshIndicator() throws Exception {
        AtMain main = startFeed(false, 3);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        SuperSwipeRefreshLayout swipe = (SuperSwipeRefreshLayout) main.findViewById(R.id.container);
        // withServerDown runs the block while requests fail; the only check is that isRefreshing
        // turns false, so the indicator does not keep spinning.
        withServerDown(() -> {
            drag(swipe, 400);
            waitFor(() -> !swipe.isRefreshing());
        });
    }

    @Test
    public void j7OfflineTheFeedComesFromItsCaches() throws Exception {
        // The first start fills the caches that the offline start reads from.
        startFeed(false, 3);
        // A null active network makes the app see itself as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        int asked = count("/index/getIndexInfo") + count("/index/getSelectInfo");
        AtMain main = startMain(false);
        // A single idle is enough here, since the cached feed needs no network round trip.
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("温哥华的早晨下雪了", "移民讲座", "海外买菜指南"), titles(main));
        assertEquals("移民讲座", ((TextView) main.findViewById(R.id.layout_strategy_1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.viewGroup)).getChildCount());
        assertEquals(main.getString(R.string.without_network), ShadowToast.getTextOfLatestToast());
        // The request counts summed before the offline start match afterwards, so the feed, card
        // and banner all came from the caches.
        assertEquals(asked, count("/index/getIndexInfo") + count("/index/getSelectInfo"));
    }

    @Test
    public void j7AFeedThatStaysEmptyShowsTheErrorViewWhoseRetryLoadsIt() throws Exception {
        // Collects every selected theme and daily, then unselects them all, so the selected-info
        // request returns no rows and the feed stays empty.
        List<JsonObject> selected = new ArrayList<>();
        for (String table : new String[]{"themes", "dailies"}) {
            for (JsonElement e : server.db.getAsJsonArray(table)) if (e.getAsJsonObject().get("selected").getAsBoolean()) selected.add(e.getAsJsonObject());
        }
        for (JsonObject t : selected) t.addProperty("selected", false);
        AtMain main;
        try {
            main = startMain(false);
            waitFor(() -> count("/index/getSelectInfo") > 0);
            // After the first selected-info request, 16 s of looper time pass before the error
            // view and the disabled tribe tab are checked.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(16));
            assertEquals(View.VISIBLE, main.findViewById(R.id.rl_pager_error).getVisibility());
            assertFalse(main.mRlTabTribe.isEnabled());
        } finally {
            // The rows are reselected in finally, before the retry, so the retry click finds three
            // rows and hides the error view again.
            for (JsonObject t : selected) t.addProperty("selected", true);
        }
        main.findViewById(R.id.btn_try).performClick();
        waitFor(() -> titles(main).size() == 3);
        assertEquals(View.GONE, main.findViewById(R.id.rl_pager_error).getVisibility());
    }

    @Test
    public void j8ABannerOpensItsThemeOrElseItsWebPage() throws Exception {
        AtMain main = startFeed(false, 3);
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.guidePages);
        // Banner page 0 opens a theme; its extras are a string array under KEY with "1" as the
        // third entry. Page 1 has no theme, so it opens its web page with empty second and third
        // entries.
        pager.getChildAt(0).performClick();
        Intent toTheme = next(main);
        assertEquals(AtTheme.class.getName(), toTheme.getComponent().getClassName());
        assertArrayEquals(new String[]{"http://m.forum.example/theme/detail/501.html", "", "1"}, toTheme.getStringArrayExtra(KEY));
        pager.getChildAt(1).performClick();
        Intent toPage = next(main);
        assertEquals(AtWebViewDefault.class.getName(), toPage.getComponent().getClassName());
        assertArrayEquals(new String[]{"http://m.app.example/project/reservation.html?project_id=3", "", ""}, toPage.getStringArrayExtra(KEY));
    }

    /** A tap while the banner slides (the pager takes it, as its page still settles) leaves one page change per slideDelay (3 s). */
    @Test
    public void j8ATapWhileTheBannerSlidesKeepsItsPace() throws Exception {
        AtMain main = startFeed(false, 3);
        ViewPager pager = (ViewPager) main.findViewById(R.id.guidePages);
        // A one-element array lets the anonymous listener count page changes while the test reads
        // and resets the count.
        int[] changes = {0};
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changes[0]++;
            }
        });
        // Waits for the first automatic slide, then sleeps 300 ms of real time so the tap lands
        // while that page is still settling.
        waitFor(() -> changes[0] > 0);
        Thread.sleep(300);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        // The count is reset after the tap, so only slides that follow it are counted.
        changes[0] = 0;
        // Idles the looper every 20 ms for 3.7 s of real time; with a 3 s slideDelay this window
        // fits one slide but not two (6 s), so a count of 1 means the pace held.
        for (long end = System.currentTimeMillis() + 3700; System.currentTimeMillis() < end; Thread.sleep(20)) shadowOf(getMainLooper()).idle();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, changes[0]);
    }

    @Test
    public void j9AnActivityCardCountsDownToItsStartAndOpensItsThemeItsMoreAndItsCircles() throws Exception {
        JsonObject activity = server.db.getAsJsonArray("activities").get(0).getAsJsonObject();
        String start = activity.get("activity_time").getAsString();
        // Puts the activity's start two hours ahead, in yyyy-MM-dd HH:mm:ss, so the card shows its
        // countdown; the old value is restored as soon as the feed has loaded.
        activity.addProperty("activity_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new java.util.Date(System.currentTimeMillis() + 2 * 3600 * 1000L)));
        AtMain main;
        try {
            main = startFeed(false, 3);
        } finally {
            activity.addProperty("activity_time", start);
        }
        View card = main.findViewById(R.id.layout_strategy_1);
        assertEquals(View.VISIBLE, card.findViewById(R.id.rl_down_counter).getVisibility());
        card.performClick();
        Intent toTheme = next(main);
        assertEquals(AtTheme.class.getName(), toTheme.getComponent().getClassName());
        assertArrayEquals(new String[]{"http://m.forum.example/theme/detail/505.html", "", ""}, toTheme.getStringArrayExtra(KEY));
        main.findViewById(R.id.tv_strategy_more).performClick();
        assertEquals(AtPromotionMore.class.getName(), next(main).getComponent().getClassName());
        shadowOf(getMainLooper()).idle();
        // The circles link switches to the tribe tab rather than starting a screen, so the check
        // is the tab label's pressed text colour.
        main.findViewById(R.id.tv_circle_more).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(main.getResources().getColor(R.color.tab_text_pressed_color), ((TextView) main.findViewById(R.id.tv_tab_tribe)).getCurrentTextColor());
    }

    @Test
    public void j10AFeedRowOpensByItsTypeAndItsAuthorAndCircleOpenTheirScreens() throws Exception {
        // Stores user info with id 1001 as the current user, so the author of row 4, who is that
        // user, opens nothing further down.
        prefs().edit().putString("key_user_info_json", "{\"state\":0,\"data\":{\"id\":\"1001\"}}").commit();
        AtMain main = startFeed(true, 3);
        ViewGroup list = (ViewGroup) main.findViewById(R.id.lv_theme);
        list.getChildAt(1).performClick();
        // Row 1 opens a web view while row 3 below opens AtTheme; the row's type decides the
        // screen, even though both links have the same form.
        assertStarted(main, AtWebViewDefault.class, "http://m.forum.example/theme/detail/505.html", "", "");
        list.getChildAt(1).findViewById(R.id.iv_user_header).performClick();
        Intent toAuthor = next(main);
        assertEquals(AtOtherUserCenter.class.getName(), toAuthor.getComponent().getClassName());
        // The author's screen gets the user id as a single string extra under KEY, not an array.
        assertEquals("1002", toAuthor.getStringExtra(KEY));

        pushForMore(main);
        waitFor(() -> titles(main).size() == 5);
        list.getChildAt(3).performClick();
        assertStarted(main, AtTheme.class, "http://m.forum.example/theme/detail/502.html", "", "");
        list.getChildAt(3).findViewById(R.id.tv_circle_name).performClick();
        Intent toTribe = next(main);
        assertEquals(AtTribeDetailNew.class.getName(), toTribe.getComponent().getClassName());
        // Tapping the circle name opens the tribe screen with the circle id "6" as its extra.
        assertEquals("6", toTribe.getStringExtra(KEY));
        list.getChildAt(4).findViewById(R.id.iv_user_header).performClick();
        assertNull("the user's own avatar opens nothing", next(main));
    }

    /**
     * Checks both the started screen and the exact string-array extra under KEY, and consumes that
     * intent.
     */
    static void assertStarted(Activity from, Class<?> screen, String... extra) {
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertArrayEquals(extra, intent.getStringArrayExtra(KEY));
    }

    JsonObject projectNotice() {
        // The first entry in projectNotices, read afresh each time so that waitFor sees the server
        // mark it read.
        return server.db.getAsJsonArray("projectNotices").get(0).getAsJsonObject();
    }

    @Test
    public void j11AfterTheGuideTheNextStartShowsTheProjectNoticeWhosePageMarksItRead() throws Exception {
        // The first start shows the guide, stores guide_home as false and shows no notice dialog.
        startFeed(true, 3);
        assertFalse(prefs().getBoolean("guide_home", true));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The next start comes after the guide, so the dialog for the unread project notice
        // appears with its project, step and progress texts.
        AtMain main = startFeed(true, 3);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("美国EB-5投资移民", ((TextView) dialog.findViewById(R.id.tv_project_name)).getText().toString());
        assertEquals("获批", ((TextView) dialog.findViewById(R.id.tv_step_three)).getText().toString());
        assertEquals("待进行", ((TextView) dialog.findViewById(R.id.tv_progress_right)).getText().toString());
        // Check opens the notice page, closes the dialog and, through the server, marks the notice
        // read.
        dialog.findViewById(R.id.btn_check).performClick();
        assertStarted(main, AtWebViewDefault.class, "http://m.portal.example/personal_migrant/noticePage.html?noticeId=801", "", "");
        assertFalse(dialog.isShowing());
        waitFor(() -> projectNotice().get("read").getAsBoolean());
    }

    @Test
    public void j11ClosingTheNoticeMarksItReadTooSoTheNextStartShowsNone() throws Exception {
        // Clearing guide_home up front makes the very first start show the notice.
        prefs().edit().putBoolean("guide_home", false).commit();
        startFeed(true, 3);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.iv_close).performClick();
        waitFor(() -> projectNotice().get("read").getAsBoolean());
        // Closing the dialog also marks the notice read. The next start still asks for the recent
        // notice, but its answer brings no dialog.
        int asked = count("/Personal_Migrant/getRecentNotice");
        startFeed(true, 3);
        waitFor(() -> count("/Personal_Migrant/getRecentNotice") > asked);
        // Gives a late dialog 300 ms and one idle to appear; the latest dialog must still be the
        // one that was closed.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The rows of the search screen's popup: the history or the suggestions. */
    static List<View> popupRows() {
        // Empty when no popup exists or the latest one is hidden, so callers can wait on the size.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<View> rows = new ArrayList<>();
        if (popup == null || !popup.isShowing()) return rows;
        ViewGroup rv = (ViewGroup) popup.getContentView().findViewById(R.id.rcv_his);
        // The list has no row views until it is measured and laid out; 480 px wide and up to 2000
        // px tall is room for every row in these tests.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    static List<String> texts(List<View> rows) {
        List<String> texts = new ArrayList<>();
        // Every row, including the row that clears the history, has tv_his_record, so texts also
        // returns that row's label.
        for (View row : rows) texts.add(((TextView) row.findViewById(R.id.tv_his_record)).getText().toString());
        return texts;
    }

    static String loadedUrl(Activity search) {
        return shadowOf((android.webkit.WebView) search.findViewById(R.id.search_webView)).getLastLoadedUrl();
    }

    @Test
    public void j59SearchSuggestsTheStoredTitlesShowsTheResultPageAndKeepsTheWords() throws Exception {
        AtMain main = startMain(false);
        main.findViewById(R.id.ib_home_seach).performClick();
        ActivityController<AtSearcher> controller = Robolectric.buildActivity(AtSearcher.class, next(main)).setup();
        AtSearcher search = controller.get();
        EditText box = (EditText) search.findViewById(R.id.et_search);
        // Typing queries the stored titles; both a theme and a question match, and their titles
        // come back as the two suggestions.
        box.setText("移民");
        waitFor(() -> texts(popupRows()).size() == 2);
        assertEquals(Arrays.asList("移民讲座", "加拿大技术移民要多久？"), texts(popupRows()));
        // Tapping a suggestion loads the result page with the suggestion URL-encoded as UTF-8 in
        // the words parameter.
        popupRows().get(1).performClick();
        assertEquals("http://m.searchsite.example/search?words=" + java.net.URLEncoder.encode("加拿大技术移民要多久？", "UTF-8"), loadedUrl(search));

        box.setText("签证");
        // The keyboard's search action searches the box's current words directly.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("http://m.searchsite.example/search?words=" + java.net.URLEncoder.encode("签证", "UTF-8"), loadedUrl(search));
        android.webkit.WebView results = (android.webkit.WebView) search.findViewById(R.id.search_webView);
        // The result page's client turns a jumpIntoQuestion link into AtQAComment, with the full
        // page address, the question id and an empty third extra.
        shadowOf(results).getWebViewClient().shouldOverrideUrlLoading(results, "ios:jumpIntoQuestion:/qa_question/detail/701.html:701");
        assertStarted(search, AtQAComment.class, "http://m.portal.example/qa_question/detail/701.html", "701", "");
        // A jumpIntoTheme link opens AtTheme with the theme id and "1" as its third extra, like
        // the banner's theme.
        shadowOf(results).getWebViewClient().shouldOverrideUrlLoading(results, "ios:jumpIntoTheme:/theme/detail/501.html:501");
        assertStarted(search, AtTheme.class, "http://m.portal.example/theme/detail/501.html", "501", "1");
        // Destroying the screen stores the history newest first, as a JSON array of the words
        // searched.
        controller.pause().stop().destroy();
        assertEquals("[\"签证\",\"加拿大技术移民要多久？\"]", prefs().getString("search_history", ""));

        AtSearcher again = Robolectric.buildActivity(AtSearcher.class, next(main)).setup().get();
        // Window focus shows the history popup; a clear-history row follows the stored words.
        again.onWindowFocusChanged(true);
        assertEquals(Arrays.asList("签证", "加拿大技术移民要多久？", "清空搜索历史"), texts(popupRows()));
    }

    @Test
    public void j59TheHistoryKeepsTheFiveNewestWordsOnceEachAndCanBeCleared() throws Exception {
        prefs().edit().putString("search_history", "[\"a\",\"b\",\"c\",\"d\",\"e\"]").commit();
        ActivityController<AtSearcher> controller = Robolectric.buildActivity(AtSearcher.class).setup();
        EditText box = (EditText) controller.get().findViewById(R.id.et_search);
        // Starting from a,b,c,d,e, searching f gives f,a,b,c,d (e, the oldest, drops out);
        // searching c then moves it to the front, giving c,f,a,b,d.
        for (String words : new String[]{"f", "c"}) {
            box.setText(words);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        controller.pause().stop().destroy();
        assertEquals("[\"c\",\"f\",\"a\",\"b\",\"d\"]", prefs().getString("search_history", ""));

        controller = Robolectric.buildActivity(AtSearcher.class).setup();
        controller.get().onWindowFocusChanged(true);
        List<View> rows = popupRows();
        // Five words plus the clear row make six rows; row 5 is the clear row.
        assertEquals(6, rows.size());
        rows.get(5).performClick();
        controller.pause().stop().destroy();
        // Clearing stores an empty string rather than an empty array.
        assertEquals("", prefs().getString("search_history", ""));
    }

    @Test
    public void j60TheQaSearchSuggestsQuestionsOnlyAndShowsItsResultPage() throws Exception {
        prefs().edit().putString("search_history", "[\"签证\"]").commit();
        ActivityController<AtQaSearch> controller = Robolectric.buildActivity(AtQaSearch.class).setup();
        AtQaSearch search = controller.get();
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText("移民");
        waitFor(() -> texts(popupRows()).size() == 1);
        // Only the question matches here; the theme title that the main search suggested is left
        // out, and the seeded history word is not suggested.
        assertEquals(Arrays.asList("加拿大技术移民要多久？"), texts(popupRows()));
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("http://m.searchsite.example/search/qa?words=" + java.net.URLEncoder.encode("移民", "UTF-8"), loadedUrl(search));
        controller.pause().stop().destroy();
        // The question search shares search_history with the main search and puts its new word in
        // front of the seeded one.
        assertEquals("[\"移民\",\"签证\"]", prefs().getString("search_history", ""));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void j61TheMessageCentreShowsTheUnreadNoticesAndTheMessagesPageListsMyConversationsAndReadsThem() throws Exception {
        AtMain main = startMain(true);
        main.findViewById(R.id.ib_home_msg).performClick();
        ActivityController<AtHomeMsgCenter> controller = Robolectric.buildActivity(AtHomeMsgCenter.class, next(main)).setup();
        AtHomeMsgCenter centre = controller.get();
        View messages = centre.findViewById(R.id.tv_msg_sum);
        // Waits until the centre has loaded one unread message before it checks the latest QA and
        // message notes and their times.
        waitFor(() -> "1".equals(text(centre, R.id.tv_msg_sum)));
        assertEquals("你的问题有了新回答", text(centre, R.id.tv_note_qa));
        assertEquals("12-06 09:00", text(centre, R.id.tv_qa_time));
        assertEquals("阿梅给你发了私信", text(centre, R.id.tv_note_msg));
        assertEquals("12-06 10:00", text(centre, R.id.tv_msg_time));

        centre.findViewById(R.id.ll_home_msg).performClick();
        ActivityController<AtMyMessage> list = open(controller, AtMyMessage.class);
        String url = "http://m.portal.example/personal_chat.html", chat = "http://m.portal.example/personal_chat/conversation/1002";
        assertEquals(url, shadowOf(list.get().webView).getLastLoadedUrl());
        // Fetches the loaded page with the app's cookies, showing the server lists this user's
        // conversation with its link.
        String page = fetchWithAppCookies(url);
        assertTrue(page, page.contains("<a href=\"" + chat + "\">阿梅</a>"));
        // The messages page's client sends a conversation link to AtPersonalChat, with the link as
        // the first extra.
        shadowOf(list.get().webView).getWebViewClient().shouldOverrideUrlLoading(list.get().webView, chat);
        assertStarted(list.get(), AtPersonalChat.class, chat, "", "");
        // When the centre comes back, it re-reads the counts: the message badge hides and the
        // default note shows, while the QA badge stays because only messages were read.
        back(list, controller);
        waitFor(() -> messages.getVisibility() == View.INVISIBLE);
        assertEquals(centre.getString(R.string.personal_chat_default), text(centre, R.id.tv_note_msg));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_qa_sum).getVisibility());
    }

    @Test
    public void j62TheMeTabShowsMainsMessageBadgeAndBothClearOnceTheCentreIsReadAndLeft() throws Exception {
        // With the project notice and the second notice read, the tribe notice added below decides
        // the badges together with the rest of notices.
        projectNotice().addProperty("read", true);
        server.db.getAsJsonArray("notices").get(1).getAsJsonObject().addProperty("read", true);
        JsonObject tribeNotice = com.google.gson.JsonParser.parseString(
                "{\"user\":\"1001\",\"kind\":\"tribe\",\"desc\":\"圈子有新帖\",\"time\":\"2026-12-08 09:00:00\",\"read\":false}").getAsJsonObject();
        server.db.getAsJsonArray("notices").add(tribeNotice);
        try {
            // Sets the launch prefs and the session id that the app reads when it starts as user
            // 1001.
            prefs().edit().putBoolean("key_user_launch_first", false).putBoolean("\u0192", true).putString("key_session_id", "seed-session-1001").commit();
            ActivityController<AtMain> controller = Robolectric.buildActivity(AtMain.class).setup();
            AtMain main = controller.get();
            // Both home badges must show before the me tab is opened, whose own badge must then
            // show too.
            waitFor(() -> main.findViewById(R.id.iv_home_msg_tips).getVisibility() == View.VISIBLE);
            waitFor(() -> main.findViewById(R.id.iv_home_tips).getVisibility() == View.VISIBLE);
            main.findViewById(R.id.rl_tab_me).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(View.VISIBLE, main.findViewById(R.id.tv_msg_tips).getVisibility());

            main.findViewById(R.id.rl_msg).performClick();
            ActivityController<AtHomeMsgCenter> centre = open(controller, AtHomeMsgCenter.class);
            // Waits for the centre to count one unread QA notice before opening the QA page.
            waitFor(() -> "1".equals(text(centre.get(), R.id.tv_qa_sum)));
            centre.get().findViewById(R.id.ll_home_qa).performClick();
            ActivityController<AtMyQa> notices = open(centre, AtMyQa.class);
            // The QA notices page, fetched with the app's cookies, contains the unread notice's
            // text.
            assertTrue(fetchWithAppCookies(shadowOf(notices.get().webView).getLastLoadedUrl()).contains("你的问题有了新回答"));
            back(notices, centre);
            // Coming back from the QA page clears the centre's QA badge.
            waitFor(() -> centre.get().findViewById(R.id.tv_qa_sum).getVisibility() == View.INVISIBLE);
            // The tribe notice is marked read directly in the table, since no screen here reads
            // it; without this, main's badges could stay on.
            tribeNotice.addProperty("read", true);
            // Leaving the centre resumes main, whose message badge, me-tab badge and home badge
            // then all hide.
            back(centre, controller);
            waitFor(() -> main.findViewById(R.id.iv_home_msg_tips).getVisibility() == View.INVISIBLE);
            assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_msg_tips).getVisibility());
            waitFor(() -> main.findViewById(R.id.iv_home_tips).getVisibility() == View.INVISIBLE);
        } finally {
            // Removes the added tribe notice from the shared table even when the test fails.
            server.db.getAsJsonArray("notices").remove(tribeNotice);
        }
    }
}
