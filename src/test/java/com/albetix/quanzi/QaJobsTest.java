package com.albetix.quanzi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.activity.qa.AtHnbQa;
import com.albetix.quanzi.fragment.FragForQa;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** The Q&A jobs J25–J35 (analysis/jobs.md) run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class QaJobsTest extends AppTestBase {
    static StubServer server;

    @BeforeClass
    public static void startTheServer() throws Exception {
        server = startServer();
    }

    @AfterClass
    public static void stopTheServer() {
        server.stop();
    }

    /** The activity that the last tap started, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    AtHnbQa openHub(boolean loggedIn) throws Exception {
        AtMain main = startMain(loggedIn);
        main.findViewById(R.id.tv_qa_more).performClick();
        AtHnbQa hub = next(main, AtHnbQa.class);
        waitFor(() -> hub.getSupportFragmentManager().getFragments().size() == 2);
        return hub;
    }

    /** The text views under the view, in order, with their texts. */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void j25TheHubShowsTheFeaturedQuestionsTheExpertsAndTheAssessmentBanner() throws Exception {
        AtHnbQa hub = openHub(false);
        FragForQa featured = (FragForQa) hub.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) featured.getView();
        assertTrue(texts(list), texts(list).contains("免费评估|小林|2026-12-07 08:00:00|   每周一问：加拿大留学转移民|"));
        assertTrue(texts(list).contains("加拿大技术移民要多久？|小林: 技术移民快速通道一般六个月左右|加拿大   签证|40|0|"));
        list.scrollToPosition(4);
        waitFor(() -> texts(list).contains("小林|加拿大移民|阿梅|美国签证|"));
        assertEquals("已有5个问题，搜索你关心的问题", ((TextView) hub.findViewById(R.id.et_search)).getHint().toString());
    }
}
