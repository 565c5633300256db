/*
 * Walks the two launch paths from the launcher. On a first launch a three-page guide is shown, and
 * a tap near the bottom of its last page opens AtMain, finishes the welcome screen and clears the
 * first-launch flag. On a later launch AtMain is started only after two seconds of looper time.
 * That test then clicks each tab and uses assertShown, which scans the fragment manager, to
 * require exactly one added, unhidden fragment of the tab's class with a visible view.
 */
package com.albetix.quanzi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.activity.home.AtWelcome;
import com.albetix.quanzi.fragment.FragHome;
import com.albetix.quanzi.fragment.FragMeCenter;
import com.albetix.quanzi.fragment.FragTribe;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app starts as a user starts it: the launcher AtWelcome, then AtMain and its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchShowsTheGuideWhoseLastPageLeadsToMain() {
        AtWelcome welcome = Robolectric.buildActivity(AtWelcome.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());

        // Jumps to the last page without animation. idle() lets the pager lay it out before
        // getChildAt(2) is read.
        pager.setCurrentItem(2, false);
        shadowOf(getMainLooper()).idle();
        View lastPage = pager.getChildAt(2);
        int height = welcome.getResources().getDisplayMetrics().heightPixels;
        long now = SystemClock.uptimeMillis();
        // The touch lands at 90% of the screen height, for example y = 1728 on a 1920-pixel
        // display, near the bottom of the last page.
        lastPage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, height * 0.9f, 0));

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AtMain.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // With a default of true, the assert fails if the key was never written.
        assertFalse(prefs().getBoolean("key_user_launch_first", true));
    }

    @Test
    public void laterLaunchOpensMainWhoseTabsShowTheirFragments() {
        prefs().edit().putBoolean("key_user_launch_first", false).commit();
        AtWelcome welcome = Robolectric.buildActivity(AtWelcome.class).setup().get();
        // Before the clock moves nothing has started; after two seconds AtMain has.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AtMain.class.getName(), next.getComponent().getClassName());

        // Built from the welcome screen's own intent, so AtMain receives the same extras.
        AtMain main = Robolectric.buildActivity(AtMain.class, next).setup().get();
        assertShown(main, FragHome.class);
        main.findViewById(R.id.rl_tab_tribe).performClick();
        shadowOf(getMainLooper()).idle();
        assertShown(main, FragTribe.class);
        main.findViewById(R.id.rl_tab_me).performClick();
        shadowOf(getMainLooper()).idle();
        assertShown(main, FragMeCenter.class);
        main.findViewById(R.id.rl_tab_home).performClick();
        shadowOf(getMainLooper()).idle();
        // Going back to home checks that the first tab shows again after the other two were
        // visited.
        assertShown(main, FragHome.class);
    }

    /** The tab's fragment is the one visible fragment in the pager, and its view is on screen. */
    static void assertShown(AtMain main, Class<? extends Fragment> tab) {
        // Keeps the one fragment that is added and not hidden. A second match fails the
        // assertNull, and no match fails the assertNotNull, so both zero and several visible
        // fragments fail.
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                assertNull("only one tab shows", shown);
                shown = f;
            }
        }
        assertNotNull(shown);
        assertEquals(tab, shown.getClass());
        // Besides the fragment's state, its root view itself must be VISIBLE.
        assertEquals(View.VISIBLE, shown.getView().getVisibility());
    }
}
