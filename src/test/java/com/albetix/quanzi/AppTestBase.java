package com.albetix.quanzi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;

import com.albetix.quanzi.cache.HomeInfoCache;
import com.albetix.quanzi.cache.TicketCache;
import com.albetix.quanzi.activity.AtWebView;
import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.model.theme.ThemeInfo;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/**
 * Robolectric keeps one class loader for every test, so the app's static caches (the preferences
 * held by PrefsHelper, the greenDAO sessions, the home and coupon caches, the shared toast, AtMain's device token, AtWebView's reload flag) would carry one test's state into
 * the next (ButterKnife's click debounce too, whose re-enabling post dies with the test's looper, and UiUtils' last
 * click, whose 500 ms window from the last test's send could drop this test's first send): each test starts them
 * afresh, as a new process would.
 */
public abstract class AppTestBase {
    protected static final String KEY = "com.albetix.albetix.intent_extra_key";
    protected Application app;
    /** The stand-in server, started for each test class. */
    protected static StubServer server;

    @BeforeClass
    public static void startTheServer() throws Exception {
        server = new StubServer(StubServer.SEED).start(80, 443, StubServer.KEYSTORE);
    }

    @AfterClass
    public static void stopTheServer() {
        server.stop();
    }

    @Before
    public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Held at this test's preferences, not null: an earlier test's AsyncTask still running would otherwise fill it with its own application's.
        set(PrefsHelper.class, "preferences", prefs());
        set(PrefsHelper.class, "editor", null);
        for (String f : new String[]{"daoMaster", "daoSession"}) set(BasicApplication.class, f, null);
        AtMain.launchFlag = "";
        AtWebView.reloadOnResume = true;
        // The app's folders, as AtWelcome makes them on each launch: left "", the posting jobs would clear this JVM's /tmp.
        AppConstants.defaultFolder = app.getExternalFilesDir(null).getPath();
        for (String sub : new String[]{"shuffling", "thread", "house", "activity", "tmp"}) new File(AppConstants.defaultFolder, sub).mkdirs();
        set(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        set(UiUtils.class, "lastClickTime", 0L);
        set(HomeInfoCache.class, "instance", null);
        set(TicketCache.class, "instance", null);
        set(ToastUtils.class, "toast", null);
        set(ThemeInfo.class, "daoSession", BasicApplication.getDaoSession(app));
    }

    interface Body {
        void run() throws Exception;
    }

    /** Runs the body with the stand-in server stopped, as when it can't be reached, and starts it again after. */
    protected static void withServerDown(Body body) throws Exception {
        server.stop();
        try {
            body.run();
        } finally {
            server.start(80, 443, StubServer.KEYSTORE);
        }
    }

    static void set(Class<?> owner, String field, Object value) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** AtMain after the guide was seen, logged in as the seed's user 1001 (session seed-session-1001) or logged out. */
    protected AtMain startMain(boolean loggedIn) {
        prefs().edit().putBoolean("key_user_launch_first", false).putBoolean("\u0192", loggedIn)
                .putString("key_session_id", loggedIn ? "seed-session-1001" : "").commit();
        return Robolectric.buildActivity(AtMain.class).setup().get();
    }

    /** A page as the web view would get it, with the session cookie the app holds. */
    protected static String fetch(String url, String session) throws Exception {
        return fetch(url, session, null);
    }

    /** A page as the app's web view gets it: with the cookies that the app set for its address (none if it set none). */
    protected static String fetchWithAppCookies(String url) throws Exception {
        return fetch(url, null, null);
    }

    /** The same, sending a form as the page's submit button would; a null session sends the app's own cookies. */
    protected static String fetch(String url, String session, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        String cookie = session != null ? "HNBSESSIONID=" + session : CookieManager.getInstance().getCookie(url);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Runs the main looper until the condition holds; background threads and the server go on meanwhile. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

}
