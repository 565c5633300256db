/*
 * Exercises the tribe tab, tribe pages, theme pages, replies and theme posting, checking both the
 * screens and the JSON tables in server.db. Tests reach a screen through AtMain or by building it
 * from an intent. They move between screens by taking each started intent from the shadow and
 * building the next activity from it. They call the page's JavaScript bridge by reflection, as
 * page script would, and read results back through row lookups and page fetches. Because server.db
 * is shared, @Before records the seed theme count and @After cuts the themes table back to it,
 * while tests that add comments or extra themes restore those tables in finally blocks. Static
 * fields such as the click time, the debounce flag and AtPostTheme.isReadyToPost are reset where a
 * repeated click or a later test depends on them.
 */
package com.albetix.quanzi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.activity.theme.AtPostTheme;
import com.albetix.quanzi.activity.theme.AtTheme;
import com.albetix.quanzi.activity.theme.AtThemeComment;
import com.albetix.quanzi.activity.tribe.AtTribeDetailNew;
import com.albetix.quanzi.activity.tribe.AtTribeList;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.fragment.FragTribe;
import com.albetix.quanzi.model.tribe.TribeDetailTheme;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.view.hnbviewgroup.SuperSwipeRefreshLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The tribe and theme jobs J16–J24 (analysis/jobs.md) run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TribeJobsTest extends AppTestBase {
    /** The theme parser keeps the greenDAO session of the test that loaded it: each test gets its own, as a new process would. */
    /** AtMain's tribe tab once its feed has loaded. */
    View tribeTab(AtMain main) throws Exception {
        // Clicking the tab and idling commits the fragment switch, so the loop below can find
        // FragTribe's view.
        main.findViewById(R.id.rl_tab_tribe).performClick();
        shadowOf(getMainLooper()).idle();
        View view = null;
        // If there are several FragTribe fragments, the last one in the list wins; with none, view
        // stays null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof FragTribe) view = f.getView();
        RecyclerView recycler = view.findViewById(R.id.recycler);
        // The feed counts as loaded once the adapter holds more than its one extra item and the
        // hot_tribe preference has been stored.
        waitFor(() -> recycler.getAdapter().getItemCount() > 1 && !prefs().getString("hot_tribe", "").isEmpty());
        // A 50 ms idle lets the recycler lay out its rows, so position 1, the first theme, has a
        // view holder.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        assertNotNull(recycler.findViewHolderForAdapterPosition(1));
        return view;
    }

    /** The screen that the activity started last, built and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent it returns, so each call takes the next
        // started screen. The class check fails if a different screen was started first.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Object js(WebView web, String method, String arg) throws Exception {
        // The bridge is the object registered on the WebView under the name local_obj. The method
        // is looked up by name with one String parameter and invoked reflectively.
        Object bridge = shadowOf(web).getJavascriptInterface("local_obj");
        Method m = bridge.getClass().getMethod(method, String.class);
        // setAccessible lets the call go through even when the bridge's class is not public.
        m.setAccessible(true);
        return m.invoke(bridge, arg);
    }

    /** A page as the WebView reads it, with the cookies that the app set. */
    static String fetch(String url) throws Exception {
        return fetchWithAppCookies(url);
    }

    static JsonObject row(String table, String key, String value) {
        JsonObject found = null;
        // Scans the whole table and keeps the last match, so with duplicates the later row is
        // returned. No match gives null, and fields that are not primitives never match.
        for (JsonElement e : server.db.getAsJsonArray(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(value)) found = e.getAsJsonObject();
        }
        return found;
    }

    static String picture(String name) throws Exception {
        // Writes a black 8×8 RGB PNG named after the argument into the JVM temp directory,
        // replacing any earlier file of that name, and returns its absolute path for use as a
        // picker result.
        File f = new File(System.getProperty("java.io.tmpdir"), name + ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getAbsolutePath();
    }

    AtTheme openTheme(String id) {
        // The theme screen takes three elements: the theme page built from the id, then two empty
        // strings.
        Intent intent = new Intent(app, AtTheme.class).putExtra(KEY, new String[]{"http://m.forum.example/theme/detail/" + id + ".html", "", ""});
        return Robolectric.buildActivity(AtTheme.class, intent).setup().get();
    }

    @Test
    public void j16TheTribeTabShowsHotTribesAndTheThemeFeedAndOpensATheme() throws Exception {
        AtMain main = startMain(true);
        View tab = tribeTab(main);
        RecyclerView recycler = tab.findViewById(R.id.recycler);
        assertEquals(View.VISIBLE, recycler.getVisibility());
        // The recycler shows every server theme plus one extra item, so a seed of n themes gives n
        // + 1.
        int themes = server.db.getAsJsonArray("themes").size();
        assertEquals(themes + 1, recycler.getAdapter().getItemCount());
        AdapterView<?> grid = tab.findViewById(R.id.gv_hot);
        // Four hot cells; the test of the last cell clicks index 3 to open all tribes.
        assertEquals(4, grid.getAdapter().getCount());
        // The greenDAO home-theme cache must hold one row per server theme.
        assertEquals(themes, BasicApplication.getDaoSession(app).getCacheHomeThemeDao().count());
        View first = recycler.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("绿卡面试经验", ((TextView) first.findViewById(R.id.tv_theme_title)).getText().toString());
        first.performClick();
        Intent theme = shadowOf(main).getNextStartedActivity();
        assertEquals(AtTheme.class.getName(), theme.getComponent().getClassName());
        assertEquals("http://m.forum.example/theme/detail/501.html", theme.getStringArrayExtra(KEY)[0]);
    }

    @Test
    public void j17TheLastHotCellOpensAllTribes() throws Exception {
        AtMain main = startMain(false);
        AdapterView<?> grid = tribeTab(main).findViewById(R.id.gv_hot);
        // Position and id 3 select the fourth cell of the grid.
        grid.performItemClick(grid, 3, 3);
        AtTribeList list = next(main, AtTribeList.class);
        // The loaded address is read from AtTribeList's webView field. The page is then fetched
        // with the app's cookies to check that it links tribe 6.
        assertEquals("http://m.tribes.example/tribe/index.html", shadowOf(list.webView).getLastLoadedUrl());
        assertTrue(fetch("http://m.tribes.example/tribe/index.html").contains("ios:jumpIntoSingleTribe:6\">加拿大移民"));
    }

    int seedThemes;

    /** A finger's taps put the screen in touch mode, where a list selects no row (else it keeps its footer selected, at its bottom). */
    @Before
    public void touchMode() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        seedThemes = server.db.getAsJsonArray("themes").size();
    }

    /** The themes that a test added or posted go with it. */
    @After
    public void dropTheTestsThemes() {
        while (server.db.getAsJsonArray("themes").size() > seedThemes) server.db.getAsJsonArray("themes").remove(seedThemes);
    }

    /** My tribe 5 grown to 12 themes, older than the seed's, the most read of them posted without pictures. */
    static void growMyTribe() {
        // Each copy starts from theme 504 and so keeps its other fields, including its tribe. Only
        // the id (600 + i), the title, the views and the created time change.
        for (int i = 0; i < 10; i++) {
            JsonObject t = row("themes", "id", "504").deepCopy();
            t.addProperty("id", String.valueOf(600 + i));
            t.addProperty("title", "部落帖" + i);
            // Copy 0 gets 500 views and copy i gets i, so copy 0 leads by views; the tribe-page
            // test expects it first in the hot list.
            t.addProperty("views", i == 0 ? 500 : i);
            t.addProperty("created", "2026-11-1" + i + " 09:00:00");
            // Only copy 0 has its images replaced, with an empty array.
            if (i == 0) t.add("images", new JsonArray());
            server.db.getAsJsonArray("themes").add(t);
        }
    }

    /** The titles of a list's rows as laid out, top down, or of all its entries. */
    static List<String> titles(ListView list, boolean laidOut) {
        List<String> titles = new ArrayList<>();
        // laidOut picks one of the two loops. This one walks the current child views top down and
        // skips any child without a title view, such as a footer.
        for (int i = 0; laidOut && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_theme_title);
            if (title != null) titles.add(title.getText().toString().trim());
        }
        // This one walks adapter entries, stopping before the footer entries, and casts each item
        // to the tribe-detail theme entry to read its title.
        for (int i = 0; !laidOut && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((TribeDetailTheme.DataEntity.InfoListEntity) list.getAdapter().getItem(i)).title);
        }
        return titles;
    }

    @Test
    public void j18ATribesPageShowsItsThemesJoinsLeavesAndPostsAndItsRefreshedTabReachesEveryTheme() throws Exception {
        growMyTribe();
        AtMain main = startMain(true);
        AdapterView<?> grid = tribeTab(main).findViewById(R.id.gv_hot);
        grid.performItemClick(grid, 0, 0);
        AtTribeDetailNew tribe = next(main, AtTribeDetailNew.class);
        // The tribe name is shown only after the page's detail response has been applied.
        waitFor(() -> "美国移民".equals(((TextView) tribe.findViewById(R.id.tv_tribe_name)).getText().toString()));
        ListView hot = tribe.findViewById(R.id.lv_tribe_detail_theme);
        waitFor(() -> hot.getAdapter().getCount() > 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // The first two laid-out hot rows: copy 0 with its 500 views, then a seed theme.
        assertEquals(Arrays.asList("部落帖0", "绿卡面试经验"), titles(hot, true).subList(0, 2));
        FeedJobsTest.drag(hot, -2000);
        // A set of titles makes a repeated page count once. The second assert also requires
        // exactly 12 entries, so no entry may be duplicated.
        waitFor(() -> new HashSet<>(titles(hot, false)).size() == 12);
        assertEquals(12, titles(hot, false).size());
        Button care = tribe.findViewById(R.id.btn_tribe_care);
        assertEquals("已关注", care.getText().toString());

        // The user id 1001 as a JSON string, the form in which the tribes table stores followers.
        JsonPrimitive me = new JsonPrimitive("1001");
        care.performClick();
        waitFor(() -> care.getText().toString().equals("关注"));
        assertFalse(row("tribes", "id", "5").getAsJsonArray("followers").contains(me));
        set(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        // The butterknife debounce flag has just been set back to enabled, so this second click on
        // the same button is handled.
        care.performClick();
        waitFor(() -> care.getText().toString().equals("已关注"));
        assertTrue(row("tribes", "id", "5").getAsJsonArray("followers").contains(me));

        // The latest tab read to its end, then a post: the refreshed tab pages afresh to every theme.
        ListView latest = latestTab(tribe);
        // Up to five drags, stopping early once the latest toast is the no-more-data text. The 200
        // ms sleep gives each page response time to arrive.
        for (int i = 0; i < 5 && !"没有更多数据了".equals(ShadowToast.getTextOfLatestToast()); i++) {
            FeedJobsTest.drag(latest, -2000);
            Thread.sleep(200);
        }
        assertEquals(12, new HashSet<>(titles(latest, false)).size());
        // The publish button passes the tribe's name as the KEY extra.
        tribe.findViewById(R.id.ib_detail_publish).performClick();
        Intent toPost = shadowOf(tribe).getNextStartedActivity();
        assertEquals("美国移民", toPost.getStringExtra(KEY));
        AtPostTheme post = Robolectric.buildActivity(AtPostTheme.class, toPost).setup().get();
        ((EditText) post.findViewById(R.id.et_thread_title)).setText("部落新帖");
        ((EditText) post.findViewById(R.id.et_thread_content)).setText("大家好");
        post.findViewById(R.id.tv_actionbar_right).performClick();
        waitFor(post::isFinishing);
        // Hands the post screen's result code 110 and result intent back to the tribe page, as if
        // the post screen had returned to it.
        shadowOf(tribe).receiveResult(toPost, 110, shadowOf(post).getResultIntent());
        // The refreshed tab starts paging again: the new theme must be its first entry before the
        // loop pages on.
        waitFor(() -> latest.getAdapter().getCount() > 1 && titles(latest, false).get(0).equals("部落新帖"));
        for (int i = 0; i < 5 && new HashSet<>(titles(latest, false)).size() < 13; i++) {
            FeedJobsTest.drag(latest, -2000);
            Thread.sleep(200);
        }
        // The 12 earlier themes plus the new one give 13 distinct titles.
        assertEquals(13, new HashSet<>(titles(latest, false)).size());
    }

    /** The tribe page's latest tab, tapped open: its list. */
    static ListView latestTab(AtTribeDetailNew page) {
        ((ViewGroup) ((ViewGroup) page.findViewById(R.id.tl_tribe)).getChildAt(0)).getChildAt(1).performClick();
        // The tab bar's first child holds the tab views, and index 1 is clicked as the latest tab.
        // idle() finishes the switch before the fragments are searched.
        shadowOf(getMainLooper()).idle();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // The latest-tab fragment is found by its type argument; if none matches, null is
            // returned.
            if ("latest".equals(f.getArguments().getString("type"))) return f.getView().findViewById(R.id.lv_tribe_detail_theme);
        }
        return null;
    }

    @Test
    public void j19AThemeLoadsItsPageAndOpensAFloor() throws Exception {
        AtTheme theme = openTheme("501");
        WebView web = theme.findViewById(R.id.theme_webview);
        assertEquals("http://m.forum.example/theme/detail/501.html", shadowOf(web).getLastLoadedUrl());
        String page = fetch("http://m.forum.example/theme/detail/501.html");
        // The served page embeds the theme id and its existing comments.
        assertTrue(page.contains("THEME_ID='501'"));
        assertTrue(page.contains("很有用，谢谢"));
        // The theme id is passed through the bridge, as page script would, before the floor link
        // is followed.
        js(web, "getAppThemeID", "501");
        // The ios:jumpIntoFloor: link carries the comment path and the theme id. The screen turns
        // it into AtThemeComment with three elements: the full comment page on the portal host,
        // the theme id and "AtTheme".
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ios:jumpIntoFloor:/theme/commentDetail/501/9001.html:501");
        Intent floor = shadowOf(theme).getNextStartedActivity();
        assertEquals(AtThemeComment.class.getName(), floor.getComponent().getClassName());
        assertArrayEquals(new String[]{"http://m.portal.example/theme/commentDetail/501/9001.html", "501", "AtTheme"}, floor.getStringArrayExtra(KEY));
    }

    @Test
    public void j22AFloorShowsItsRepliesAndTakesAReply() throws Exception {
        startMain(true);
        AtTheme theme = openTheme("501");
        WebView web = theme.findViewById(R.id.theme_webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ios:jumpIntoFloor:/theme/commentDetail/501/9001.html:501");
        AtThemeComment floor = next(theme, AtThemeComment.class);
        WebView floorWeb = floor.findViewById(R.id.themeWebView);
        assertEquals("http://m.portal.example/theme/commentDetail/501/9001.html", shadowOf(floorWeb).getLastLoadedUrl());
        assertTrue(fetch("http://m.portal.example/theme/commentDetail/501/9001.html").contains("APP_COMMENT_ID='9001'"));
        js(floorWeb, "getAppThemeID", "501");
        js(floorWeb, "getAppCommentID", "9001");
        ((EditText) floor.findViewById(R.id.et_comment)).setText("同问");
        floor.findViewById(R.id.tv_send).performClick();
        // The reply is found by its content, and it must reply to floor 9001 of theme 501.
        waitFor(() -> row("comments", "content", "同问") != null);
        assertEquals("9001", row("comments", "content", "同问").get("reply_to").getAsString());
        assertEquals("501", row("comments", "content", "同问").get("theme").getAsString());
        assertTrue(fetch("http://m.portal.example/theme/commentDetail/501/9001.html").contains("同问"));
    }

    @Test
    public void j20AReplyWithTextAndPickedImagesIsUploadedAndSaved() throws Exception {
        startMain(true);
        AtTheme theme = openTheme("502");
        js(theme.findViewById(R.id.theme_webview), "getAppThemeID", "502");
        theme.findViewById(R.id.iv_pub_img).performClick();
        // The picture button opens a popup, and its gallery button, found in the latest popup
        // window, starts the image selector.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadowOf(theme).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // Here the selector is opened with a limit of 9 images.
        assertEquals(9, pick.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture("reply1"));
        picked.add(picture("reply2"));
        // Two generated PNG paths come back as the selector result. The wait then lasts until
        // isReadyToPost is true.
        shadowOf(theme).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
        waitFor(() -> AtTheme.isReadyToPost);
        AdapterView<?> grid = theme.findViewById(R.id.ll_image);
        // Clicks grid position 1 with a freshly built cell view. The filter intent carries the
        // caller name under the second extra key and the whole picked list under KEY.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent toFilter = shadowOf(theme).getNextStartedActivity();
        assertEquals("AtTheme", toFilter.getStringExtra("com.albetix.albetix.intent_extra_key_2"));
        assertEquals(picked, toFilter.getStringArrayListExtra(KEY));
        ((EditText) theme.findViewById(R.id.et_comment_two)).setText("谢谢分享");
        theme.findViewById(R.id.tv_send).performClick();
        waitFor(() -> row("comments", "content", "谢谢分享") != null);
        JsonObject reply = row("comments", "content", "谢谢分享");
        assertEquals("502", reply.get("theme").getAsString());
        // Both pictures were uploaded, and the returned addresses are stored on the comment.
        assertEquals(2, reply.getAsJsonArray("images").size());
        String image = reply.getAsJsonArray("images").get(0).getAsString();
        assertTrue(image.startsWith("http://imgupload.forum-app.example/upload/"));
        // Fetching the first stored image address returns content.
        assertTrue(fetch(image).length() > 0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().equals(app.getString(R.string.comment_succeed)));
        assertTrue(fetch("http://m.forum.example/theme/detail/502.html").contains("谢谢分享"));
    }

    @Test
    public void j21LikeAndUnlikeATheme() throws Exception {
        startMain(true);
        AtTheme theme = openTheme("503");
        js(theme.findViewById(R.id.theme_webview), "getAppThemeID", "503");
        // getAppIsPraise with "0" marks the theme as not yet liked, so the first click likes it
        // and the second unlikes it.
        js(theme.findViewById(R.id.theme_webview), "getAppIsPraise", "0");
        JsonPrimitive me = new JsonPrimitive("1001");
        theme.findViewById(R.id.ib_zan).performClick();
        // A like adds 1001 to the theme's collectors array, and the unlike below removes it.
        waitFor(() -> row("themes", "id", "503").getAsJsonArray("collectors").contains(me));
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the like the served page reports APP_IS_PRAISE='1'.
        assertTrue(fetch("http://m.forum.example/theme/detail/503.html").contains("APP_IS_PRAISE='1'"));
        theme.findViewById(R.id.ib_zan).performClick();
        waitFor(() -> !row("themes", "id", "503").getAsJsonArray("collectors").contains(me));
        waitFor(() -> "取消点赞成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The tribe's page that postThemeWith opened AtPostTheme from. */
    AtTribeDetailNew tribePage;

    /** AtPostTheme opened from a tribe's page, with the given pictures picked in the image-picker stand-in and uploaded. */
    org.robolectric.android.controller.ActivityController<AtPostTheme> postThemeWith(String... pictures) throws Exception {
        AtMain main = startMain(true);
        // Waits for the tribe list preference, then opens tribe 5 directly by its id.
        waitFor(() -> !prefs().getString("key_tribes_tag_json", "").isEmpty());
        AtTribeDetailNew tribe = tribePage = Robolectric.buildActivity(AtTribeDetailNew.class, new Intent().putExtra(KEY, "5")).setup().get();
        waitFor(() -> "美国移民".equals(((TextView) tribe.findViewById(R.id.tv_tribe_name)).getText().toString()));
        tribe.findViewById(R.id.ib_detail_publish).performClick();
        org.robolectric.android.controller.ActivityController<AtPostTheme> post =
                Robolectric.buildActivity(AtPostTheme.class, shadowOf(tribe).getNextStartedActivity()).setup();
        // With no pictures the picker is never opened and isReadyToPost is not waited on.
        if (pictures.length > 0) {
            ((AtPostTheme) post.get()).onGalleryButtonClicked();
            Intent pick = shadowOf(post.get()).getNextStartedActivity();
            ArrayList<String> picked = new ArrayList<>();
            for (String name : pictures) picked.add(picture(name));
            shadowOf(post.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
            // Pictures count as ready only once isReadyToPost turns true after the picker result.
            waitFor(() -> AtPostTheme.isReadyToPost);
        }
        return post;
    }

    @Test
    public void j23PostANewThemeWithAnImageToItsTribeThatShowsItFirstAmongTheLatest() throws Exception {
        growMyTribe();
        AtPostTheme post = postThemeWith("post1").get();
        assertEquals("美国移民", ((TextView) post.findViewById(R.id.tv_tribe_tag)).getText().toString());
        ((EditText) post.findViewById(R.id.et_thread_title)).setText("落地第一周");
        ((EditText) post.findViewById(R.id.et_thread_content)).setText("办银行卡和电话卡");
        // The title and content are set just above, and the action-bar button sends the post.
        post.findViewById(R.id.tv_actionbar_right).performClick();
        waitFor(post::isFinishing);
        // A finished post returns result code 110.
        assertEquals(110, shadowOf(post).getResultCode());
        JsonObject theme = row("themes", "title", "落地第一周");
        assertEquals("5", theme.get("tribe").getAsString());
        assertEquals("1001", theme.get("user").getAsString());
        // The first entry in the theme's images is the address returned by the image upload.
        assertTrue(theme.getAsJsonArray("images").get(0).getAsString().startsWith("http://imgupload.app.example/upload/"));

        // post.getIntent() is the intent that started the post screen, passed back as the request
        // with the result.
        shadowOf(tribePage).receiveResult(post.getIntent(), 110, shadowOf(post).getResultIntent());
        ListView list = latestTab(tribePage);
        waitFor(() -> list.getAdapter().getCount() > 1 && titles(list, false).get(0).equals("落地第一周"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // The new theme comes first, then the newest seed theme; growMyTribe's copies come after
        // both.
        assertEquals(Arrays.asList("落地第一周", "孩子入学"), titles(list, true).subList(0, 2));
    }

    @Test
    public void j24PreviewDeleteAPickedImageAndGoBackWithTheRest() throws Exception {
        org.robolectric.android.controller.ActivityController<AtPostTheme> controller = postThemeWith("keep", "drop");
        AtPostTheme post = controller.get();
        AdapterView<?> grid = post.findViewById(R.id.ll_image);
        // Opening the filter from position 0 passes the caller name AtPostTheme and the list of
        // picked paths.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent toFilter = shadowOf(post).getNextStartedActivity();
        assertEquals("AtPostTheme", toFilter.getStringExtra("com.albetix.albetix.intent_extra_key_2"));
        com.albetix.quanzi.activity.theme.AtImageFilter filter =
                Robolectric.buildActivity(com.albetix.quanzi.activity.theme.AtImageFilter.class, toFilter).setup().get();
        TextView title = filter.findViewById(R.id.tv_actionbar_center);
        // The title reads current/total: 1/2 on the first of two images. After moving to index 1
        // and deleting, it reads 1/1.
        assertEquals("1/2", title.getText().toString());
        ((android.support.v4.view.ViewPager) filter.findViewById(R.id.viewPager)).setCurrentItem(1);
        filter.findViewById(R.id.ib_delete).performClick();
        assertEquals("1/1", title.getText().toString());
        // Going back starts AtPostTheme again, with the remaining list under KEY and the caller
        // name AtImageFilter.
        filter.onBackPressed();
        Intent back = shadowOf(filter).getNextStartedActivity();
        assertEquals(AtPostTheme.class.getName(), back.getComponent().getClassName());
        assertEquals("AtImageFilter", back.getStringExtra("com.albetix.albetix.intent_extra_key_2"));
        // newIntent delivers the back intent to the existing post screen. Its grid adapter then
        // counts 2 entries, while the returned list holds one path, keep.png.
        controller.newIntent(back);
        assertEquals(2, ((AdapterView<?>) post.findViewById(R.id.ll_image)).getAdapter().getCount());
        assertEquals(1, back.getStringArrayListExtra(KEY).size());
        assertTrue(back.getStringArrayListExtra(KEY).get(0).endsWith("keep.png"));
        post.onGalleryButtonClicked();
        Intent again = shadowOf(post).getNextStartedActivity();
        // Reopening the gallery still allows 9 and preselects exactly the returned list.
        assertEquals(9, again.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, -1));
        assertEquals(back.getStringArrayListExtra(KEY), again.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST));
    }

    @Test
    public void aPictureAddedWhileOthersUploadIsUploadedWhenPostingOpens() throws Exception {
        AtPostTheme post = postThemeWith().get();
        ArrayList<String> picked = new ArrayList<>();
        // On the first pass only early0 is added. The second pass returns early0 and early1 from a
        // reopened gallery, and the third returns all three.
        for (String name : new String[]{"early0", "early1", "later"}) {
            picked.add(picture(name));
            if (picked.size() == 1) continue;
            // The second pick comes back while the first batch is still uploading.
            post.onGalleryButtonClicked();
            // A copy of the list goes into the intent, so the picture added on the next pass does
            // not change this result's extra.
            shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(picked)));
        }
        DailyJobsTest.stepMainUntil(() -> AtPostTheme.isReadyToPost);
        // The third picture, index 2, must be among uploadedImages by its local path.
        assertTrue(AtPostTheme.uploadedImages.stream().anyMatch(i -> picked.get(2).equals(i.getLocalPath())));
    }

    @Test
    public void j16PullRefreshShowsNewThemesAndPushLoadsTheNextPage() throws Exception {
        int before = server.db.getAsJsonArray("themes").size();
        try {
            // Adds copies until the table holds 12 themes; for example, a seed of 2 gets 10 copies
            // with ids 600 to 609.
            for (int i = 0; i < 12 - before; i++) {
                JsonObject t = row("themes", "id", "504").deepCopy();
                t.addProperty("id", String.valueOf(600 + i));
                t.addProperty("title", "旧帖" + i);
                t.addProperty("views", 1);
                server.db.getAsJsonArray("themes").add(t);
            }
            View tab = tribeTab(startMain(false));
            RecyclerView recycler = tab.findViewById(R.id.recycler);
            // The first page shows 11 items: ten themes plus the extra first item.
            assertEquals(11, recycler.getAdapter().getItemCount());
            Object swipe = tab.findViewById(R.id.swipe);
            // The swipe layout's push and refresh listeners are private fields. They are read by
            // reflection and called directly instead of dragging.
            Field push = swipe.getClass().getDeclaredField("pushListener");
            push.setAccessible(true);
            ((SuperSwipeRefreshLayout.OnPushLoadMoreListener) push.get(swipe)).onLoadMore();
            // The next page brings the remaining two themes: 13 = 12 + 1.
            waitFor(() -> recycler.getAdapter().getItemCount() == 13);

            JsonObject fresh = row("themes", "id", "504").deepCopy();
            fresh.addProperty("id", "700");
            fresh.addProperty("title", "刚发的帖子");
            fresh.addProperty("views", 999);
            server.db.getAsJsonArray("themes").add(fresh);
            Field pull = swipe.getClass().getDeclaredField("refreshListener");
            pull.setAccessible(true);
            ((SuperSwipeRefreshLayout.OnPullRefreshListener) pull.get(swipe)).onRefresh();
            // After the refresh the cache holds 10 themes again and the recycler 11 items, with
            // the new theme at position 1.
            waitFor(() -> BasicApplication.getDaoSession(app).getCacheHomeThemeDao().count() == 10
                    && recycler.getAdapter().getItemCount() == 11);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            assertEquals("刚发的帖子", ((TextView) recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_theme_title)).getText().toString());
        } finally {
            while (server.db.getAsJsonArray("themes").size() > before) server.db.getAsJsonArray("themes").remove(before);
        }
    }

    @Test
    public void postingIsRefusedBeforeSendingWithoutTitleOrContentAndWhileAnUploadFailed() throws Exception {
        AtPostTheme post = postThemeWith().get();
        // Counts the earlier /theme/save requests, so the last check can show that none were
        // added.
        int sent = java.util.Collections.frequency(server.requests, "/theme/save");
        View send = post.findViewById(R.id.tv_actionbar_right);
        send.performClick();
        // With an empty title the title toast appears; with a title but no content, the describe
        // toast appears.
        assertEquals(app.getString(R.string._question_title), ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.et_thread_title)).setText("只有标题");
        set(UiUtils.class, "lastClickTime", 0L);
        // This click follows a reset of UiUtils.lastClickTime to 0, as does the last click.
        send.performClick();
        assertEquals(app.getString(R.string._question_describe), ShadowToast.getTextOfLatestToast());

        ((EditText) post.findViewById(R.id.et_thread_content)).setText("内容");
        // An unknown session id is stored and the PrefsHelper preferences field is set to null
        // before the picture is picked. The wait then lasts until the server has received
        // /image/saveWithCommonReturn.
        prefs().edit().putString("key_session_id", "unknown-session").commit();
        set(PrefsHelper.class, "preferences", null);
        post.onGalleryButtonClicked();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture("refused"));
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
        waitFor(() -> server.requests.contains("/image/saveWithCommonReturn"));
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        // With the upload answered, isReadyToPost stays false.
        assertFalse(AtPostTheme.isReadyToPost);
        set(UiUtils.class, "lastClickTime", 0L);
        send.performClick();
        assertEquals(app.getString(R.string.remind_img_upload), ShadowToast.getTextOfLatestToast());
        // No /theme/save request was added, and no theme with the title exists.
        assertEquals(sent, java.util.Collections.frequency(server.requests, "/theme/save"));
        assertNull(row("themes", "title", "只有标题"));
        // isReadyToPost is static, so it is set back to true for the tests that follow.
        AtPostTheme.isReadyToPost = true;
    }

    @Test
    public void j19AThemesFloorsPageOnAndShowTheAuthorOnly() throws Exception {
        int before = server.db.getAsJsonArray("comments").size();
        try {
            // Eleven floors on theme 504 with ids 9500 to 9510 and contents numbered 1 to 11. The
            // last is by user 1002 and the rest by 1001.
            for (int i = 0; i < 11; i++) {
                JsonObject floor = row("comments", "id", "9001").deepCopy();
                floor.addProperty("id", String.valueOf(9500 + i));
                floor.addProperty("theme", "504");
                floor.addProperty("user", i == 10 ? "1002" : "1001");
                floor.addProperty("content", "第" + (i + 1) + "楼");
                server.db.getAsJsonArray("comments").add(floor);
            }
            String first = fetch("http://m.forum.example/theme/detail/504.html");
            // Ten floors per page: page one holds floors 1 to 10 and reports a total of 2 pages.
            assertTrue(first.contains("APP_TOTAL_PAGE='2'") && first.contains("第10楼") && !first.contains("第11楼"));
            AtTheme theme = openTheme("504");
            WebView web = theme.findViewById(R.id.theme_webview);
            js(web, "getAppThemeID", "504");
            js(web, "getTotalPage", "2");
            js(web, "getCurrentPage", "1");
            // After the bridge reports 2 pages and page 1, the right arrow loads page 2 at a path
            // ending in the theme id and the page number, and the label turns to 2/2.
            theme.findViewById(R.id.arrow_right).performClick();
            assertEquals("http://m.forum-app.example/theme/detail/504/2", shadowOf(web).getLastLoadedUrl());
            assertEquals("2/2", ((TextView) theme.findViewById(R.id.tv_current_page)).getText().toString());
            assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("第11楼"));

            // The author-only button reloads the page with justlookowner=1. The result holds floor
            // 11, the one by user 1002, and not floor 1.
            theme.findViewById(R.id.btn_actionbar_lz).performClick();
            assertEquals("http://m.forum.example/theme/detail/504.html?justlookowner=1", shadowOf(web).getLastLoadedUrl());
            String author = fetch(shadowOf(web).getLastLoadedUrl());
            assertTrue(author.contains("第11楼") && !author.contains("第1楼"));
        } finally {
            while (server.db.getAsJsonArray("comments").size() > before) server.db.getAsJsonArray("comments").remove(before);
        }
    }

    @Test
    public void j20AnEmojiGoesIntoTheReply() throws Exception {
        AtTheme theme = openTheme("501");
        theme.findViewById(R.id.iv_face).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, theme.findViewById(R.id.emojiPanel).getVisibility());
        // The face icon shows the emoji panel. Picking code point 0x1F600 puts that single
        // character, a surrogate pair in Java, into the reply field.
        theme.onEmojiconClicked(com.rockerhieu.emojicon.emoji.Emojicon.fromCodePoint(0x1f600));
        assertEquals(new String(Character.toChars(0x1f600)), ((EditText) theme.findViewById(R.id.et_comment_two)).getText().toString());
    }

    @Test
    public void j23AThemeFromTheTribeTabPicksItsTribeFromTheList() throws Exception {
        AtMain main = startMain(true);
        waitFor(() -> !prefs().getString("key_tribes_tag_json", "").isEmpty());
        tribeTab(main).findViewById(R.id.ib_publish).performClick();
        AtPostTheme post = next(main, AtPostTheme.class);
        post.findViewById(R.id.tv_tribe_tag).performClick();
        // Clicking the tribe tag opens a dialog whose list is found in the latest dialog's decor
        // view; item 1 is the second tribe.
        ListView tribes = DailyJobsTest.listIn(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        tribes.performItemClick(tribes, 1, 1);
        assertEquals("加拿大移民", ((TextView) post.findViewById(R.id.tv_tribe_tag)).getText().toString());
        ((EditText) post.findViewById(R.id.et_thread_title)).setText("枫叶卡续签");
        ((EditText) post.findViewById(R.id.et_thread_content)).setText("需要的材料");
        set(UiUtils.class, "lastClickTime", 0L);
        post.findViewById(R.id.tv_actionbar_right).performClick();
        waitFor(post::isFinishing);
        // The saved theme belongs to tribe 6, the tribe picked from the list.
        assertEquals("6", row("themes", "title", "枫叶卡续签").get("tribe").getAsString());
        RecyclerView feed = tribeTab(startMain(true)).findViewById(R.id.recycler);
        // A fresh AtMain's feed shows every theme, the new one included, plus the extra first
        // item.
        assertEquals(server.db.getAsJsonArray("themes").size() + 1, feed.getAdapter().getItemCount());
    }
}
