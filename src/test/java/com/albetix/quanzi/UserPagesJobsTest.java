/*
 * Drives the app's user, chat, personal-page, coupon and activity screens under Robolectric
 * against the shared test server. Each test starts the main activity or builds the target activity
 * from an intent, idles the main looper, and uses waitFor to poll for network results. Helpers
 * read the server's request log and seed database, so the expected counts come from the seed
 * rather than fixed numbers. Some tests change server state or the network and then check what the
 * app caches or writes back. The follow and activity-title tests put back what they changed.
 */
package com.albetix.quanzi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetix.quanzi.cache.TicketCache;
import com.albetix.quanzi.activity.AtWebView;
import com.albetix.quanzi.activity.AtWebViewDefault;
import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.activity.project.AtOnlineConsult;
import com.albetix.quanzi.activity.profile.AtFeedBack;
import com.albetix.quanzi.activity.profile.AtLogin;
import com.albetix.quanzi.activity.profile.AtMyAssess;
import com.albetix.quanzi.activity.profile.AtMyConcern;
import com.albetix.quanzi.activity.profile.AtMyJoinedTribe;
import com.albetix.quanzi.activity.profile.AtMyProjectDetail;
import com.albetix.quanzi.activity.profile.AtMyProjectNotice;
import com.albetix.quanzi.activity.profile.AtMyTicket;
import com.albetix.quanzi.activity.profile.AtMyTransact;
import com.albetix.quanzi.activity.profile.AtMyTribe;
import com.albetix.quanzi.activity.profile.AtOtherUserCenter;
import com.albetix.quanzi.activity.profile.AtPersonalChat;
import com.albetix.quanzi.activity.profile.AtSignificanceDetail;
import com.albetix.quanzi.activity.promotion.AtPromotionDetail;
import com.albetix.quanzi.activity.promotion.AtPromotionMore;
import com.albetix.quanzi.activity.promotion.AtPromotionUsual;
import com.albetix.quanzi.activity.qa.AtAsk;
import com.albetix.quanzi.activity.theme.AtTheme;
import com.albetix.quanzi.activity.tribe.AtTribeDetailNew;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Other users, chats and reports, the personal pages, coupons and activities (J53–J56, J63) from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesJobsTest extends AppTestBase {
    /** Me tab → "我关注的人" (the web page of follows) → a followed user's link → that user's page. */
    AtOtherUserCenter openFollowedUser() throws Exception {
        // The tab click posts work to the main looper, so it is idled before the follow row inside
        // the me tab is clicked.
        AtMain main = startMain(true);
        main.findViewById(R.id.rl_tab_me).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.layout_at_me_tv_care).performClick();
        // Robolectric records started activities without launching them, so the test takes the
        // intent and builds the next screen from it.
        Intent toConcern = shadowOf(main).getNextStartedActivity();
        assertEquals(AtMyConcern.class.getName(), toConcern.getComponent().getClassName());
        AtMyConcern concern = Robolectric.buildActivity(AtMyConcern.class, toConcern).setup().get();
        assertEquals("http://m.migrant-portal.example/personal_follow.html", shadowOf(concern.webView).getLastLoadedUrl());
        // Fetches the page with the app's cookies to confirm the served HTML holds the
        // custom-scheme link to user 1002 that the next line follows.
        assertTrue(fetchWithAppCookies("http://m.migrant-portal.example/personal_follow.html").contains("\"ios:jumpIntoUserInfo:1002\">阿梅</a>"));
        // Calls the web view client directly as if that link were tapped; the client turns it into
        // a native intent carrying only the user id.
        shadowOf(concern.webView).getWebViewClient().shouldOverrideUrlLoading(concern.webView, "ios:jumpIntoUserInfo:1002");
        Intent toUser = shadowOf(concern).getNextStartedActivity();
        assertEquals("1002", toUser.getStringExtra(KEY));
        AtOtherUserCenter user = Robolectric.buildActivity(AtOtherUserCenter.class, toUser).setup().get();
        // The name arrives asynchronously from the server, so the helper only returns once the
        // header is filled.
        waitFor(() -> "阿梅".contentEquals(((TextView) user.findViewById(R.id.tv_care_people_name)).getText()));
        return user;
    }

    /**
     * Counts the logged requests whose path equals this one exactly. It locks the server because
     * the server thread appends to the list. Callers compare a count taken before with one taken
     * after, so requests from earlier in the run cancel out.
     */
    static long asked(String path) {
        synchronized (server) {
            return server.requests.stream().filter(path::equals).count();
        }
    }

    /** The rows of a seed table that belong to a user. */
    static int countOf(String table, String uid) {
        int n = 0;
        // Returns zero when the table is missing. Every row that is scanned needs a string "user"
        // field, or getAsString fails.
        if (server.db.has(table)) for (JsonElement e : server.db.getAsJsonArray(table)) if (e.getAsJsonObject().get("user").getAsString().equals(uid)) n++;
        return n;
    }

    /**
     * Matches the follow as serialized text, so it depends on the row having exactly the keys user
     * then target, in that order, with no other fields.
     */
    static boolean follows(String user, String target) {
        synchronized (server) {
            return server.db.getAsJsonArray("follows").toString().contains("{\"user\":\"" + user + "\",\"target\":\"" + target + "\"}");
        }
    }

    @Test
    public void j53AnotherUsersPageShowsTheirInfoAndPostsAndFollowsAndUnfollows() throws Exception {
        AtOtherUserCenter user = openFollowedUser();
        assertEquals("想移民", ((TextView) user.findViewById(R.id.tv_ta_migrate_status)).getText().toString());
        assertEquals("加拿大", ((TextView) user.findViewById(R.id.tv_migrate_country)).getText().toString());
        TabLayout tabs = user.findViewById(R.id.tab_layout);
        // The first tab's count is themes plus comments by user 1002, so the label tracks the
        // seed.
        int postCount = countOf("themes", "1002") + countOf("comments", "1002");
        assertEquals("Ta的圈子(" + postCount + ")", tabs.getTabAt(0).getText().toString());
        assertEquals("Ta的回答(" + (countOf("questions", "1002") + countOf("answers", "1002")) + ")", tabs.getTabAt(1).getText().toString());
        RecyclerView posts = ((ViewPager) user.findViewById(R.id.view_pager)).findViewById(R.id.recycler_view);
        // The list holds at most ten posts plus one extra item. For example, 13 posts give 11
        // items and 4 posts give 5.
        waitFor(() -> posts.getAdapter().getItemCount() == Math.min(postCount, 10) + 1);
        // Lets the RecyclerView lay out its children, so getChildAt(0) is a real row.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        posts.getChildAt(0).performClick();
        Intent theme = shadowOf(user).getNextStartedActivity();
        assertEquals(AtTheme.class.getName(), theme.getComponent().getClassName());
        // The theme link must end in a numeric id, whichever post is first.
        assertTrue(theme.getStringArrayExtra(KEY)[0].matches("http://m\\.forum\\.example/theme/detail/\\d+\\.html"));

        TextView care = user.findViewById(R.id.btn_care);
        // The seed starts with 1001 following 1002. Unfollowing removes the server row before the
        // label changes, and following again restores the seed for other tests.
        assertEquals("已关注", care.getText().toString());
        care.performClick();
        waitFor(() -> !follows("1001", "1002"));
        waitFor(() -> "关注TA".contentEquals(care.getText()));
        care.performClick();
        waitFor(() -> follows("1001", "1002"));

        user.findViewById(R.id.ll_ta_des).performClick();
        Intent desc = shadowOf(user).getNextStartedActivity();
        assertEquals(AtSignificanceDetail.class.getName(), desc.getComponent().getClassName());
        // The description page gets the country through a bundle extra, not the string-array extra
        // used elsewhere.
        assertEquals("加拿大", desc.getBundleExtra("significanceDetail").getString("imNation"));
        user.findViewById(R.id.btn_sms).performClick();
        Intent chat = shadowOf(user).getNextStartedActivity();
        assertEquals(AtPersonalChat.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the conversation URL followed by two empty strings, the same
        // three-element shape the theme intents use.
        assertArrayEquals(new String[]{"http://m.site.example/personal_chat/conversation/1002", "", ""}, chat.getStringArrayExtra(KEY));
    }

    @Test
    public void j54APrivateChatOpensTheConversationAndReportsTheOtherUser() throws Exception {
        AtOtherUserCenter user = openFollowedUser();
        user.findViewById(R.id.btn_sms).performClick();
        AtPersonalChat chat = Robolectric.buildActivity(AtPersonalChat.class, shadowOf(user).getNextStartedActivity()).setup().get();
        assertEquals("http://m.site.example/personal_chat/conversation/1002", shadowOf(chat.webView).getLastLoadedUrl());
        assertTrue(fetchWithAppCookies("http://m.site.example/personal_chat/conversation/1002").contains("<p>阿梅：你好，想问下多伦多租房的事</p>"));

        TextView more = chat.findViewById(R.id.tv_actionbar_right);
        assertEquals("更多", more.getText().toString());
        more.performClick();
        // The popup is found through the application's shadow because it is not a dialog of the
        // activity.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.more_report_ta).performClick();
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(reasons.isShowing());
        // Choosing a reason closes the dialog at once. The report then reaches the server
        // asynchronously as a row with reporter, target and reason text.
        reasons.findViewById(R.id.xjgg).performClick();
        assertFalse(reasons.isShowing());
        waitFor(() -> server.db.getAsJsonArray("reports").toString().contains("{\"user\":\"1001\",\"target\":\"1002\",\"type\":\"虚假广告\"}"));
        waitFor(() -> "举报成功，我们会尽快处理".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Checks the left action-bar title and the URL the web view last loaded, which is how every
     * personal web page is told apart here.
     */
    static void assertPage(AtWebView page, String title, String url) {
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_actionbar_left)).getText().toString());
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void j55ThePersonalWebPagesLoadTheirPagesAndRouteTheirLinks() throws Exception {
        AtMain main = startMain(true);
        main.findViewById(R.id.rl_tab_me).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.layout_at_me_tv_tribe).performClick();
        // Built from the intent the me-tab row started, so this page is reached the same way a
        // user reaches it.
        AtMyTribe tribe = Robolectric.buildActivity(AtMyTribe.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertPage(tribe, "我的圈子", "http://m.site.example/personal_tribe.html");
        assertTrue(fetchWithAppCookies("http://m.site.example/personal_tribe.html").contains("501.html\">绿卡面试经验</a>"));
        // An ordinary theme link is also intercepted and sent to the theme activity, with the URL
        // first and two empty strings.
        shadowOf(tribe.webView).getWebViewClient().shouldOverrideUrlLoading(tribe.webView, "http://m.forum.example/theme/detail/501.html");
        Intent theme = shadowOf(tribe).getNextStartedActivity();
        assertEquals(AtTheme.class.getName(), theme.getComponent().getClassName());
        assertArrayEquals(new String[]{"http://m.forum.example/theme/detail/501.html", "", ""}, theme.getStringArrayExtra(KEY));

        // Built with no intent, which shows this page needs no extras to choose its URL.
        AtMyJoinedTribe joined = Robolectric.buildActivity(AtMyJoinedTribe.class).setup().get();
        assertPage(joined, "我加入的圈子", "http://m.migrant-portal.example/tribe/tribeListByJoiner.html");
        assertTrue(fetchWithAppCookies("http://m.migrant-portal.example/tribe/tribeListByJoiner.html").contains("\"ios:jumpIntoSingleTribe:5\">美国移民</a>"));
        shadowOf(joined.webView).getWebViewClient().shouldOverrideUrlLoading(joined.webView, "ios:jumpIntoSingleTribe:5");
        Intent single = shadowOf(joined).getNextStartedActivity();
        assertEquals(AtTribeDetailNew.class.getName(), single.getComponent().getClassName());
        assertEquals("5", single.getStringExtra(KEY));

        // Launched with a first array element set to a notice name. The assertion checks that the
        // page still shows the assessment title and URL.
        Intent push = new Intent().putExtra(KEY, new String[]{"ProjectNotice", "", ""});
        assertPage(Robolectric.buildActivity(AtMyAssess.class, push).setup().get(), "我的评估", "http://m.migrant-portal.example/assess/myAssess.html");
        assertTrue(fetchWithAppCookies("http://m.migrant-portal.example/assess/myAssess.html").contains("<h2>2026-11-30 加拿大，可用资产50万元</h2>"
                + "<p><a href=\"ios:jumpIntoProject:http://m.portal.example/project/detail.html?project_id=2\">加拿大联邦自雇移民</a></p>"));
        assertPage(Robolectric.buildActivity(AtMyTransact.class).setup().get(), "我的事项", "http://m.site.example/Personal_Migrant/transact.html");
        assertTrue(fetchWithAppCookies("http://m.site.example/Personal_Migrant/transact.html")
                .contains("<h2>美国EB-5投资移民</h2><p>签约：已完成</p><p>递交申请：已完成</p><p>获批：待进行</p>"));
        assertPage(Robolectric.buildActivity(AtMyProjectNotice.class).setup().get(), "行政事务通知书",
                "http://m.migrant-portal.example/personal_migrant/noticePage.html");
        assertTrue(fetchWithAppCookies("http://m.migrant-portal.example/personal_migrant/noticePage.html")
                .contains("<a href=\"/personal_migrant/noticePage.html?noticeId=801\">美国EB-5投资移民 2026-12-07 09:00:00</a>"));
        assertTrue(fetchWithAppCookies("http://m.migrant-portal.example/personal_migrant/noticePage.html?noticeId=801").contains("获批：待进行</p><p>文案专家：王老师</p>"));
        // This page takes a plain string URL extra, not an array, and loads it as given.
        Intent toDetail = new Intent().putExtra(KEY, "http://m.migrant-portal.example/personal_migrant/detail/3.html");
        AtMyProjectDetail detail = Robolectric.buildActivity(AtMyProjectDetail.class, toDetail).setup().get();
        assertEquals("http://m.migrant-portal.example/personal_migrant/detail/3.html", shadowOf(detail.webView).getLastLoadedUrl());
        TextView feedback = detail.findViewById(R.id.tv_actionbar_right);
        assertEquals("反馈", feedback.getText().toString());
        // The right action-bar button on the project detail opens the feedback screen.
        feedback.performClick();
        assertEquals(AtFeedBack.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** My coupons, logged in as the seed's user 1001, once the three lists are in. */
    AtMyTicket openCoupons() throws Exception {
        // The first call fills the coupon cache as well, which the offline tests rely on.
        startMain(true);
        AtMyTicket coupons = Robolectric.buildActivity(AtMyTicket.class).setup().get();
        // The pager's adapter is set only once the coupon lists are loaded. When nothing can be
        // loaded it stays null, as the offline test shows.
        waitFor(() -> ((ViewPager) coupons.findViewById(R.id.viewpager)).getAdapter() != null);
        return coupons;
    }

    static String tabTexts(AtMyTicket coupons) {
        TabLayout tabs = coupons.findViewById(R.id.tabLayout);
        StringBuilder b = new StringBuilder();
        // Joins the tab labels with single spaces and trims the last one, for example three tabs
        // give "A B C".
        for (int i = 0; i < tabs.getTabCount(); i++) b.append(tabs.getTabAt(i).getText()).append(' ');
        return b.toString().trim();
    }

    @Test
    public void j56MyCouponsSplitIntoUnusedExpiredAndUsedAndOpenTheirUse() throws Exception {
        AtMyTicket coupons = openCoupons();
        // The counts in the labels come from the seed: two unused coupons, one expired and one
        // used.
        assertEquals("未使用(2) 已过期(1) 已使用(1)", tabTexts(coupons));
        ViewPager pages = coupons.findViewById(R.id.viewpager);
        // getItem on the state adapter returns the fragment whose root view is the list. The
        // looper is idled next so its rows exist.
        RecyclerView unused = (RecyclerView) ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(0).getView();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, unused.getChildCount());
        TextView price = unused.getChildAt(0).findViewById(R.id.tv_ticket_price);
        assertEquals("100", price.getText().toString());
        // The first and second seed coupons act differently when tapped: the first opens its use
        // page in the default web view, and the second shows a tips dialog.
        unused.getChildAt(0).findViewById(R.id.fl_container).performClick();
        Intent use = shadowOf(coupons).getNextStartedActivity();
        assertEquals(AtWebViewDefault.class.getName(), use.getComponent().getClassName());
        assertArrayEquals(new String[]{"http://m.app.example/coupon/use/c1.html", "", ""}, use.getStringArrayExtra(KEY));
        unused.getChildAt(1).findViewById(R.id.fl_container).performClick();
        shadowOf(getMainLooper()).idle();
        DialogFragment tips = (DialogFragment) coupons.getFragmentManager().findFragmentByTag("TipsDialog");
        assertEquals("使用说明：到店出示即可使用", ((TextView) tips.getDialog().findViewById(R.id.tv_desc)).getText().toString());
        // The dialog's online row opens the consult screen.
        tips.getDialog().findViewById(R.id.rl_online).performClick();
        assertEquals(AtOnlineConsult.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
        // Loading the lists also cached the unused ones, two entries, under the key "unused".
        assertEquals(2, TicketCache.getInstance(app).loadTickets("unused").size());
    }

    @Test
    public void j63TheActivitiesListSplitsIntoItsTabsAndOpensAnActivity() throws Exception {
        // Started with false, unlike the user-page tests, since the activities list is reached
        // from the home screen.
        AtMain main = startMain(false);
        main.findViewById(R.id.tv_strategy_more).performClick();
        Intent toMore = shadowOf(main).getNextStartedActivity();
        assertEquals(AtPromotionMore.class.getName(), toMore.getComponent().getClassName());
        AtPromotionMore more = Robolectric.buildActivity(AtPromotionMore.class, toMore).setup().get();
        ViewPager pages = more.findViewById(R.id.viewpager);
        waitFor(() -> pages.getAdapter() != null);
        // The raw activities response is stored in preferences under this key, and the refresh
        // test later reads the same key to see new data arrive.
        assertTrue(prefs().getString("promotion_more2_json", "").contains("周末线下讲座"));
        TabLayout tabs = more.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("课堂", tabs.getTabAt(1).getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView all = (ListView) ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(0).getView();
        // Header views sit in the adapter too, so they are subtracted before comparing with the
        // seed's activity count.
        assertEquals(server.db.getAsJsonArray("activities").size(), all.getAdapter().getCount() - all.getHeaderViewsCount());
        ListView lectures = (ListView) ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(1).getView();
        int lectureCount = 0;
        // Only activities whose kind is "class" count for the second tab. A row with no kind
        // counts as none.
        for (JsonElement e : server.db.getAsJsonArray("activities")) if ("class".equals(e.getAsJsonObject().has("kind") ? e.getAsJsonObject().get("kind").getAsString() : "")) lectureCount++;
        assertEquals(lectureCount, lectures.getAdapter().getCount() - lectures.getHeaderViewsCount());
        View row = all.getAdapter().getView(all.getHeaderViewsCount(), null, all);
        assertEquals("周末线下讲座", ((TextView) row.findViewById(R.id.tv_promotion_title)).getText().toString());
        // Dates are compared as ISO strings, which orders them correctly because the format has
        // fixed width. The new badge is visible only when the end date is after today, and
        // otherwise invisible, not gone.
        boolean open = server.db.getAsJsonArray("activities").get(0).getAsJsonObject().get("end_time").getAsString().compareTo(LocalDate.now().toString()) > 0;
        assertEquals(open ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.iv_is_newer).getVisibility());
        // Tapping the row's image opens the activity as a theme page with the URL first and two
        // empty strings.
        row.findViewById(R.id.iv_promotion).performClick();
        Intent theme = shadowOf(more).getNextStartedActivity();
        assertEquals(AtTheme.class.getName(), theme.getComponent().getClassName());
        assertArrayEquals(new String[]{"http://m.forum.example/theme/detail/505.html", "", ""}, theme.getStringArrayExtra(KEY));

        Intent toPage = new Intent().putExtra(KEY, new String[]{"http://m.forum.example/theme/detail/505.html", "", ""});
        // Both activity screens load the same URL from the array's first element. Only the detail
        // screen's title is checked.
        assertPage(Robolectric.buildActivity(AtPromotionDetail.class, toPage).setup().get(), "精选活动", "http://m.forum.example/theme/detail/505.html");
        assertEquals("http://m.forum.example/theme/detail/505.html",
                shadowOf(Robolectric.buildActivity(AtPromotionUsual.class, toPage).setup().get().webView).getLastLoadedUrl());
    }

    AtOtherUserCenter openUser(String uid) throws Exception {
        // Opens a user page directly by id, skipping the follow page, and waits until the name is
        // filled.
        AtOtherUserCenter user = Robolectric.buildActivity(AtOtherUserCenter.class, new Intent().putExtra(KEY, uid)).setup().get();
        waitFor(() -> ((TextView) user.findViewById(R.id.tv_care_people_name)).getText().length() > 0);
        return user;
    }

    @Test
    public void anExpertsPageTakesAQuestionAndALoggedOutVisitorIsSentToTheLogin() throws Exception {
        // Adds a server session for user 1002 and stores it in the app's preferences, so the app
        // now acts as 1002 while 1001's page is viewed.
        server.db.getAsJsonObject("sessions").addProperty("session-1002", "1002");
        prefs().edit().putBoolean("\u0192", true).putString("key_session_id", "session-1002").commit();
        AtOtherUserCenter expert = openUser("1001");
        assertEquals("资深移民顾问", ((TextView) expert.findViewById(R.id.tv_ta_migrate_status)).getText().toString());
        assertEquals("好评率:98%", ((TextView) expert.findViewById(R.id.tv_migrate_country)).getText().toString());
        assertEquals("十年北美移民经验", ((TextView) expert.findViewById(R.id.tv_des)).getText().toString());
        // An expert's page shows the button row that ordinary users' pages hide.
        assertEquals(View.VISIBLE, expert.findViewById(R.id.ll_btn_container).getVisibility());
        expert.findViewById(R.id.btn_ask).performClick();
        Intent ask = shadowOf(expert).getNextStartedActivity();
        assertEquals(AtAsk.class.getName(), ask.getComponent().getClassName());
        // The ask intent carries the expert id, an encoded display name and an empty string.
        assertArrayEquals(new String[]{"1001", "%E5%B0%8F%E6%9E%97", ""}, ask.getStringArrayExtra(KEY));
        // The follow is recorded as 1002 following 1001, which shows the page uses the current
        // session's user.
        expert.findViewById(R.id.btn_care).performClick();
        waitFor(() -> follows("1002", "1001"));

        // Clears the session and the preference flag, which leaves the app logged out.
        prefs().edit().putBoolean("\u0192", false).putString("key_session_id", "").commit();
        AtOtherUserCenter user = openUser("1002");
        assertEquals(View.GONE, user.findViewById(R.id.ll_btn_container).getVisibility());
        assertEquals("关注TA", ((TextView) user.findViewById(R.id.btn_care)).getText().toString());
        // While logged out, both follow and message only open the login screen, passing the
        // caller's simple class name as the extra.
        for (int button : new int[]{R.id.btn_care, R.id.btn_sms}) {
            user.findViewById(button).performClick();
            Intent login = shadowOf(user).getNextStartedActivity();
            assertEquals(AtLogin.class.getName(), login.getComponent().getClassName());
            assertEquals("AtOtherUserCenter", login.getStringExtra(KEY));
        }
        // The logged-out follow click made no server change, so the seed's follow of 1002 by 1001
        // is still there.
        assertTrue(follows("1001", "1002"));
    }

    @Test
    public void offlineTheCouponsComeFromTheirCacheAndWithoutOneNoPagesAreBuilt() throws Exception {
        // Warms the coupon cache with one online load.
        openCoupons();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat itself as offline without touching the server.
        shadowOf(network).setActiveNetworkInfo(null);
        long asked = asked("/coupon/appGetUserCoupon");
        AtMyTicket cached = Robolectric.buildActivity(AtMyTicket.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("未使用(2) 已过期(1) 已使用(1)", tabTexts(cached));
        // Offline, the tabs come from the cache and a no-network toast is shown.
        assertEquals(app.getString(R.string.without_network), String.valueOf(ShadowToast.getTextOfLatestToast()));

        // Once all three cached lists are deleted, an offline load has nothing to show, so the
        // pager gets no adapter.
        for (String list : new String[]{"unused", "used", "expired"}) TicketCache.getInstance(app).deleteByKey(list);
        AtMyTicket empty = Robolectric.buildActivity(AtMyTicket.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertNull(((ViewPager) empty.findViewById(R.id.viewpager)).getAdapter());
        // The request count is unchanged, so neither offline build asked the server.
        assertEquals(asked, asked("/coupon/appGetUserCoupon"));
    }

    @Test
    public void withTheServerUnreachableTheCouponsComeFromTheirCache() throws Exception {
        openCoupons();
        // Here the network still reports as connected but the server cannot be reached, so the
        // failed request falls back to the cache.
        withServerDown(() -> {
            AtMyTicket cached = Robolectric.buildActivity(AtMyTicket.class).setup().get();
            waitFor(() -> ((ViewPager) cached.findViewById(R.id.viewpager)).getAdapter() != null);
            assertEquals("未使用(2) 已过期(1) 已使用(1)", tabTexts(cached));
        });
    }

    static String firstTitle(AtPromotionMore more) {
        // Builds the first non-header row of the "all" tab fresh from the adapter, so it reflects
        // the adapter's current data.
        ListView all = (ListView) ((FragmentStatePagerAdapter) ((ViewPager) more.findViewById(R.id.viewpager)).getAdapter()).getItem(0).getView();
        View row = all.getAdapter().getView(all.getHeaderViewsCount(), null, all);
        return ((TextView) row.findViewById(R.id.tv_promotion_title)).getText().toString();
    }

    static void pullDown(ListView list) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            // Sends a down at y 10, moves to 200 and 600, then an up at 600, all at x 10 with one
            // timestamp: a 590-pixel downward drag on the list.
            list.onTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
    }

    @Test
    public void theActivitiesComeFromTheirCacheUntilAPullRefreshFindsThemChanged() throws Exception {
        long before = asked("/cnd/getAllActivityInfo");
        // The first build fetches the activities and caches the response.
        AtPromotionMore first = Robolectric.buildActivity(AtPromotionMore.class).setup().get();
        waitFor(() -> ((ViewPager) first.findViewById(R.id.viewpager)).getAdapter() != null);
        JsonObject activity = server.db.getAsJsonArray("activities").get(0).getAsJsonObject();
        // Changes the title on the server only. Any later fetch sees the new title, and the
        // finally block restores it.
        activity.addProperty("list_title", "周末线下讲座（改期）");
        try {
            AtPromotionMore more = Robolectric.buildActivity(AtPromotionMore.class).setup().get();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Across both builds the server was asked once, so the second build used the cache and
            // still shows the old title.
            assertEquals(before + 1, asked("/cnd/getAllActivityInfo"));
            assertEquals("周末线下讲座", firstTitle(more));

            ListView all = (ListView) ((FragmentStatePagerAdapter) ((ViewPager) more.findViewById(R.id.viewpager)).getAdapter()).getItem(0).getView();
            // Position 0 of the adapter is the refresh header holding the status text.
            TextView status = all.getAdapter().getView(0, null, all).findViewById(R.id.refresh_status_textview);
            withServerDown(() -> {
                pullDown(all);
                // With the server down, the pull still ends in the done state but leaves the list
                // unchanged.
                waitFor(() -> app.getString(R.string.refresh_done).equals(status.getText().toString()));
            });
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            pullDown(all);
            // After a pull with the server up, the count is two above the starting value. The
            // waitFor holds until the cached response has the changed title, and then the list
            // shows it.
            waitFor(() -> asked("/cnd/getAllActivityInfo") == before + 2 && prefs().getString("promotion_more2_json", "").contains("改期"));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("周末线下讲座（改期）", firstTitle(more));
        } finally {
            activity.addProperty("list_title", "周末线下讲座");
        }
    }
}
