/*
 * Exercises the projects tab, the routing of its web pages, free sign-up, reservations, the
 * application test, the consult popup and the web and native assessments under Robolectric. A
 * Robolectric WebView records URLs without rendering, so each test fetches the loaded URL with the
 * app's cookies, pulls links out of the HTML with a regex and hands them back to the view's
 * WebViewClient as taps. The resulting started Intent is popped and checked, or used to build the
 * next screen so it receives real extras. Forms are sent by turning action= into href= so link()
 * finds the target, posting the fields directly, and the rows the server stored are then read back
 * with last().
 */
package com.albetix.quanzi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.albetix.quanzi.activity.AtWebViewDefault;
import com.albetix.quanzi.activity.evaluate.AtApplicationTest;
import com.albetix.quanzi.activity.evaluate.AtEvaluate;
import com.albetix.quanzi.activity.evaluate.AtEvaluateDetail;
import com.albetix.quanzi.activity.evaluate.AtEvaluateFeedBack;
import com.albetix.quanzi.activity.evaluate.AtHnbEvaluate;
import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.activity.profile.AtLogin;
import com.albetix.quanzi.activity.project.AtFreeSign;
import com.albetix.quanzi.activity.project.AtOnlineConsult;
import com.albetix.quanzi.activity.project.AtProjectDetail;
import com.albetix.quanzi.activity.project.AtReservation;
import com.albetix.quanzi.fragment.FragProject;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The project, consult and assessment jobs J12–J15, J57, J58 (analysis/jobs.md) from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest extends AppTestBase {
    /** AtMain, then a tap on the projects tab: its page's web view. */
    WebView openProjects(AtMain main) {
        // The idle lets the tab switch attach FragProject before its web view is looked up.
        main.findViewById(R.id.rl_tab_project).performClick();
        shadowOf(getMainLooper()).idle();
        return projects(main).findViewById(R.id.projWebView);
    }

    static View projects(AtMain main) {
        // Takes the first FragProject among the support fragment manager's fragments; get() throws
        // when the tab was never opened.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragProject).findFirst().get().getView();
    }

    /** The consult button of the projects tab, then the popup it shows. */
    View consult(AtMain main) {
        // The popup is found through the application shadow's latest popup window, and it must be
        // showing before its content view is returned.
        projects(main).findViewById(R.id.ib_select_call).performClick();
        shadowOf(getMainLooper()).idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** The first link of a page whose address contains the given text. */
    static String link(String html, String part) {
        // Matches single-quoted href values only; the part is quoted literally, so part
        // "detail.html" in href='.../detail.html?project_id=1' returns the whole address.
        Matcher m = Pattern.compile("href='([^']*" + Pattern.quote(part) + "[^']*)'").matcher(html);
        assertTrue(part, m.find());
        return m.group(1);
    }

    /** A tap on a link of the page, as the web view hands it to its client. */
    static void tap(WebView web, String url) {
        // Calls the client's shouldOverrideUrlLoading as a real link tap would; the return value
        // is ignored, so the view's URL changes only if the client loads the address itself.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(getMainLooper()).idle();
    }

    /** A page's script calling the screen's JavaScript bridge. */
    static void js(WebView web, String method, String value) throws Exception {
        // The bridge is registered under "local_obj"; the method is found by name with one String
        // parameter and made accessible, so non-public methods can be called too.
        Object bridge = shadowOf(web).getJavascriptInterface("local_obj");
        java.lang.reflect.Method m = bridge.getClass().getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(bridge, value);
        shadowOf(getMainLooper()).idle();
    }

    static Intent next(Activity activity, Class<?> screen) {
        // Idling first lets starts posted by the tap happen; the assertion message names the
        // expected screen when nothing started.
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** What the server recorded last in a table. */
    static JsonObject last(String table) {
        // Reads the table's final element; an empty table throws.
        return server.db.getAsJsonArray(table).get(server.db.getAsJsonArray(table).size() - 1).getAsJsonObject();
    }

    /** The page opened by a tap that started the given screen. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // The screen is built with the very intent the tap produced.
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    @Test
    public void j12TheProjectsTabShowsTheProjectTypesAndCallsTheirNumber() throws Exception {
        AtMain main = startMain(true);
        WebView web = openProjects(main);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://m.portal.example/project/type.html", url);
        // The HTML is fetched separately because the web view does not render it.
        String html = fetchWithAppCookies(url);
        assertTrue(html.contains("美国EB-5投资移民") && html.contains("葡萄牙黄金居留"));
        assertFalse(prefs().getBoolean("guide_project_consult", true));

        String detail = link(html, "detail.html");
        tap(web, detail);
        // AtWebViewDefault receives a string array: the tapped address followed by two empty
        // strings.
        assertArrayEquals(new String[]{detail, "", ""}, next(main, AtWebViewDefault.class).getStringArrayExtra(KEY));

        // The page is reported finished, then its script is simulated handing the phone number to
        // the bridge; the call button dials that number.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        js(web, "getTelNum", "4000-123-456");
        main.findViewById(R.id.ib_call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000-123-456", dial.getDataString());
    }

    @Test
    public void j13AProjectsDetailSignsUpFreeAndDownloadsItsGuide() throws Exception {
        AtMain main = startMain(true);
        WebView types = openProjects(main);
        tap(types, link(fetchWithAppCookies(shadowOf(types).getLastLoadedUrl()), "detail.html?project_id=1"));
        AtWebViewDefault detail = open(main, AtWebViewDefault.class);
        String url = shadowOf(detail.webView).getLastLoadedUrl();
        assertEquals("http://m.portal.example/project/detail.html?project_id=1", url);
        String html = fetchWithAppCookies(url);
        assertTrue(html.contains("区域中心"));

        // An ios:businessJump: link on a detail page opens AtFreeSign for a logged-in user.
        tap(detail.webView, link(html, "ios:businessJump:"));
        AtFreeSign sign = open(detail, AtFreeSign.class);
        String form = fetchWithAppCookies(shadowOf(sign.webView).getLastLoadedUrl());
        // The sign-up form comes prefilled with the user's phone.
        assertTrue(form.contains("免费签约：美国EB-5投资移民") && form.contains("value='13800000001'"));
        // action= becomes href= so link() can find the form target, and fetch is called with the
        // URL-encoded fields as its body.
        fetch(link(form.replace("action=", "href="), "signUp"), null, "project_id=1&name=%E5%B0%8F%E6%9E%97&mobile=13800000001");
        JsonObject signUp = last("signUps");
        assertEquals("1001", signUp.get("user").getAsString());
        assertEquals("1", signUp.get("project").getAsString());
        // The stored time is digits only.
        assertTrue("the sign-up keeps its time", signUp.get("time").getAsString().matches("\\d+"));

        tap(detail.webView, link(html, "download.html"));
        // The guide is downloaded in the background; peek waits for the intent without consuming
        // it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The file named by the intent's data path is read as UTF-8.
        assertEquals("EB-5投资移民项目说明：投资额90万美元，排期约3年。",
                new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void j13TheWebRouterGatesFreeSignUpAndOpensReservationsAndProjects() throws Exception {
        // Logged out, so free sign-up should send the user to login.
        AtMain main = startMain(false);
        WebView types = openProjects(main);
        tap(types, link(fetchWithAppCookies(shadowOf(types).getLastLoadedUrl()), "detail.html?project_id=2"));
        AtWebViewDefault detail = open(main, AtWebViewDefault.class);
        String html = fetchWithAppCookies(shadowOf(detail.webView).getLastLoadedUrl());

        tap(detail.webView, link(html, "ios:businessJump:"));
        // Login carries the caller's name under KEY so it can return to the detail page.
        assertEquals("AtWebViewDefault", next(detail, AtLogin.class).getStringExtra(KEY));
        String reservation = link(html, "reservation.html");
        tap(detail.webView, reservation);
        // A reservation.html link also opens AtFreeSign, with the [address, "", ""] array.
        assertArrayEquals(new String[]{reservation, "", ""}, next(detail, AtFreeSign.class).getStringArrayExtra(KEY));
        // The address after the ios:jumpIntoProject: prefix is what AtProjectDetail loads.
        tap(detail.webView, "ios:jumpIntoProject:http://m.portal.example/project/detail.html?project_id=3");
        AtProjectDetail project = open(detail, AtProjectDetail.class);
        assertEquals("http://m.portal.example/project/detail.html?project_id=3", shadowOf(project.webView).getLastLoadedUrl());
        tap(detail.webView, link(html, "ios:testApplicationRequirements:"));
        // The test link passes AtApplicationTest a single string extra holding the project's test
        // address.
        assertEquals("http://m.portal.example/project/test.html?project_id=2", next(detail, AtApplicationTest.class).getStringExtra(KEY));
    }

    @Test
    public void j14TheApplicationTestAnswersFromTheProjectAndLeadsToAReservation() throws Exception {
        AtMain main = startMain(true);
        WebView types = openProjects(main);
        tap(types, link(fetchWithAppCookies(shadowOf(types).getLastLoadedUrl()), "ios:testApplicationRequirements:"));
        AtApplicationTest test = open(main, AtApplicationTest.class);
        WebView web = test.findViewById(R.id.applicationTestWebView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(fetchWithAppCookies(url).contains("name='expense'"));
        // The answer is appended as a query parameter; the client loads it in the same view, so
        // the last loaded URL becomes the answer page.
        tap(web, url + "&expense=50");
        String answer = fetchWithAppCookies(shadowOf(web).getLastLoadedUrl());
        assertTrue(answer.contains("您的资产暂不符合该项目要求"));

        tap(web, link(answer, "ios:businessJump:"));
        AtReservation reservation = open(test, AtReservation.class);
        String form = fetchWithAppCookies(shadowOf(reservation.webView).getLastLoadedUrl());
        assertTrue(form.contains("预约咨询：美国EB-5投资移民"));
        fetch(link(form.replace("action=", "href="), "reserve"), null, "project_id=1&mobile=13800000001&time=2027-01-05");
        assertEquals("2027-01-05", last("reservations").get("time").getAsString());
        assertEquals("1001", last("reservations").get("user").getAsString());
        // A tel: link on the test page starts ACTION_CALL, not ACTION_DIAL.
        tap(web, link(answer, "tel:"));
        Intent call = shadowOf(test).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000-123-456", call.getDataString());
    }

    @Test
    public void j15TheConsultPopupAsksForACallBackOpensOnlineConsultAndDials() throws Exception {
        AtMain main = startMain(true);
        openProjects(main);
        View popup = consult(main);
        EditText phone = popup.findViewById(R.id.et_input_phone);
        // Four digits fail the local phone check and the string-resource toast shows at once.
        phone.setText("1390");
        popup.findViewById(R.id.tv_call_back).performClick();
        assertEquals(app.getString(R.string.register_pls_enter_right_phone_num), ShadowToast.getTextOfLatestToast());
        // Counted after the first rejected attempt, so later sizes compare only new call-backs.
        int callBacks = server.db.getAsJsonArray("callBacks").size();
        // This number's rejection is awaited rather than read at once; the popup stays open and no
        // call-back is stored.
        phone.setText("139-0000");
        popup.findViewById(R.id.tv_call_back).performClick();
        waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals(callBacks, server.db.getAsJsonArray("callBacks").size());
        // Surrounding spaces are trimmed: the stored mobile is "13900000000", and the popup closes
        // on success.
        phone.setText(" 13900000000 ");
        popup.findViewById(R.id.tv_call_back).performClick();
        waitFor(() -> !shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals(callBacks + 1, server.db.getAsJsonArray("callBacks").size());
        JsonObject callBack = last("callBacks");
        assertEquals("13900000000", callBack.get("mobile").getAsString());
        assertEquals("1001", callBack.get("user").getAsString());

        // Each consult() tap reopens the popup before the next choice.
        consult(main).findViewById(R.id.tv_online_consult).performClick();
        AtOnlineConsult online = open(main, AtOnlineConsult.class);
        String page = shadowOf(online.webView).getLastLoadedUrl();
        assertEquals("https://eco-api.meiqia.com/dist/standalone.html?eid=MEIQIA_EID", page);
        // The outside consult page gets no cookie, so the app's session is not sent to its host.
        assertNull("no session goes to the outside consult service", CookieManager.getInstance().getCookie(page));
        assertTrue(fetchWithAppCookies(page).contains("<h1>在线咨询</h1>"));
        // Phone consult dials a different number from the one the projects page supplies.
        consult(main).findViewById(R.id.tv_phone_consult).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
    }

    @Test
    public void j57TheWebAssessmentStoresItsAnswersAndItsFeedbackAsksBeforeLeaving() throws Exception {
        AtMain main = startMain(true);
        WebView types = openProjects(main);
        tap(types, link(fetchWithAppCookies(shadowOf(types).getLastLoadedUrl()), "assess.html"));
        AtEvaluate evaluate = open(main, AtEvaluate.class);
        String form = fetchWithAppCookies(shadowOf(evaluate.webView).getLastLoadedUrl());
        // The listing address from the form's action gets a query in which %2C encodes the comma
        // between two country codes.
        String result = link(form.replace("action=", "href="), "list.html") + "?country=12011000%2C13021000&expense=100";
        tap(evaluate.webView, result);
        // The client loads the result in the same view instead of starting a screen.
        assertEquals(result, shadowOf(evaluate.webView).getLastLoadedUrl());
        String html = fetchWithAppCookies(result);
        assertTrue(html.contains("美国EB-5投资移民") && !html.contains("葡萄牙黄金居留"));
        // The server stores the countries decoded, with a plain comma.
        JsonObject answers = last("assessments");
        assertEquals("12011000,13021000", answers.get("country").getAsString());
        assertEquals("100", answers.get("expense").getAsString());
        assertEquals("1001", answers.get("user").getAsString());
        tap(evaluate.webView, link(html, "ios:jumpIntoProject:"));
        next(evaluate, AtProjectDetail.class);

        tap(evaluate.webView, link(html, "feedback.html"));
        Intent toFeedback = next(evaluate, AtEvaluateFeedBack.class);
        AtEvaluateFeedBack feedback = Robolectric.buildActivity(AtEvaluateFeedBack.class, toFeedback).setup().get();
        assertEquals("http://m.app-host.example/assess/feedback.html", shadowOf(feedback.webView).getLastLoadedUrl());
        // The bridge sets a leave warning, so back press shows a DialogFragment tagged "Dialog"
        // instead of finishing.
        js(feedback.webView, "getIsBackNeedTip", "反馈还未提交，确定离开吗？");
        feedback.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(feedback.isFinishing());
        DialogFragment tip = (DialogFragment) feedback.getFragmentManager().findFragmentByTag("Dialog");
        // Confirming the warning finishes the screen.
        tip.getDialog().findViewById(R.id.btn_sure).performClick();
        assertTrue(feedback.isFinishing());

        // A fresh instance from the same intent has no warning set, so back press finishes it
        // directly.
        AtEvaluateFeedBack untouched = Robolectric.buildActivity(AtEvaluateFeedBack.class, toFeedback).setup().get();
        untouched.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(untouched.isFinishing());
    }

    /** The native form with every starred answer but the budget: USA, the first purpose, visa, degree, language and
     * time, and assets of 1–5 million (code 100). */
    static AtEvaluateDetail fill(AtEvaluateDetail form) {
        // findViewById with these literal numbers finds option views the form gives these ids at
        // runtime; each click selects one answer.
        for (int tag : new int[]{101, 200, 300, 401, 501, 600, 700}) form.findViewById(tag).performClick();
        return form;
    }

    @Test
    public void j58TheNativeAssessmentSendsItsAnswersAndShowsTheMatchingProjects() throws Exception {
        // is_local set to 1 makes the assessment link open the native AtHnbEvaluate instead of
        // AtEvaluate, as j12 shows before and after the switch.
        prefs().edit().putInt("is_local", 1).commit();
        AtMain main = startMain(true);
        WebView types = openProjects(main);
        tap(types, link(fetchWithAppCookies(shadowOf(types).getLastLoadedUrl()), "assess.html"));
        AtHnbEvaluate start = open(main, AtHnbEvaluate.class);
        start.findViewById(R.id.btn_view).performClick();
        assertArrayEquals(new String[]{"http://m.app-host.example/assess/schemaSample.html", "", ""},
                next(start, AtWebViewDefault.class).getStringArrayExtra(KEY));
        start.findViewById(R.id.btn_evaluate).performClick();
        AtEvaluateDetail form = fill(open(start, AtEvaluateDetail.class));
        ((EditText) form.findViewById(R.id.et_input_budget)).setText("300");
        ((EditText) form.findViewById(R.id.et_listen)).setText("7");
        // Budget 300 and listening score 7 are the only typed fields.
        form.findViewById(R.id.btn_sure).performClick();

        AtWebViewDefault result = open(form, AtWebViewDefault.class);
        String url = shadowOf(result.webView).getLastLoadedUrl();
        // The listening score 7 fills both ielts and tef_listen, while the other tef fields stay
        // empty.
        assertEquals("http://m.albetix.com/assess/list.html?country=12011000&purpose=1&visa_type=1&expense=100&budget=300"
                + "&education=2&ielts=7&tef_listen=7&tef_speak=&tef_read=&tef_write=&overseas_residence_requirements=1", url);
        String html = fetchWithAppCookies(url);
        // The budget and answers leave the USA project in and the Canada one out.
        assertTrue(html.contains("美国EB-5投资移民") && !html.contains("加拿大联邦自雇移民"));
        JsonObject answers = last("assessments");
        assertEquals("300", answers.get("budget").getAsString());
        assertEquals("2", answers.get("education").getAsString());
        assertEquals("1001", answers.get("user").getAsString());
    }

    @Test
    public void j58TheFormNeedsItsStarredAnswersAndKeepsThemWhenLeft() throws Exception {
        prefs().edit().putInt("is_local", 1).commit();
        AtMain main = startMain(true);
        WebView types = openProjects(main);
        tap(types, link(fetchWithAppCookies(shadowOf(types).getLastLoadedUrl()), "assess.html"));
        AtHnbEvaluate start = open(main, AtHnbEvaluate.class);
        start.findViewById(R.id.btn_evaluate).performClick();
        Intent toForm = next(start, AtEvaluateDetail.class);
        AtEvaluateDetail form = fill(Robolectric.buildActivity(AtEvaluateDetail.class, toForm).setup().get());
        form.findViewById(R.id.btn_sure).performClick();
        // Without the budget the form refuses with a toast and starts nothing.
        assertEquals("带*号的选项必选哦~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();

        ((EditText) form.findViewById(R.id.et_input_budget)).setText("300");
        form.findViewById(R.id.btn_sure).performClick();
        assertTrue(shadowOf(form).getNextStartedActivity().getStringArrayExtra(KEY)[0].contains("&budget=300&"));
        // Leaving and rebuilding from the same intent shows the answers, budget included, were
        // kept and submit as before.
        form.onBackPressed();
        shadowOf(getMainLooper()).idle();
        AtEvaluateDetail again = Robolectric.buildActivity(AtEvaluateDetail.class, toForm).setup().get();
        again.findViewById(R.id.btn_sure).performClick();
        String[] extra = shadowOf(again).getNextStartedActivity().getStringArrayExtra(KEY);
        assertTrue(extra[0].contains("country=12011000&purpose=1&visa_type=1&expense=100&budget=300&"));
    }

    @Test
    public void j12TheProjectPageRoutesReservationTestAssessmentAndCall() throws Exception {
        AtMain main = startMain(true);
        WebView web = openProjects(main);
        String html = fetchWithAppCookies(shadowOf(web).getLastLoadedUrl());

        // On the type page businessJump opens AtReservation, whereas on a detail page it opens
        // AtFreeSign.
        tap(web, link(html, "ios:businessJump:"));
        assertArrayEquals(new String[]{"http://m.portal.example/project/reservation.html?project_id=1", "", ""},
                next(main, AtReservation.class).getStringArrayExtra(KEY));
        tap(web, link(html, "ios:testApplicationRequirements:"));
        assertEquals("http://m.portal.example/project/test.html?project_id=1",
                next(main, AtApplicationTest.class).getStringExtra(KEY));
        tap(web, link(html, "assess.html"));
        next(main, AtEvaluate.class);
        // After is_local becomes 1 the same assess.html link opens the native start screen.
        prefs().edit().putInt("is_local", 1).commit();
        tap(web, link(html, "assess.html"));
        next(main, AtHnbEvaluate.class);
        tap(web, link(html, "tel:"));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // This page's number has no dash and is called with ACTION_CALL.
        assertEquals("tel:4000123456", call.getDataString());
    }
}
