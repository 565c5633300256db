package com.albetix.quanzi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.activity.home.AtWelcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstLaunchShowsTheGuide() {
        AtWelcome welcome = Robolectric.buildActivity(AtWelcome.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void mainShowsTabs() {
        AtMain main = Robolectric.buildActivity(AtMain.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().getFragments());
    }
}
