/*
 * Robolectric tests that drive the Q&A screens from the app's main screen and check both the views
 * and the server's JSON tables. Tests find views by their shown text, tap them, and take each
 * started activity from the queued intents with next(). The server's db and request log are shared
 * by all tests, so each test resets the db from the seed first. Scrolling, paging and refresh use
 * synthetic touch drags on the main looper's clock, while waitFor polls for results that arrive
 * from requests outside the main thread.
 */
package com.albetix.quanzi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.activity.qa.AtAsk;
import com.albetix.quanzi.activity.qa.AtHnbQa;
import com.albetix.quanzi.activity.qa.AtQA;
import com.albetix.quanzi.activity.qa.AtQAComment;
import com.albetix.quanzi.activity.qa.AtQAReplyDetail;
import com.albetix.quanzi.activity.qa.AtQASubject;
import com.albetix.quanzi.activity.qa.AtSpecialistLists;
import com.albetix.quanzi.activity.qa.AtTag;
import com.albetix.quanzi.activity.qa.AtTagSubject;
import com.albetix.quanzi.activity.notice.AtHomeMsgCenter;
import com.albetix.quanzi.activity.notice.AtMyQa;
import com.albetix.quanzi.activity.profile.AtLogin;
import com.albetix.quanzi.activity.profile.AtMyQA;
import com.albetix.quanzi.activity.profile.AtOtherUserCenter;
import com.google.gson.JsonObject;
import com.albetix.quanzi.fragment.FragForQa;
import com.google.gson.JsonElement;

import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The Q&A jobs J25–J35 (analysis/jobs.md) run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class QaJobsTest extends AppTestBase {
    /** Each test starts from the seed's state. */
    @Before
    public void freshServerState() throws Exception {
        // Each top-level table of a freshly built seed server is added to the shared db, and
        // JsonObject.add replaces any member of the same name, so tables a previous test edited go
        // back to the seed. A table that only a test added and the seed lacks stays in place.
        for (java.util.Map.Entry<String, JsonElement> e : new StubServer(StubServer.SEED).db.entrySet()) server.db.add(e.getKey(), e.getValue());
    }

    /** The activity that the last tap started, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // This pops the oldest queued start intent of that activity, not the newest. Several
        // starts from one tap need one call each, in order, and null means nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, resume and visible, so views and fragments exist before the
        // caller reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    AtHnbQa openHub(boolean loggedIn) throws Exception {
        AtMain main = startMain(loggedIn);
        // Polls until the tag list has been stored under key_qa_tag_json, so the hub opens with
        // the tags already cached.
        waitFor(() -> !prefs().getString("key_qa_tag_json", "").isEmpty());
        main.findViewById(R.id.tv_qa_more).performClick();
        AtHnbQa hub = next(main, AtHnbQa.class);
        // Later helpers index the fragments directly, taking 0 as the featured list and 1 as the
        // filter page, so both must exist before the hub is returned.
        waitFor(() -> hub.getSupportFragmentManager().getFragments().size() == 2);
        return hub;
    }

    /** The text views under the view, in order, with their texts. */
    static String texts(View v) {
        // A TextView, which includes buttons and edit fields, yields only its own text plus a
        // separator. A group with children "a" and "b" gives "a|b|", and any other leaf gives "".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        // Children are visited depth-first in order, so each assert's substring pins both the
        // texts and their order on screen.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The first text view under the view that shows exactly this text. */
    static TextView withText(View v, String text) {
        // Compares after trim, so padding spaces in a shown text do not stop the match. The search
        // is pre-order and the first hit wins.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when no view under v shows the text, which callers use to assert that something is
        // absent or has scrolled away.
        return null;
    }

    /** Taps the row of a list that shows this text. */
    static void tapRow(RecyclerView list, String text) {
        // The text must be on screen, because a null result fails at the climb below. The climb
        // stops at the direct child of the list, which is the row's item view that holds the click
        // listener.
        View v = withText(list, text);
        while (v.getParent() != list) v = (View) v.getParent();
        v.performClick();
    }

    /** A call of the page's script into the app's bridge. */
    static void js(WebView web, String method, String arg) throws Exception {
        // Takes the object the page's scripts would reach under the name local_obj.
        Object bridge = shadowOf(web).getJavascriptInterface("local_obj");
        // getMethod finds only a public method with exactly one String parameter. A missing one
        // throws NoSuchMethodException, and an exception inside the call comes back wrapped in
        // InvocationTargetException.
        Method m = bridge.getClass().getMethod(method, String.class);
        // Lets the call go through when the bridge's class itself is not public.
        m.setAccessible(true);
        m.invoke(bridge, arg);
    }

    /**
     * True when any row of the table has the key with exactly this string value, as read by
     * getAsString. Rows without the key are skipped.
     */
    static boolean has(String table, String key, String value) {
        for (JsonElement e : server.db.getAsJsonArray(table)) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) return true;
        }
        return false;
    }

    static RecyclerView featured(AtHnbQa hub) {
        // The featured fragment's root view is the list itself, so the cast holds only while
        // fragment 0 is that fragment.
        return (RecyclerView) hub.getSupportFragmentManager().getFragments().get(0).getView();
    }

    AtQAComment openQuestion701() throws Exception {
        AtHnbQa hub = openHub(true);
        tapRow(featured(hub), "加拿大技术移民要多久？");
        return next(hub, AtQAComment.class);
    }

    static int count(String path) {
        // Counts under the server's monitor so the read does not overlap writes to the request
        // list. frequency matches with equals, so the path must match exactly, without query or
        // host.
        synchronized (server) {
            return java.util.Collections.frequency(server.requests, path);
        }
    }

    /** A finger drags the list up by most of its height, then lets go; the fling runs out. */
    static void dragUp(View list) {
        // For a list 800 high, the finger goes down at y=720 and ends at 720-560=160.
        drag(list, list.getHeight() * 9 / 10, -list.getHeight() * 7 / 10);
    }

    /** A finger pulls the list down from near its top by most of its height, then lets go. */
    static void dragDown(View list) {
        // For a list 800 high, the finger goes down at y=80 and ends at 80+560=640.
        drag(list, list.getHeight() / 10, list.getHeight() * 7 / 10);
    }

    static void drag(View list, int from, int dy) {
        // All events share this down time, and later events are stamped relative to it.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        for (int step = 1; step <= 10; step++) {
            // Moving the looper clock 10 ms before each move makes the event times match the
            // clock, so velocity tracking sees a real drag speed.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Integer steps toward the target. With from=720 and dy=-560, step 3 puts the finger
            // at 720-168=552, and step 10 lands exactly on from+dy.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 50, from + dy * step / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 50, from + dy, 0));
        // Two seconds of idle time let the fling settle and any scroll-triggered refresh or
        // load-more get started before the caller checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Whether the list's footer shows that it loads more. */
    static boolean loadingMore(View list) {
        // The footer is found by its loading string resource, so a footer showing another text
        // counts as not loading.
        TextView footer = withText(list, list.getContext().getString(R.string.listview_loading));
        // isShown also needs every ancestor visible, so a footer that is present but hidden reads
        // as not loading.
        return footer != null && footer.isShown();
    }

    /** With the server down, drags the list up until a load-more starts, and waits for its failure to end the footer. */
    static void failOneLoadMore(View list) throws Exception {
        withServerDown(() -> {
            // At most 20 drags, stopping as soon as the footer shows loading. The list must be
            // long enough to reach its end within that.
            for (int drags = 0; drags < 20 && !loadingMore(list); drags++) dragUp(list);
            // Still inside the server outage, so the request started by the drag fails, and the
            // wait ends once the footer stops showing loading.
            waitFor(() -> !loadingMore(list));
        });
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void j25TheHubShowsTheFeaturedQuestionsTheExpertsAndTheAssessmentBannerAndAFingerPagesToTheEnd() throws Exception {
        // Thirty copies of the first seed question with ids 1000 to 1029 and days 01 to 30, so
        // 移民问题29 is the newest and 移民问题0 the oldest.
        for (int i = 0; i < 30; i++) {
            JsonObject q = server.db.getAsJsonArray("questions").get(0).getAsJsonObject().deepCopy();
            q.addProperty("questionid", String.valueOf(1000 + i));
            q.addProperty("title", "移民问题" + i);
            q.addProperty("time", String.format("2026-11-%02d 08:00:00", i + 1));
            server.db.getAsJsonArray("questions").add(q);
        }
        AtHnbQa hub = openHub(false);
        FragForQa featured = (FragForQa) hub.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) featured.getView();
        // Each check looks for one contiguous run of texts: the banner, then the weekly subject
        // row, then the question row with its expert answer and tags, then the experts strip. The
        // message prints the whole text on failure.
        assertTrue(texts(list), texts(list).contains("免费评估|小林|2026-12-07 08:00:00|   每周一问：加拿大留学转移民|"));
        assertTrue(texts(list).contains("加拿大技术移民要多久？|小林: 技术移民快速通道一般六个月左右|加拿大   签证|40|0|"));
        assertTrue(texts(list).contains("小林|加拿大移民|阿梅|美国签证|"));
        // The search hint carries a question count taken from the server.
        assertEquals("已有80个问题，搜索你关心的问题", ((TextView) hub.findViewById(R.id.et_search)).getHint().toString());
        // Only the started intent is checked, and the evaluation screen is not created.
        withText(list, "免费评估").performClick();
        Intent evaluate = shadowOf(hub).getNextStartedActivity();
        assertEquals(com.albetix.quanzi.activity.evaluate.AtEvaluate.class.getName(), evaluate.getComponent().getClassName());

        // A failed pull-refresh puts the header back, and the next pull asks again.
        String refreshing = hub.getString(R.string.refreshing);
        // With the server down, a pull-down starts a refresh that fails, and the wait ends when
        // the refreshing header is gone.
        withServerDown(() -> {
            dragDown(list);
            waitFor(() -> withText(list, refreshing) == null);
        });
        // Counts before the next pull, so the wait below expects exactly one new index request.
        int refreshes = count("/Qa_App/getIndexQuestionList");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dragDown(list);
        // Both conditions must hold: one new request, and the header is gone again after the
        // refresh.
        waitFor(() -> count("/Qa_App/getIndexQuestionList") == refreshes + 1 && withText(list, refreshing) == null);

        // A failed load-more ends the footer, so the drags below ask for the page again.
        failOneLoadMore(list);
        // Page 1 holds the subject, 701 and 移民问题29..12; the drags reach its end, and the next page shows 移民问题0.
        int pages = count("/Qa_App/getIndexQuestionList");
        // Drags stop when the oldest question shows or after 30 drags. The sleep gives each page
        // request time to be answered off the main thread.
        for (int drags = 0; drags < 30 && withText(list, "移民问题0") == null; drags++) {
            dragUp(list);
            Thread.sleep(100);
        }
        // Exactly one more page was asked for during the drags, so the drags did not start a
        // load-more twice.
        assertEquals(pages + 1, count("/Qa_App/getIndexQuestionList"));
        assertNotNull(withText(list, "移民问题0"));
        // The banner at the top has been scrolled out and recycled, so it is no longer under the
        // list.
        assertNull(withText(list, "免费评估"));
    }

    @Test
    public void j26TheFilterTabShowsItsLabelAndListsTheQuestionsUnderTheChosenTags() throws Exception {
        AtHnbQa hub = openHub(false);
        TabLayout tabs = hub.findViewById(R.id.tabLayout);
        // The tab's custom view is set after the tabs are built, so this waits for it before
        // reading the label.
        waitFor(() -> tabs.getTabAt(1).getCustomView() != null);
        TextView label = tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab_title);
        assertEquals("筛选", label.getText().toString());
        assertTrue(label.isShown());
        // The tap goes to the label's parent, the tab view, and the pager must then move to the
        // filter page.
        ProfileJobsTest.tap((View) label.getParent());
        assertEquals(1, ((ViewPager) hub.findViewById(R.id.viewPager)).getCurrentItem());
        View filter = hub.getSupportFragmentManager().getFragments().get(1).getView();
        // Picks the tag by its shown name. The confirm button then asks for the questions under
        // the picked tags.
        withText(filter, "加拿大").performClick();
        filter.findViewById(R.id.btn_sure).performClick();
        RecyclerView found = filter.findViewById(R.id.recycler_view);
        waitFor(() -> withText(found, "加拿大技术移民要多久？") != null);
        // After results arrive, the chosen-tags bar is shown above the results.
        assertEquals(View.VISIBLE, filter.findViewById(R.id.ll_by_tag).getVisibility());
        // A tap on the tab shows the tag picker again.
        ProfileJobsTest.tap(label);
        assertEquals(View.VISIBLE, filter.findViewById(R.id.scroll_view).getVisibility());
        assertEquals(View.GONE, filter.findViewById(R.id.ll_by_tag).getVisibility());
        // Confirming again without changes keeps the previous pick, so the chip for 加拿大 shows
        // again.
        filter.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> filter.findViewById(R.id.ll_by_tag).getVisibility() == View.VISIBLE);
        assertNotNull(withText(filter.findViewById(R.id.hor_scv), "加拿大"));
        // The weekly subject is not in the filtered results, so only questions come back there.
        assertNull(withText(found, "每周一问：加拿大留学转移民"));
        View chip = withText(filter.findViewById(R.id.hor_scv), "加拿大");
        while (!(chip instanceof android.widget.RelativeLayout)) chip = (View) chip.getParent();
        // Tapping a chip also goes back to the picker.
        chip.performClick();
        assertEquals(View.VISIBLE, filter.findViewById(R.id.scroll_view).getVisibility());
        assertEquals(View.GONE, filter.findViewById(R.id.ll_by_tag).getVisibility());
    }

    /** 25 more questions under the tag 签证 (401), 签证问题0 the oldest. */
    static void addVisaQuestions() {
        // Ids 1000 to 1024 with days 01 to 25, so 签证问题24 is the newest of the copies. Each copy
        // replaces the labels field, so tag 401 is its only tag.
        for (int i = 0; i < 25; i++) {
            JsonObject q = server.db.getAsJsonArray("questions").get(0).getAsJsonObject().deepCopy();
            q.addProperty("questionid", String.valueOf(1000 + i));
            q.addProperty("title", "签证问题" + i);
            q.addProperty("labels", "401");
            q.addProperty("time", String.format("2026-11-%02d 08:00:00", i + 1));
            server.db.getAsJsonArray("questions").add(q);
        }
    }

    @Test
    public void aFailedPageOfTheFilteredQuestionsIsAskedAgainByTheNextDrag() throws Exception {
        addVisaQuestions();
        AtHnbQa hub = openHub(false);
        ((ViewPager) hub.findViewById(R.id.viewPager)).setCurrentItem(1);
        View filter = hub.getSupportFragmentManager().getFragments().get(1).getView();
        withText(filter, "签证").performClick();
        filter.findViewById(R.id.btn_sure).performClick();
        RecyclerView found = filter.findViewById(R.id.recycler_view);
        // The newest matching question shows once the first page is in.
        waitFor(() -> withText(found, "签证问题24") != null);
        // Forces one failed load-more first, so the loop below shows that the same page is asked
        // for again.
        failOneLoadMore(found);
        // The oldest copy sits on a later page, so it appears only after a successful load-more.
        for (int drags = 0; drags < 20 && withText(found, "签证问题0") == null; drags++) {
            dragUp(found);
            Thread.sleep(100);
        }
        assertNotNull(withText(found, "签证问题0"));
    }

    @Test
    public void j27TheWebHubOpensFromTheHomeExpertsAndItsBridgeKeepsTheConsultLinkAndStartsAnAsk() throws Exception {
        AtMain main = startMain(true);
        // The experts entry on the main screen opens the web hub.
        main.findViewById(R.id.tv_qa_expert).performClick();
        AtQA qa = next(main, AtQA.class);
        WebView web = qa.findViewById(R.id.qaWebView);
        String spec = "http://m.site.example/qa_question/spec.html";
        assertEquals(spec, shadowOf(web).getLastLoadedUrl());
        // The served page holds a createNewQa link for an expert, and the same link is fed to the
        // client further down.
        assertTrue(fetchWithAppCookies(spec).contains("ios:createNewQa:1002:%E9%98%BF%E6%A2%85"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Robolectric's WebView does not run page loads, so the client callback is called by hand,
        // as the real view would call it.
        client.onPageStarted(web, spec, null);
        // The bridge call stores its argument under url_consult_qa.
        js(web, "getOnlineConsultUrl", "http://m.site.example/kefu.html");
        assertEquals("http://m.site.example/kefu.html", prefs().getString("url_consult_qa", ""));
        qa.findViewById(R.id.ib_search).performClick();
        ((TextView) qa.findViewById(R.id.search_et_input)).setText("技术移民");
        qa.findViewById(R.id.tv_seacher).performClick();
        assertEquals("http://m.site.example/qa_question/search.html?q=%E6%8A%80%E6%9C%AF%E7%A7%BB%E6%B0%91", shadowOf(web).getLastLoadedUrl());
        assertTrue(fetchWithAppCookies("http://m.site.example/qa_question/search.html?q=%E6%8A%80%E6%9C%AF%E7%A7%BB%E6%B0%91").contains("加拿大技术移民要多久？"));
        // Returning from shouldOverrideUrlLoading is not checked. Only its side effect, starting
        // the ask screen with the expert named in the link, is checked.
        client.shouldOverrideUrlLoading(web, "ios:createNewQa:1002:%E9%98%BF%E6%A2%85");
        AtAsk ask = next(qa, AtAsk.class);
        assertEquals("@阿梅", ((TextView) ask.findViewById(R.id.expert_nickname)).getText().toString());
    }

    @Test
    public void j28AQuestionIsCollectedUncollectedAnsweredAndShared() throws Exception {
        AtQAComment question = openQuestion701();
        WebView web = question.findViewById(R.id.myQACommentWebView);
        // Tapping the seed question's row opens its detail page by its question id.
        assertEquals("http://m.migration-qa.example/qa_question/detail/701.html", shadowOf(web).getLastLoadedUrl());
        question.findViewById(R.id.iv_collect).performClick();
        // Both the favourites row and the success toast must appear. The second tap below then
        // removes the row.
        waitFor(() -> has("favourites", "question", "701") && "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        question.findViewById(R.id.iv_collect).performClick();
        waitFor(() -> !has("favourites", "question", "701"));
        TextView answer = question.findViewById(R.id.et_answer);
        // Focus comes first, so the answer box is active as it would be when typed into.
        answer.requestFocus();
        answer.setText("建议先准备语言考试");
        question.findViewById(R.id.tv_send).performClick();
        waitFor(() -> has("answers", "content", "建议先准备语言考试"));
        // showedToast looks at every toast shown, not only the latest.
        waitFor(() -> ShadowToast.showedToast(question.getString(R.string.answer_succeed)));
        // The stored answer is part of the page the server renders next.
        assertTrue(fetchWithAppCookies("http://m.migration-qa.example/qa_question/detail/701.html").contains("建议先准备语言考试"));
        // Finishing the page load by hand lets the share button work from the loaded page. The
        // share tap itself only has to not throw.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        question.findViewById(R.id.ib_share).performClick();
    }

    @Test
    public void j29AnAnswerOpensWithItsRepliesAndTakesAReply() throws Exception {
        AtQAComment question = openQuestion701();
        WebView web = question.findViewById(R.id.myQACommentWebView);
        // The reply link carries a relative path, and the app loads it as a full address.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ios:jumpIntoQuestionReply:/qa_answer/detail/801.html");
        AtQAReplyDetail detail = next(question, AtQAReplyDetail.class);
        String url = "http://m.askboard.example/qa_answer/detail/801.html";
        assertEquals(url, shadowOf((WebView) detail.findViewById(R.id.myQACommentWebView)).getLastLoadedUrl());
        ((TextView) detail.findViewById(R.id.et_answer)).setText("需要准备多少存款？");
        detail.findViewById(R.id.tv_send).performClick();
        waitFor(() -> has("replies", "content", "需要准备多少存款？"));
        // The new reply follows the seed reply, prefixed by the logged-in user's nickname.
        assertTrue(fetchWithAppCookies(url).contains("谢谢，很有帮助</p><p>小林: 需要准备多少存款？"));
    }

    @Test
    public void j30TheWeeklySubjectTakesAQuestionUnderIt() throws Exception {
        AtHnbQa hub = openHub(true);
        tapRow(featured(hub), "每周一问：加拿大留学转移民");
        AtQASubject subject = next(hub, AtQASubject.class);
        WebView web = subject.findViewById(R.id.myQACommentWebView);
        String url = "http://m.questions.example/qa_question/specialSubject?subject_id=61";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String page = fetchWithAppCookies(url);
        // The page puts the subject id, the specialist id and the label into globals for its
        // scripts.
        assertTrue(page.contains("window.SUBJECT_ID='61';window.SPECIALIST='1001';window.LABEL='102'"));
        // These three calls pass the bridge what the page's scripts would pass, so the question
        // sent below is filed under subject 61.
        js(web, "getSubjectId", "61");
        js(web, "getSpecialist", "1001");
        js(web, "getLabel", "102");
        ((TextView) subject.findViewById(R.id.et_answer)).setText("留学毕业多久可以申请移民？");
        subject.findViewById(R.id.tv_send).performClick();
        waitFor(() -> has("questions", "title", "留学毕业多久可以申请移民？"));
        // Checks that a question row carries subject 61. Since has matches any row, this alone
        // does not tie the subject to the new title.
        assertTrue(has("questions", "subject", "61"));
        assertTrue(fetchWithAppCookies(url).contains("留学毕业多久可以申请移民？"));
    }

    /** The ask screen from the hub's ask button, logged in. */
    ActivityController<AtAsk> openAsk() throws Exception {
        AtHnbQa hub = openHub(true);
        hub.findViewById(R.id.tv_ask).performClick();
        // Returns the controller rather than the activity, so pickTags can deliver an intent to
        // this same screen later.
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(AtAsk.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AtAsk.class, intent).setup();
    }

    /** The tag of one of AtTag's four groups that shows this name. */
    static TextView tagView(AtTag tag, String name) {
        // Groups are searched in this order, and the first match wins, so a name shown in two
        // groups resolves to the earlier group.
        for (int group : new int[]{R.id.ll_zone, R.id.ll_project, R.id.ll_life, R.id.ll_process}) {
            TextView found = withText(tag.findViewById(group), name);
            if (found != null) return found;
        }
        // A missing tag fails the test with the name, rather than with a null pointer.
        throw new AssertionError("no tag " + name);
    }

    /** AtTag from the ask screen's tag row: taps the tags, confirms, and hands the result to the ask screen. */
    static void pickTags(ActivityController<AtAsk> ask, String... names) {
        ask.get().findViewById(R.id.rl_tag_container).performClick();
        AtTag tag = next(ask.get(), AtTag.class);
        for (String name : names) tagView(tag, name).performClick();
        // The tag screen answers by starting the ask screen with a new intent, not through an
        // activity result.
        tag.findViewById(R.id.tv_actionbar_right).performClick();
        Intent back = shadowOf(tag).getNextStartedActivity();
        assertEquals(AtAsk.class.getName(), back.getComponent().getClassName());
        // newIntent hands that intent to the existing ask screen, so the title and description
        // typed earlier stay as they were.
        ask.newIntent(back);
    }

    @Test
    public void j31AQuestionAskedWithSuggestionsAndTagsShowsInTheListsAndUnderItsTags() throws Exception {
        ActivityController<AtAsk> controller = openAsk();
        AtAsk ask = controller.get();
        TextView title = ask.findViewById(R.id.et_question_title);
        // A partial title first, so the suggestion list can fill in from the server.
        title.setText("加拿大移民要准备什么");
        android.widget.AutoCompleteTextView suggest = (android.widget.AutoCompleteTextView) title;
        waitFor(() -> suggest.getAdapter() != null && suggest.getAdapter().getCount() == 1);
        // getView needs a parent, so a throwaway FrameLayout stands in, and the row must show the
        // matching seed question.
        assertTrue(texts(suggest.getAdapter().getView(0, null, new android.widget.FrameLayout(ask))).contains("加拿大技术移民要多久？"));
        title.setText("加拿大投资移民需要多少资产？");
        ((TextView) ask.findViewById(R.id.et_question_describe)).setText("家庭资产两百万");
        pickTags(controller, "加拿大", "投资移民");
        // The picked names are joined with 、 in the order they were tapped.
        assertEquals("加拿大、投资移民", ((TextView) ask.findViewById(R.id.tv_question_tag)).getText().toString());
        ask.findViewById(R.id.tv_actionbar_right).performClick();
        waitFor(() -> has("questions", "title", "加拿大投资移民需要多少资产？"));
        waitFor(ask::isFinishing);
        assertEquals(ask.getString(R.string.ask_succeed), ShadowToast.getTextOfLatestToast());
        // The saved question stores the tag ids joined by commas.
        assertTrue(has("questions", "labels", "102,201"));
        // The default "x" tells a missing key from an empty one: after a sent ask the saved tag
        // picks are set to "".
        assertEquals("", prefs().getString("tagPrefKeyAtTag2", "x"));
        // A second, logged-out hub shows the new question in the featured list.
        AtHnbQa hub = openHub(false);
        assertNotNull(withText(featured(hub), "加拿大投资移民需要多少资产？"));
    }

    @Test
    public void j32AtMostThreeTagsArePickedAndHandedBackToTheAskScreen() throws Exception {
        ActivityController<AtAsk> ask = openAsk();
        ask.get().findViewById(R.id.rl_tag_container).performClick();
        AtTag tag = next(ask.get(), AtTag.class);
        // Four taps, but the result keeps only three names.
        for (String name : new String[]{"美国", "加拿大", "投资移民", "签证"}) tagView(tag, name).performClick();
        tag.findViewById(R.id.tv_actionbar_right).performClick();
        String[] picked = shadowOf(tag).getNextStartedActivity().getStringArrayExtra(KEY);
        assertArrayEquals(new String[]{"美国", "加拿大", "签证"}, picked);
        // The same three picks are saved under tagPrefKeyAtTag2 as comma-separated names.
        assertEquals(3, prefs().getString("tagPrefKeyAtTag2", "").split(",").length);
        // Opening the tag screen again starts from the saved picks, and tapping one more name
        // still leaves a label of three.
        pickTags(ask, "教育");
        assertEquals("美国、加拿大、教育", ((TextView) ask.get().findViewById(R.id.tv_question_tag)).getText().toString());
    }

    @Test
    public void j33QuestionsUnderATagArePagedByFingerToTheLastPageAndItsButtonConsults() throws Exception {
        addVisaQuestions();
        AtQAComment question = openQuestion701();
        WebView web = question.findViewById(R.id.myQACommentWebView);
        // The detail page links the question's tag 401 to its list.
        assertTrue(fetchWithAppCookies("http://m.askboard.example/qa_question/detail/701.html").contains("ios:jumpIntoLabelList:401"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ios:jumpIntoLabelList:401");
        AtTagSubject subject = next(question, AtTagSubject.class);
        RecyclerView list = subject.findViewById(R.id.recyclerView);
        // The first page holds twenty questions plus three other rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 + 1 + 20 + 1);
        assertEquals("签证", ((TextView) subject.findViewById(R.id.tv_actionbar_left)).getText().toString());
        // A failed load-more ends the footer, so the drags below ask for the page again.
        failOneLoadMore(list);
        // Up to 20 drags, stopping when all 26 questions under 401 are in, with the same three
        // extra rows.
        for (int drags = 0; drags < 20 && list.getAdapter().getItemCount() < 1 + 1 + 26 + 1; drags++) {
            dragUp(list);
            Thread.sleep(100);
        }
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 1 + 26 + 1);
        // Counts label-list requests once the last page is in.
        int asked = count("/Qa_App/getIndexQuestionListByLabels");
        // Five more drags at the end must not ask for another page.
        for (int drags = 0; drags < 5; drags++) dragUp(list);
        Thread.sleep(300);
        assertEquals(asked, count("/Qa_App/getIndexQuestionListByLabels"));
        assertNotNull(withText(list, "签证问题0"));

        TextView consult = subject.findViewById(R.id.ib_select_call);
        assertEquals("咨询", consult.getText().toString());
        ProfileJobsTest.tap(consult);
        // The consult button opens a popup window and does not start another screen.
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void j34TheSpecialistListOpensAProfileAndAsksOne() throws Exception {
        AtHnbQa hub = openHub(true);
        RecyclerView list = featured(hub);
        // Drags until the experts strip's 更多 link is in the hierarchy, at most 10 times.
        for (int drags = 0; drags < 10 && withText(list, "更多") == null; drags++) dragUp(list);
        withText(list, "更多").performClick();
        AtSpecialistLists specialists = next(hub, AtSpecialistLists.class);
        RecyclerView rows = specialists.findViewById(R.id.rv_specialists);
        waitFor(() -> withText(rows, "签证问题都可以问我") != null);
        View row = withText(rows, "签证问题都可以问我");
        while (row.getParent() != rows) row = (View) row.getParent();
        // The ask button inside the row opens the ask screen with that expert preset.
        row.findViewById(R.id.btn_ask).performClick();
        AtAsk ask = next(specialists, AtAsk.class);
        assertEquals("@阿梅", ((TextView) ask.findViewById(R.id.expert_nickname)).getText().toString());
        // A tap on the row itself queues a profile screen after the ask screen, and next() above
        // already popped the ask intent.
        row.performClick();
        Intent profile = shadowOf(specialists).getNextStartedActivity();
        assertEquals(AtOtherUserCenter.class.getName(), profile.getComponent().getClassName());
    }

    @Test
    public void j35MyQaPagesListMyNoticesQuestionsAnswersAndFavourites() throws Exception {
        AtMain main = startMain(true);
        main.findViewById(R.id.rl_home_msg).performClick();
        AtHomeMsgCenter centre = next(main, AtHomeMsgCenter.class);
        centre.findViewById(R.id.ll_home_qa).performClick();
        AtMyQa notices = next(centre, AtMyQa.class);
        String url = "http://m.portal.example/personal_qa/notice.html";
        // Reads the page address from the activity's webView field.
        assertEquals(url, shadowOf(notices.webView).getLastLoadedUrl());
        assertTrue(fetchWithAppCookies(url).contains("你的问题有了新回答"));
        // Rendering the notice page marks the first notice as read on the server.
        assertTrue(server.db.getAsJsonArray("notices").get(0).getAsJsonObject().get("read").getAsBoolean());
        // The screen is built straight from an intent carrying three empty strings, without going
        // through the notice centre.
        Intent push = new Intent(app, AtMyQA.class).putExtra(KEY, new String[]{"", "", ""});
        AtMyQA mine = Robolectric.buildActivity(AtMyQA.class, push).setup().get();
        String mineUrl = "http://m.migrant-portal.example/personal_qa.html";
        assertEquals(mineUrl, shadowOf(mine.webView).getLastLoadedUrl());
        // Adds a favourite for user 1001 directly in the db, so the page rendered next lists it.
        server.db.getAsJsonArray("favourites").add(com.google.gson.JsonParser.parseString("{\"user\":\"1001\",\"question\":\"701\"}"));
        String page = fetchWithAppCookies(mineUrl);
        assertTrue(page, page.contains("我的回答</h2><p><a href=\"ios:jumpIntoQuestion:/qa_question/detail/701.html:701\">加拿大技术移民要多久？</a></p><p>技术移民快速通道一般六个月左右"));
        // endsWith puts the favourites section last on the page, with nothing after it.
        assertTrue(page.endsWith("我的收藏</h2><p><a href=\"ios:jumpIntoQuestion:/qa_question/detail/701.html:701\">加拿大技术移民要多久？</a></p></body></html>"));
    }

    @Test
    public void anAskIsCheckedBeforeItIsSentAndALoggedOutAskGoesToTheLogin() throws Exception {
        ActivityController<AtAsk> controller = openAsk();
        AtAsk ask = controller.get();
        // Remembers the table size so the check below shows that no rejected ask was stored.
        int asked = server.db.getAsJsonArray("questions").size();
        TextView title = ask.findViewById(R.id.et_question_title);
        View submit = ask.findViewById(R.id.tv_actionbar_right);
        // This title is rejected for its length.
        title.setText("移民吗？");
        submit.performClick();
        assertEquals(ask.getString(R.string._question_title_length), ShadowToast.getTextOfLatestToast());
        // A title of 56 copies of 问, built by filling 56 NUL chars, is also rejected for its
        // length.
        title.setText(new String(new char[56]).replace('\0', '问'));
        submit.performClick();
        assertEquals(ask.getString(R.string._question_title_length), ShadowToast.getTextOfLatestToast());
        title.setText("美国工作签证怎么办？");
        submit.performClick();
        // A valid title without tags is stopped by the tag reminder.
        assertEquals(ask.getString(R.string.question_tag_remind), ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertEquals(asked, server.db.getAsJsonArray("questions").size());
        // Sets the boolean preference under this key to false, after which the next submit goes to
        // the login screen instead of sending.
        prefs().edit().putBoolean("\u0192", false).commit();
        submit.performClick();
        Intent login = shadowOf(ask).getNextStartedActivity();
        while (login != null && !login.getComponent().getClassName().equals(AtLogin.class.getName())) login = shadowOf(ask).getNextStartedActivity();
        assertNotNull(login);
        // The login intent names the screen that sent it.
        assertEquals("AtAsk", login.getStringExtra(KEY));
    }

    @Test
    public void theFilterWantsATagAndItsCancelGoesBackToTheFeaturedTab() throws Exception {
        AtHnbQa hub = openHub(false);
        ViewPager pager = hub.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        View filter = hub.getSupportFragmentManager().getFragments().get(1).getView();
        // Marks the end of the request log, so only requests after the tap are looked at.
        int asked = server.requests.size();
        filter.findViewById(R.id.btn_sure).performClick();
        assertEquals("您未选择任何标签", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        // The confirm with no tags picked sent no label request.
        assertFalse(server.requests.subList(asked, server.requests.size()).contains("/Qa_App/getIndexQuestionListByLabels"));
        filter.findViewById(R.id.btn_cancel).performClick();
        // Idles the looper so the cancel's pager change is done before the pager is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void writingQaNeedsALoginInTheAppAndOnTheServer() throws Exception {
        AtHnbQa hub = openHub(false);
        hub.findViewById(R.id.tv_ask).performClick();
        Intent login = shadowOf(hub).getNextStartedActivity();
        assertEquals(AtLogin.class.getName(), login.getComponent().getClassName());
        // The logged-out ask button opens the login screen, and the login intent names the hub.
        assertEquals("AtHnbQA", login.getStringExtra(KEY));
        tapRow(featured(hub), "加拿大技术移民要多久？");
        AtQAComment question = next(hub, AtQAComment.class);
        question.findViewById(R.id.iv_collect).performClick();
        login = shadowOf(question).getNextStartedActivity();
        assertEquals(AtLogin.class.getName(), login.getComponent().getClassName());
        assertEquals("AtQAComment", login.getStringExtra(KEY));
        // The form posts user id 1001 with no login cookies.
        String answer = "content=x&question_id=701&answer_id=&id=1001";
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new URL("http://m.askboard.example/qa_answer/save.html").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(answer.getBytes(StandardCharsets.UTF_8));
        // The reply body still contains "state":1, yet the next line shows no answer was stored.
        assertTrue(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"state\":1"));
        assertFalse(has("answers", "content", "x"));
    }

    @Test
    public void aSavedTagThatTheServerDroppedIsLeftOutWhenTheTagScreenOpensAgain() throws Exception {
        // Picking a tag saves it as a pick for the next visit.
        pickTags(openAsk(), "加拿大");
        com.google.gson.JsonArray tags = server.db.getAsJsonArray("qaTags");
        // Removes 加拿大 from the server's tags, going backwards so each removal leaves the rows
        // still to be checked at their indices.
        for (int i = tags.size() - 1; i >= 0; i--) if ("加拿大".equals(tags.get(i).getAsJsonObject().get("name").getAsString())) tags.remove(i);
        ActivityController<AtAsk> ask = openAsk();
        // Opening the ask screen fetches the tags again, and the wait ends when the cached tag
        // list no longer has 加拿大.
        waitFor(() -> !prefs().getString("key_qa_tag_json", "").contains("加拿大"));
        ask.get().findViewById(R.id.rl_tag_container).performClick();
        AtTag tag = next(ask.get(), AtTag.class);
        tagView(tag, "美国").performClick();
        tag.findViewById(R.id.tv_actionbar_right).performClick();
        // The saved pick that the server dropped is not handed back. Only the new pick is.
        assertArrayEquals(new String[]{"美国"}, shadowOf(tag).getNextStartedActivity().getStringArrayExtra(KEY));
    }

    @Test
    public void aSingleFeaturedQuestionShowsWithTheExpertsAndItsRowOpensIt() throws Exception {
        // Replaces the seed's subjects with an empty array, so the list has no weekly subject row.
        server.db.add("subjects", new com.google.gson.JsonArray());
        AtHnbQa hub = openHub(false);
        RecyclerView list = featured(hub);
        // The banner and the experts strip still show, with only the single question between them.
        waitFor(() -> texts(list).contains("免费评估|") && texts(list).contains("小林|加拿大移民|阿梅|美国签证|"));
        tapRow(list, "加拿大技术移民要多久？");
        WebView web = next(hub, AtQAComment.class).findViewById(R.id.myQACommentWebView);
        assertEquals("http://m.migration-qa.example/qa_question/detail/701.html", shadowOf(web).getLastLoadedUrl());
    }
}
