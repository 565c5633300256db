/*
 * Robolectric tests that drive the app's web-view screens and check what each one opens, loads,
 * shows or sends to the test server. Most tests start from a tapped push: pushToAPage runs the
 * application's click handler after startMain, and openPushedPage builds AtWebViewDefault from the
 * resulting intent. From there, js calls the page's local_obj bridge by reflection and route feeds
 * a link to the screen's own WebViewClient, returning whatever activity that starts. The tests
 * call onPageFinished before bridge calls and idle the main looper before checking effects on
 * views. Server data, preferences, KEY, waitFor and fetchWithAppCookies are inherited from
 * AppTestBase and are shared by all tests.
 */
package com.albetix.quanzi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albetix.quanzi.activity.AtNation;
import com.albetix.quanzi.activity.AtToAmerican;
import com.albetix.quanzi.activity.AtVisa;
import com.albetix.quanzi.activity.AtWebView;
import com.albetix.quanzi.activity.AtWebViewDefault;
import com.albetix.quanzi.activity.daily.AtMyDaily;
import com.albetix.quanzi.activity.daily.AtMyDailyComment;
import com.albetix.quanzi.activity.evaluate.AtEvaluateFeedBack;
import com.albetix.quanzi.activity.house.AtRealEstateDetail;
import com.albetix.quanzi.activity.house.AtRealEstateHome;
import com.albetix.quanzi.activity.profile.AtLogin;
import com.albetix.quanzi.activity.profile.AtMyAssess;
import com.albetix.quanzi.activity.profile.AtMyQA;
import com.albetix.quanzi.activity.profile.AtMyTribe;
import com.albetix.quanzi.activity.profile.AtOtherUserCenter;
import com.albetix.quanzi.activity.profile.AtOtherUserInfo;
import com.albetix.quanzi.activity.profile.AtPersonalChat;
import com.albetix.quanzi.activity.project.AtOrderConsult;
import com.albetix.quanzi.activity.project.AtReservation;
import com.albetix.quanzi.activity.qa.AtQAComment;
import com.albetix.quanzi.activity.theme.AtTheme;
import com.albetix.quanzi.activity.theme.AtThemeComment;
import com.albetix.quanzi.activity.tribe.AtTribeDetailNew;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.weibo.WBShareActivity;
import com.albetix.quanzi.wxapi.WXPayEntryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The web jobs J68–J73 (analysis/jobs.md): web pages, static pages, share, push, WeChat pay and stats. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest extends AppTestBase {
    /**
     * The page a push carries; tests compare loaded URLs, cookies and server content against it.
     */
    static final String PAGE = "http://m.portal.example/activity/9.html";
    /** AtMain, then a push about an activity, tapped: the screen that the push opens for its page. */
    Intent pushToAPage() {
        // The main screen is started first, so the push is handled with the app already running,
        // as the helper's comment describes.
        startMain(true);
        UMessage msg = new UMessage();
        // A LinkedHashMap keeps keys in insertion order; j71TheLastExtraKeyChoosesTheScreen
        // depends on that order.
        msg.extra = new LinkedHashMap<>();
        msg.extra.put("ActivityPush", PAGE);
        // The handler is called with the application as context, so the started intent is read
        // from the application shadow, not from an activity.
        BasicApplication.getClickHandler().dealWithCustomAction(app, msg);
        // getNextStartedActivity consumes the intent; it returns null when the handler started
        // nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Builds the screen from the push's own intent, so the page is set up exactly as a tapped
     * notification would set it up.
     */
    AtWebViewDefault openPushedPage() {
        return Robolectric.buildActivity(AtWebViewDefault.class, pushToAPage()).setup().get();
    }

    /**
     * Asks the screen's WebViewClient to handle the link, then idles the main looper so work
     * posted by the routing runs first. The result is null when the link started no screen, which
     * tests use to show a link stays in the page.
     */
    static Intent route(AtWebView screen, String link) {
        shadowOf(screen.webView).getWebViewClient().shouldOverrideUrlLoading(screen.webView, link);
        shadowOf(getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** A call of the page's script on the app's bridge local_obj. */
    static void js(WebView web, String method, String value) throws Exception {
        // The bridge object is looked up under "local_obj" and its one-String method is found by
        // name; an unknown name throws NoSuchMethodException and fails the test.
        java.lang.reflect.Method m = shadowOf(web).getJavascriptInterface("local_obj").getClass().getMethod(method, String.class);
        m.setAccessible(true);
        // The call runs on the test thread, the way the page's script would call the bridge
        // directly.
        m.invoke(shadowOf(web).getJavascriptInterface("local_obj"), value);
    }

    @Test
    public void j68AWebPageGetsTheAppsAgentAndBridgeAndItsButtonsWork() throws Exception {
        AtWebViewDefault page = openPushedPage();
        WebView web = page.webView;
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // The user agent must end with a space and the app identifier, so server requests from the
        // web view can be told apart from a browser's.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" " + AppConstants.appIdentifier));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // The page is marked finished before any bridge call, as a real page runs its script only
        // after loading.
        client.onPageFinished(web, PAGE);
        js(web, "getShareTitle", "预约");
        js(web, "getShareUrl", PAGE);
        js(web, "getProjectID", "3");
        js(web, "getOnlineConsultUrl", "http://m.app.example/kefu.html");
        // Bridge results reach the views through the main looper, so it is idled before the share
        // button is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.ib_share.getVisibility());
        // projectId is a static field of AtWebView, read here without an instance.
        assertEquals("3", AtWebView.projectId);
        // The consult URL sent by the page is kept in the preferences under "url_consult".
        assertEquals("http://m.app.example/kefu.html", prefs().getString("url_consult", ""));
        js(web, "reload", "");
        shadowOf(getMainLooper()).idle();
        // The bridge's reload loads the same page again.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "", PAGE);
        // A host lookup error replaces the page with the error page bundled in the app's assets.
        assertEquals("file:///android_asset/neterror.html", shadowOf(web).getLastLoadedUrl());

        // A one-element array lets the lambda store the chooser's answer, since a lambda can only
        // capture effectively final locals.
        android.net.Uri[][] picked = {null};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Cancelling the picker must still answer the callback, which then receives an empty array
        // rather than null.
        shadowOf(page).receiveResult(pick, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(0, picked[0].length);

        page.findViewById(R.id.ib_share).performClick();
        // The share dialog's title comes from the title the page sent through getShareTitle.
        assertEquals("预约", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The call button shows a confirm dialog; only its positive button starts the call.
        page.findViewById(R.id.ib_call).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent uses ACTION_CALL, unlike a tel: link in the page, which opens the
        // dialer.
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void aPictureChosenForThePagesFileInputComesBackToThePageUnreloaded() throws Exception {
        ActivityController<AtWebViewDefault> controller = Robolectric.buildActivity(AtWebViewDefault.class, pushToAPage()).setup();
        WebView web = controller.get().webView;
        // The reload count is taken as a baseline after setup, so only reloads caused by this test
        // are counted.
        int reloads = shadowOf(web).getReloadInvocations();
        android.net.Uri[][] picked = {null};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);
        Intent pick = shadowOf(controller.get()).getNextStartedActivity();
        // The picker covers the page; the system brings the page back with the chosen image.
        controller.pause().stop();
        // The gallery provider from ProfileJobsTest answers any image query with this path.
        ProfileJobsTest.Gallery.picked = "/sdcard/DCIM/form.jpg";
        // Registering the provider under the "media" authority makes the content URI below resolve
        // to it.
        Robolectric.buildContentProvider(ProfileJobsTest.Gallery.class).create("media");
        // restart, result, then resume is the order in which the system returns a picked result to
        // a stopped activity.
        controller.restart();
        shadowOf(controller.get()).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/external/images/media/8")));
        controller.resume();
        // The content URI the picker returned reaches the page as a file URI built from the path
        // the provider reported.
        assertEquals("file:///sdcard/DCIM/form.jpg", picked[0][0].toString());
        // Coming back from the picker must not reload the page, or the chosen file would be lost
        // from the form.
        assertEquals(reloads, shadowOf(web).getReloadInvocations());
        // Coming back from anything else reloads the page as before.
        controller.pause().stop().restart().resume();
        // A return with no pending result reloads exactly once.
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void j68TheLinkRouterOpensEachLinksScreen() throws Exception {
        AtWebViewDefault page = openPushedPage();
        // Insertion order makes every link run, in sequence, on the same screen.
        Map<String, Class<?>> routes = new LinkedHashMap<>();
        routes.put("http://m.portal.example/personal_chat/conversation/1002", AtPersonalChat.class);
        routes.put("ios:jumpIntoQuestion:/qa_question/detail/701.html:701", AtQAComment.class);
        routes.put("ios:jumpIntoFloor:/theme/commentDetail/9.html:9", AtThemeComment.class);
        routes.put("ios:jumpIntoTheme:/theme/detail/501.html:501", AtTheme.class);
        routes.put("ios:jumpIntoCOD:cnd/detail/7.html:7", AtMyDaily.class);
        routes.put("ios:jumpIntoUserInfo:1002", AtOtherUserCenter.class);
        routes.put("http://m.portal.example/assess/feedback.html", AtEvaluateFeedBack.class);
        routes.put("ios:jumpIntoSingleTribe:5", AtTribeDetailNew.class);
        // The jumpIntoPublic link carries a percent-encoded URL with a query string; its
        // reservation page opens AtReservation.
        routes.put("ios:jumpIntoPublic:http%3A%2F%2Fm.app.example%2Fproject%2Freservation.html%3Fproject_id%3D3", AtReservation.class);
        // A null screen marks a link that is checked for ACTION_DIAL instead of a component.
        routes.put("tel:4000000000", null);
        for (Map.Entry<String, Class<?>> r : routes.entrySet()) {
            Intent started = route(page, r.getKey());
            if (r.getValue() == null) assertEquals(Intent.ACTION_DIAL, started.getAction());
            else assertEquals(r.getKey(), r.getValue().getName(), started.getComponent().getClassName());
        }
        // A floor link whose path and id read "null" must start nothing.
        assertNull("a floor link without its id opens nothing", route(page, "ios:jumpIntoFloor:null:null"));
        assertNull(route(page, "http://m.portal.example/other.html"));
        // An unknown link is not intercepted; the web view itself loads it.
        assertEquals("http://m.portal.example/other.html", shadowOf(page.webView).getLastLoadedUrl());
        route(page, "ios:hideBackButton");
        assertEquals(View.GONE, page.imageButton.getVisibility());
        route(page, "ios:showBackButton");
        assertEquals(View.VISIBLE, page.imageButton.getVisibility());
        // While logged in, an ios:login link starts nothing.
        assertNull("logged in, a login link does nothing", route(page, "ios:login"));

        // With this preference set to false, the same chat link that opened AtPersonalChat opens
        // AtLogin instead.
        prefs().edit().putBoolean("\u0192", false).commit();
        Intent login = route(page, "http://m.portal.example/personal_chat/conversation/1002");
        assertEquals(AtLogin.class.getName(), login.getComponent().getClassName());
        // The login intent names the screen to return to under KEY.
        assertEquals("AtOtherUserCenter", login.getStringExtra(KEY));
        route(page, "ios:back");
        // ios:back finishes the screen.
        assertTrue(page.isFinishing());
    }

    @Test
    public void j69TheStaticPagesLoadTheServersPages() throws Exception {
        startMain(true);
        // Each static screen is mapped to the server URL it must load on its own.
        Map<Class<? extends AtWebView>, String> pages = new LinkedHashMap<>();
        pages.put(AtNation.class, "http://m.apphost.example/national/index.html");
        pages.put(AtToAmerican.class, "http://m.apphost.example/bia.html");
        pages.put(AtVisa.class, "http://m.apphost.example/visa/index");
        pages.put(AtRealEstateHome.class, "http://m.portal.example/topic_eu_country.html");
        for (Map.Entry<Class<? extends AtWebView>, String> p : pages.entrySet()) {
            // No intent is given, so each URL comes from the screen class itself.
            AtWebView screen = Robolectric.buildActivity(p.getKey()).setup().get();
            assertEquals(p.getValue(), shadowOf(screen.webView).getLastLoadedUrl());
            assertEquals(View.VISIBLE, screen.ib_share.getVisibility());
        }
        // fetchWithAppCookies asks the test server for the same URL with the app's cookies, so the
        // check covers what the page would really show.
        assertTrue(fetchWithAppCookies("http://m.apphost.example/national/index.html").contains("<li>加拿大</li>"));
        assertTrue(fetchWithAppCookies("http://m.apphost.example/bia.html").contains("APP_SHARE_TITLE='赴美生活指南'"));
        assertTrue(fetchWithAppCookies("http://m.apphost.example/visa/index")
                .contains("美国旅游签证 ￥1200 未支付 <a href=\"ios:jumpIntoPay:V20261201:wxpay\">"));
        // With the flag false and the session preference emptied, the server's visa page carries a
        // login link.
        prefs().edit().putBoolean("\u0192", false).putString("key_session_id", "").commit();
        Intent login = route(Robolectric.buildActivity(AtVisa.class).setup().get(), "ios:login");
        assertTrue(fetchWithAppCookies("http://m.apphost.example/visa/index").contains("ios:login"));
        assertEquals("after the login the visa page comes back", "AtVisa", login.getStringExtra(KEY));

        // A property on the real-estate page opens its own page, whose link books a visit.
        AtWebView home = Robolectric.buildActivity(AtRealEstateHome.class).setup().get();
        // Pulls out the jumpIntoPublic href that contains "31"; (?s) lets .* span line breaks. For
        // href="ios:jumpIntoPublic:…31…" the whole page is replaced by group 1, leaving just that
        // link.
        String link = fetchWithAppCookies("http://m.portal.example/topic_eu_country.html").replaceAll("(?s).*href=\"(ios:jumpIntoPublic:[^\"]*31[^\"]*)\".*", "$1");
        Intent detail = route(home, link);
        assertEquals(AtRealEstateDetail.class.getName(), detail.getComponent().getClassName());
        // The detail screen is built from the routed intent, and it loads the property's own page.
        AtWebView property = Robolectric.buildActivity(AtRealEstateDetail.class, detail).setup().get();
        assertEquals("http://m.portal.example/property/31.html", shadowOf(property.webView).getLastLoadedUrl());
        assertTrue(fetchWithAppCookies("http://m.portal.example/property/31.html").contains("葡萄牙 35万欧元"));

        // AtOtherUserInfo takes its URL as a plain String under KEY, while AtOrderConsult takes a
        // three-element String array with the URL first.
        Intent user = new Intent(app, AtOtherUserInfo.class).putExtra(KEY, "http://m.site.example/personal_userinfo/user/1002.html");
        ActivityController<AtOtherUserInfo> profile = Robolectric.buildActivity(AtOtherUserInfo.class, user).setup();
        assertEquals("http://m.site.example/personal_userinfo/user/1002.html", shadowOf(profile.get().webView).getLastLoadedUrl());
        // The running screen, asked for another profile, shows that one.
        profile.newIntent(new Intent(app, AtOtherUserInfo.class).putExtra(KEY, "http://m.site.example/personal_userinfo/user/1001.html"));
        // newIntent on the running screen loads the new profile instead of keeping the old one.
        assertEquals("http://m.site.example/personal_userinfo/user/1001.html", shadowOf(profile.get().webView).getLastLoadedUrl());
        assertTrue(fetchWithAppCookies("http://m.site.example/personal_userinfo/user/1002.html").contains("<h1>阿梅</h1><p>想移民 加拿大</p>"));
        Intent consult = new Intent(app, AtOrderConsult.class).putExtra(KEY, new String[]{PAGE, "", ""});
        assertEquals(PAGE, shadowOf(Robolectric.buildActivity(AtOrderConsult.class, consult).setup().get().webView).getLastLoadedUrl());
    }

    @Test
    public void j70ShareReportsThePlatformsAnswer() throws Exception {
        AtWebViewDefault page = openPushedPage();
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, PAGE);
        js(page.webView, "getShareTitle", "预约");
        js(page.webView, "getShareUrl", PAGE);
        shadowOf(getMainLooper()).idle();
        page.findViewById(R.id.ib_share).performClick();
        // Item 1 of the share dialog is the WEIXIN share, which reports success at once through a
        // toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("WEIXIN 分享成功", ShadowToast.getTextOfLatestToast());

        // Sina answers later, when its client comes back to WBShareActivity.
        page.findViewById(R.id.ib_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        // Sina's answer arrives later as an intent to WBShareActivity carrying the error code
        // extra; code 0 gives the success toast.
        Intent reply = new Intent(app, WBShareActivity.class).putExtra("_weibo_resp_errcode", 0);
        // The reply activity finishes as soon as it has reported.
        assertTrue(Robolectric.buildActivity(WBShareActivity.class, reply).setup().get().isFinishing());
        assertEquals("SINA 分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j70AWeiboReplyOfCancelOrErrorIsReportedAndNoReplyKeepsWaiting() throws Exception {
        AtWebViewDefault page = openPushedPage();
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, PAGE);
        // Code 1 gives the cancel toast and code 2 gives the failure toast.
        for (int code : new int[]{1, 2}) {
            page.findViewById(R.id.ib_share).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
            Robolectric.buildActivity(WBShareActivity.class, new Intent().putExtra("_weibo_resp_errcode", code)).setup();
            assertEquals(code == 1 ? "SINA取消分享" : "SINA分享失败", ShadowToast.getTextOfLatestToast());
        }
        // Without the error code extra the activity stays open, still waiting for a reply.
        assertFalse(Robolectric.buildActivity(WBShareActivity.class, new Intent()).setup().get().isFinishing());
    }

    @Test
    public void j71APushNotificationOpensItsPageWithTheSession() throws Exception {
        Intent opened = pushToAPage();
        assertEquals(AtWebViewDefault.class.getName(), opened.getComponent().getClassName());
        // The flag is needed because the handler starts the screen from the application context,
        // which has no task of its own.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        AtWebView page = Robolectric.buildActivity(AtWebViewDefault.class, opened).setup().get();
        assertEquals(PAGE, shadowOf(page.webView).getLastLoadedUrl());
        // The session cookie must be set for the page's URL before the page loads.
        assertEquals("HNBSESSIONID=seed-session-1001", CookieManager.getInstance().getCookie(PAGE));
        assertTrue(fetchWithAppCookies(PAGE).contains("<h1>周末移民讲座</h1>"));

        UMessage msg = new UMessage();
        msg.custom = "签证材料已审核";
        // A custom message is shown as a toast, posted to the main looper, which is idled before
        // the toast is read.
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, msg);
        shadowOf(getMainLooper()).idle();
        assertEquals("签证材料已审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j71TheLastExtraKeyChoosesTheScreen() {
        // Insertion order makes each message's second key its last one.
        Map<String, Class<?>> routes = new LinkedHashMap<>();
        routes.put("TribeUrl", AtTheme.class);
        routes.put("Q&ANotice", AtMyQA.class);
        routes.put("Q&AUrl", AtQAComment.class);
        routes.put("TribeNotice", AtMyTribe.class);
        routes.put("ProjectNotice", AtMyAssess.class);
        routes.put("ReplyUrl", AtMyDailyComment.class);
        routes.put("ActivityAward", AtWebViewDefault.class);
        for (Map.Entry<String, Class<?>> r : routes.entrySet()) {
            UMessage msg = new UMessage();
            msg.extra = new LinkedHashMap<>();
            // ActivityPush is always put first, so the key put after it decides the screen; for
            // example ActivityPush then TribeUrl opens AtTheme.
            msg.extra.put("ActivityPush", PAGE);
            msg.extra.put(r.getKey(), "http://m.portal.example/x/1.html");
            BasicApplication.getClickHandler().dealWithCustomAction(app, msg);
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(r.getKey(), r.getValue().getName(), opened.getComponent().getClassName());
            // The URL reaches the screen as the first element of a three-element array under KEY.
            assertArrayEquals(new String[]{"http://m.portal.example/x/1.html", "", ""}, opened.getStringArrayExtra(KEY));
        }
        UMessage unknown = new UMessage();
        unknown.extra = new LinkedHashMap<>();
        unknown.extra.put("Other", "x");
        BasicApplication.getClickHandler().dealWithCustomAction(app, unknown);
        // A message with no known key opens nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void j72WeChatPayOfAVisaOrderComesBackUnpaid() throws Exception {
        startMain(true);
        AtVisa visa = Robolectric.buildActivity(AtVisa.class).setup().get();
        // The pay screen may start while the route's own idle runs, when the server answers at once.
        Intent[] started = {route(visa, "ios:jumpIntoPay:V20261201:wxpay")};
        // The order is the live object in the server's data, so the waits below see the server's
        // later updates to it.
        JsonObject order = server.db.getAsJsonArray("visaOrders").get(0).getAsJsonObject();
        // First waits for the server to store a prepay id beginning with "wx".
        waitFor(() -> order.get("prepay_id").getAsString().startsWith("wx"));
        // The pay intent may already have been caught by route; otherwise the application shadow
        // is polled, and the assignment inside the lambda keeps the intent once found.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent wechat = started[0];
        // The order number is saved in the preferences for use when the pay screen returns.
        assertEquals("V20261201", prefs().getString("key_visa_order_number", ""));
        assertEquals("wxpay", order.get("pay_method").getAsString());
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        // The pay entry screen finishes as soon as it has handled the intent.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup().get().isFinishing());
        // No payment happened, so the server keeps the order unpaid and the visa page still says
        // so.
        assertEquals("unpaid", order.get("state").getAsString());
        assertTrue(fetchWithAppCookies("http://m.apphost.example/visa/index").contains("未支付"));
    }

    @Test
    public void j72ThePayInfoIsRefusedForAnotherUsersOrAnUnknownOrder() throws Exception {
        startMain(true);
        AtVisa visa = Robolectric.buildActivity(AtVisa.class).setup().get();
        // The request count before routing lets the wait count only this test's requests.
        int asked = server.requests.size();
        // A JSON snapshot of the order is kept to prove the refused requests changed nothing.
        String order = server.db.getAsJsonArray("visaOrders").get(0).toString();
        route(visa, "ios:jumpIntoPay:V404:wxpay");
        // A session the server does not know stands for another user asking for the real order.
        prefs().edit().putString("key_session_id", "no-such-session").commit();
        route(visa, "ios:jumpIntoPay:V20261201:wxpay");
        // Waits until both pay-info requests, one unknown order and one foreign session, have
        // reached the server.
        waitFor(() -> server.requests.stream().skip(asked).filter("/pay/getVisaPayInfo"::equals).count() == 2);
        // The pause and idle give any late answer time to start a screen before the test asserts
        // that none started.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(order, server.db.getAsJsonArray("visaOrders").get(0).toString());
    }

    /** The stats the server recorded under a path, by the page or click id they name. */
    static boolean recorded(String path, String id) {
        // The stats list is scanned while holding the server's monitor.
        synchronized (server) {
            for (JsonElement e : server.db.getAsJsonArray("stats")) {
                JsonObject stat = e.getAsJsonObject();
                // The id is matched as text inside the body's JSON, e.g. "\"id\":\"FragHome\"" for
                // the id FragHome.
                if (stat.get("path").getAsString().equals(path) && stat.get("body").toString().contains("\"id\":\"" + id + "\"")) return true;
            }
        }
        return false;
    }

    @Test
    public void j73StatsReachTheStatsHost() throws Exception {
        ActivityController<AtWebViewDefault> controller = Robolectric.buildActivity(AtWebViewDefault.class, pushToAPage()).setup();
        WebView web = controller.get().webView;
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        js(web, "getShareUrl", "http://m.portal.example/assess/index.html");
        // The share click adds a click stat to the page-view stats already sent.
        controller.get().findViewById(R.id.ib_share).performClick();
        // Pausing ends the page's visit, which sends the time stat waited for below.
        controller.pause();
        waitFor(() -> recorded("/stat/pvApp", "FragHome") && recorded("/stat/clickApp", "110001")
                && recorded("/stat/pvApp", "AtWebViewDefault") && recorded("/stat/timeApp", "AtWebViewDefault"));
        // Every recorded stat must carry the logged-in user 1001.
        for (JsonElement e : server.db.getAsJsonArray("stats")) assertEquals("1001", e.getAsJsonObject().get("user").getAsString());
    }

    @Test
    public void afterOneLoadErrorTheLaterPagesKeepTheirBackHistory() throws Exception {
        AtWebViewDefault page = openPushedPage();
        WebView web = page.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The load starts, fails, and the error page then loads and finishes, as a real failed
        // load would go.
        client.onPageStarted(web, PAGE, null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "", PAGE);
        client.onPageStarted(web, "file:///android_asset/neterror.html", null);
        client.onPageFinished(web, "file:///android_asset/neterror.html");
        // Loading the error page clears the back history.
        assertTrue("the error page clears the history", shadowOf(web).wasClearHistoryCalled());
        // Each later page is routed, pushed onto the shadow history, then started and finished
        // like a normal load.
        for (String link : new String[]{PAGE, "http://m.portal.example/other.html"}) {
            route(page, link);
            shadowOf(web).pushEntryToHistory(link);
            client.onPageStarted(web, link, null);
            client.onPageFinished(web, link);
        }
        // The history cleared by the error must not be cleared again, so back still reaches the
        // previous page.
        assertTrue("back goes to the page before", web.canGoBack());
    }

    @Test
    public void aThemeLeftWhileItsPicturesUploadLetsTheNextThemeTakeAReply() throws Exception {
        startMain(true);
        ActivityController<AtTheme> left = Robolectric.buildActivity(AtTheme.class,
                new Intent(app, AtTheme.class).putExtra(KEY, new String[]{"http://m.forum.example/theme/detail/502.html", "", ""})).setup();
        // The picture button opens a popup whose gallery button starts the image picker.
        left.get().findViewById(R.id.iv_pub_img).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_gallery).performClick();
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        // picture from TribeJobsTest gives the path of a test picture with the given name.
        for (String name : new String[]{"left1", "left2", "left3"}) picked.add(TribeJobsTest.picture(name));
        // Three pictures come back from the picker, so their uploads are under way when the screen
        // is left.
        shadowOf(left.get()).receiveResult(shadowOf(left.get()).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(me.nereo.multi_image_selector.MultiImageSelectorActivity.EXTRA_RESULT, picked));
        left.get().findViewById(R.id.ib_back).performClick();
        // The screen is left and destroyed while its uploads may still be running.
        left.pause().stop().destroy();

        AtTheme next = Robolectric.buildActivity(AtTheme.class,
                new Intent(app, AtTheme.class).putExtra(KEY, new String[]{"http://m.forum.example/theme/detail/503.html", "", ""})).setup().get();
        // The next theme learns its id from the page through the bridge, as in the app.
        js(next.findViewById(R.id.theme_webview), "getAppThemeID", "503");
        ((android.widget.EditText) next.findViewById(R.id.et_comment_two)).setText("只回文字");
        // Sending text only must work even though the previous theme left pictures uploading.
        next.findViewById(R.id.tv_send).performClick();
        // Waits until the server's comments table holds a row with this text.
        waitFor(() -> TribeJobsTest.row("comments", "content", "只回文字") != null);
    }
}
