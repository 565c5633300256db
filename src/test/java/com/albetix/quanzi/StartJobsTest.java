/*
 * Drives the app's start-up screens under Robolectric and checks what they leave in shared
 * preferences, in the server's request log and in the activities they start. Each test builds the
 * welcome, splash or main activity, then passes a condition to waitFor until background work has
 * landed in preferences or on the server. It steps the main looper, with idle or idleFor, so that
 * posted callbacks run before the asserts read the result. The config test changes a value in the
 * shared server data and restores it in a finally block, so later tests see the seed value.
 */
package com.albetix.quanzi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.activity.home.AtShining;
import com.albetix.quanzi.activity.home.AtWelcome;
import com.albetix.quanzi.activity.notice.AtHomeMsgCenter;
import com.albetix.quanzi.activity.profile.AtLogin;
import com.albetix.quanzi.activity.search.AtSearcher;
import com.albetix.quanzi.activity.theme.AtTheme;
import com.umeng.message.UmengRegistrar;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start jobs J1–J6 (analysis/jobs.md) run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppTestBase {
    /**
     * The six preference keys that the prefetch must fill. A key counts as filled once its string
     * is non-empty, because an absent key reads back as the empty default.
     */
    static final String[] PREFETCHED = {"key_nation_tag_json", "key_qa_tag_json", "version_json",
            "key_nation_daily_tag_json", "nationcode_json", "key_ad_json"};
    @Test
    public void j1BootstrapStoresTheAppConfig() {
        // setup() takes the welcome activity through create, start and resume, so its start-up
        // writes are stored before the asserts read preferences.
        Robolectric.buildActivity(AtWelcome.class).setup();
        assertFalse(prefs().getString("key_user_agent", "").isEmpty());
        String folder = prefs().getString("key_default_folder", "");
        // Each of these five subfolders must exist as a directory under the saved default folder.
        // The subfolder name is the assertion message, so a failure names the missing folder.
        for (String sub : new String[]{"shuffling", "thread", "house", "activity", "tmp"}) {
            assertTrue(sub, new File(folder, sub).isDirectory());
        }
        assertTrue(prefs().getInt("key_memory_cache_size", 0) > 0);
        assertTrue(AppConstants.scaleRatio > 0);
    }

    @Test
    public void j4PrefetchStoresTheSixAnswersAndTheSessionCheckKeepsALiveLogin() throws Exception {
        startMain(true);
        // The condition turns true only when all six keys hold text and the secure request log
        // already contains the session-check path, so both pieces of start-up work are done before
        // the content checks.
        waitFor(() -> {
            for (String key : PREFETCHED) if (prefs().getString(key, "").isEmpty()) return false;
            return server.secureRequests.contains("/user_login/verifyUserInfo");
        });
        assertTrue(prefs().getString("key_nation_tag_json", "").contains("\"title\":\"美国\""));
        assertTrue(prefs().getString("key_qa_tag_json", "").contains("\"cate\":\"项目\""));
        assertTrue(prefs().getString("nationcode_json", "").contains("中国 +86"));
        assertTrue(prefs().getString("key_ad_json", "").contains("img/splash.png"));
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertTrue(prefs().getBoolean("\u0192", false));
    }

    @Test
    public void j4ASessionTheServerDoesNotKnowIsLoggedOut() throws Exception {
        // A later launch with the flag set and a session id the server does not hold. commit()
        // writes synchronously, so the values are stored before AtMain is built.
        prefs().edit().putBoolean("key_user_launch_first", false).putBoolean("\u0192", true)
                .putString("key_session_id", "expired-session").commit();
        Robolectric.buildActivity(AtMain.class).setup();
        // The default here is true, so an absent key does not satisfy the condition; only an
        // explicit false does.
        waitFor(() -> !prefs().getBoolean("\u0192", true));
    }

    @Test
    public void j3TheSplashAdComesFromThePrefetchAndOpensItsTarget() throws Exception {
        startMain(false);
        // The welcome screen is built only after the prefetch has stored key_ad_json, because the
        // splash ad is read from there.
        waitFor(() -> !prefs().getString("key_ad_json", "").isEmpty());
        AtWelcome welcome = Robolectric.buildActivity(AtWelcome.class).setup().get();
        // Advances the looper clock two seconds so that delayed posts from the welcome screen
        // fire. The activity it started is then read from its shadow.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent toAd = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AtShining.class.getName(), toAd.getComponent().getClassName());
        // The ad intent carries a two-element array: the image location, then the target theme
        // page.
        assertArrayEquals(new String[]{"http://m.portal.example/img/splash.png", "http://m.forum.example/theme/detail/501.html"},
                toAd.getStringArrayExtra(KEY));

        AtShining shining = Robolectric.buildActivity(AtShining.class, toAd).setup().get();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (5, 5) on the splash image, with no ACTION_UP, is what the test
        // expects to start the target.
        shining.findViewById(R.id.iv_shanping).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Intent toTarget = shadowOf(shining).getNextStartedActivity();
        assertEquals(AtTheme.class.getName(), toTarget.getComponent().getClassName());
        // The theme screen gets three elements: the page, an empty second entry and the marker
        // "AD".
        assertArrayEquals(new String[]{"http://m.forum.example/theme/detail/501.html", "", "AD"}, toTarget.getStringArrayExtra(KEY));
    }

    @Test
    public void j3TheSplashCountdownEndsInMain() throws Exception {
        Intent toAd = new Intent().putExtra(KEY, new String[]{"http://m.portal.example/img/splash.png", "http://m.forum.example/"});
        AtShining shining = Robolectric.buildActivity(AtShining.class, toAd).setup().get();
        // Nothing is started at once; the countdown has to run out first.
        assertNull(shadowOf(shining).getNextStartedActivity());
        // The wait is on isFinishing rather than a fixed time. The finished splash must then have
        // started AtMain.
        waitFor(shining::isFinishing);
        assertEquals(AtMain.class.getName(), shadowOf(shining).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j5PushRegistrationGivesTheDeviceToken() throws Exception {
        startMain(false);
        // launchFlag is compared with the registration id only once it holds text.
        waitFor(() -> !AtMain.launchFlag.isEmpty());
        assertEquals(UmengRegistrar.getRegistrationId(app), AtMain.launchFlag);
    }

    @Test
    public void j6TheShellShowsTheConsultButtonAndBadgesAndOpensSearchAndMessages() throws Exception {
        AtMain main = startMain(true);
        View consult = main.findViewById(R.id.ib_select_call);
        // Both views are polled because their visibility changes only after the activity is up and
        // its responses have arrived.
        waitFor(() -> consult.getVisibility() == View.VISIBLE);
        waitFor(() -> main.findViewById(R.id.iv_home_msg_tips).getVisibility() == View.VISIBLE);
        // In this state the home tips dot stays INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_home_tips).getVisibility());

        // The tribe tab hides the consult button with GONE, and going back to the home tab shows
        // it again. idle() runs the posted tab change before each check.
        main.findViewById(R.id.rl_tab_tribe).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, consult.getVisibility());
        main.findViewById(R.id.rl_tab_home).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, consult.getVisibility());

        main.findViewById(R.id.ib_home_seach).performClick();
        shadowOf(getMainLooper()).idle();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(AtSearcher.class.getName(), search.getComponent().getClassName());
        main.findViewById(R.id.ib_home_msg).performClick();
        assertEquals(AtHomeMsgCenter.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j6AConfigThatSaysNoKeepsTheConsultButtonHiddenAndLoggedOutMessagesAskForLogin() throws Exception {
        // The finally block sets the value back to "0", because the server data is shared with
        // every other test.
        server.db.getAsJsonObject("config").addProperty("appIndexConsultation", "1");
        try {
            AtMain main = startMain(false);
            // Waits for both the config and message-notice requests, then sleeps and idles so that
            // their handlers have run before the hidden button and dot are checked.
            waitFor(() -> server.requests.contains("/config/symbol") && server.requests.contains("/index/getMessageNotice"));
            Thread.sleep(300);
            shadowOf(getMainLooper()).idle();
            assertEquals(View.GONE, main.findViewById(R.id.ib_select_call).getVisibility());
            assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_home_msg_tips).getVisibility());
            main.findViewById(R.id.ib_home_msg).performClick();
            Intent login = shadowOf(main).getNextStartedActivity();
            assertEquals(AtLogin.class.getName(), login.getComponent().getClassName());
            // The login intent names the screen to open afterwards, given as the plain string
            // "AtHomeMsgCenter" under KEY.
            assertEquals("AtHomeMsgCenter", login.getStringExtra(KEY));
        } finally {
            server.db.getAsJsonObject("config").addProperty("appIndexConsultation", "0");
        }
    }
}
