/*
 * Entry screen that loads device and storage settings into AppConstants, then branches on a stored
 * first-launch flag. A first launch gets a three-page image guide with a dot row, and
 * GuidePageChangeListener and SkipTouchListener take over from there. Later launches show a splash
 * background and, two seconds on, WelcomeHandler opens either the ad screen AtShining or AtMain,
 * depending on ad JSON saved in preferences. initAppConfig runs first because showGuidePages reads
 * AppConstants.scaleRatio.
 */
package com.albetix.quanzi.activity.home;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.adapter.ImagePagerAdapter;
import com.albetix.quanzi.fragment.FragWelcome;
import com.albetix.quanzi.model.AdInfo;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎界面.
 *
 */
public class AtWelcome extends AppCompatActivity implements FragWelcome.OnGuideFragmentInteractionListener {
    /**
     * Read in onCreate with a default of true, so a missing preference counts as a first launch;
     * SkipTouchListener stores false once the guide is left.
     */
    private boolean firstLaunch = false;
    /**
     * Starts at 1; parseAdJson sets it to 0 when the saved JSON has state 0, and the ad is shown
     * only with 0 and a non-null adInfo.
     */
    private int adState = 1;
    /**
     * Static so the static WelcomeHandler can read the image and target URLs when it handles
     * message 10.
     */
    private static AdInfo adInfo;
    private WelcomeHandler handler;
    private final String tag = "AtWelcome";

    @Bind(R.id.parentPanel)
    RelativeLayout rootLayout;
    Activity activity;
    Application application;
    /**
     * SkipTouchListener clears this on the first touch it accepts, so the guide exit runs at most
     * once.
     */
    boolean canSkip = true;
    private boolean initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_at_welcome);
        ButterKnife.bind(this);
        activity = this;
        application = this.getApplication();
        // Created before the branch because showAdOrEnter posts delayed messages to it.
        handler = new WelcomeHandler(this);
        initAppConfig();
        firstLaunch = PrefsHelper.getBoolean(this.getApplication(), "key_user_launch_first", true);
        if (firstLaunch) {
            showGuidePages();
        } else {
            rootLayout.setBackgroundResource(R.drawable.sp4);
            showAdOrEnter();
        }
    }

    /**
     * Builds the guide in code: a full-size ViewPager over three drawables, then a centred dot row
     * pinned to the bottom of rootLayout; the pager is added first so the dots draw above it.
     */
    private void showGuidePages() {
        int[]mImgIds=new int[]{R.drawable.yd1,R.drawable.yd2,R.drawable.yd3};
        ImagePagerAdapter mAdapter=new ImagePagerAdapter(mImgIds);
        ViewPager vp=new ViewPager(this);
        final LinearLayout ll=new LinearLayout(this);
        ViewGroup.LayoutParams lp=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp);
        //添加底部点.
        addDots(mImgIds.length, ll);
        vp.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An offscreen limit equal to the page count keeps every guide page attached while swiping
        // instead of destroying it.
        vp.setOffscreenPageLimit(mImgIds.length);
        vp.setId(R.id.viewpager);
        vp.setAdapter(mAdapter);
        vp.addOnPageChangeListener(new GuidePageChangeListener(this,ll,mImgIds,mAdapter));
        rootLayout.addView(vp);
        RelativeLayout.LayoutParams lp3=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Log.d("SCREEN_DES", "density" + AppConstants.scaleRatio);
        //addRule针对ViewGroup上的布局参数，作用是控件水平居中、垂直居中、位于父控件底部等.
        if (AppConstants.scaleRatio > 2.7) {
            lp3.bottomMargin=(int) (5 * AppConstants.scaleRatio + 0.5f);
        } else {
            lp3.bottomMargin = (int) (15 * AppConstants.scaleRatio + 0.5f);
        }
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(ll, lp3);
    }

    /**
     * Add dots for guide pages.
     *
     * @param size
     */
    public void addDots(int size, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            View view = new View(activity);
            LinearLayout.LayoutParams params;
            view.setBackgroundResource(R.drawable.dot_selector);

            // Only the first dot starts selected, matching page 0; GuidePageChangeListener moves
            // the selection afterwards.
            if (i == 0)
                view.setSelected(true);

            final float scale = activity.getResources().getDisplayMetrics().density;
            // the density is scaled and then rounded to whole pixels
            int width = (int) (scale * 10 + 0.5f);
            int height = width;
            // Square dots, each after the first with a left gap equal to its width; at density
            // 2.75 that gives 28 px dots with 28 px gaps.
            params = new LinearLayout.LayoutParams(width, height);
            if (i != 0)
                params.leftMargin = width;

            linearLayout.addView(view, params);
        }
    }

    /**
     * Fills AppConstants from preferences and computes any value that is still empty or zero; the
     * user agent, folder and cache size are saved back once computed, the screen metrics are not.
     */
    private void initAppConfig() {
        //浏览器UA
        if (PrefsHelper.getString(application, "key_user_agent", "").isEmpty()) {
            // A throwaway WebView is built only to read the default user agent, and only while
            // none is saved.
            WebView wv = new WebView(this);
            String ua = wv.getSettings().getUserAgentString();
            if (ua != null) PrefsHelper.putString(application, "key_user_agent", ua);
            Logger.debug("debugUA", ua);
        }

        //窗口宽度
        AppConstants.screenWidth = PrefsHelper.getInt(this.getApplication(), "key_screen_width", 0);
        // With no stored width, the width, height and density come from the default display;
        // scaleRatio is set only on this path.
        if (AppConstants.screenWidth == 0) {
            DisplayMetrics metric = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metric);
            AppConstants.screenWidth = metric.widthPixels;//实际像素
            AppConstants.screenHeight = metric.heightPixels;//实际像素
            AppConstants.scaleRatio = metric.density;//缩放倍率
        }

        //判断是否已有本地文件夹
        AppConstants.defaultFolder = PrefsHelper.getString(application, "key_default_folder", "");
        if (AppConstants.defaultFolder.isEmpty()) {
            // The parent of a file in the external files dir gives that dir's path; if
            // getExternalFilesDir returns null, new File(null, name) has no parent and the
            // internal files dir is used instead.
            AppConstants.defaultFolder = new File(this.getExternalFilesDir(null), "hi.txt").getParent();//GET PATH
            if (AppConstants.defaultFolder == null)
                AppConstants.defaultFolder = new File(this.getFilesDir(), "hi.txt").getParent();
            String[] folders = {"shuffling", "thread", "house", "activity", "tmp"};
            for (String folder : folders)
                ensureDirectory(AppConstants.defaultFolder + File.separator + folder);
            PrefsHelper.putString(application, "key_default_folder", AppConstants.defaultFolder);//SAVE PATH
            AppConstants.albetixFolder = AppConstants.defaultFolder + File.separator + "albetix";
            Logger.debug("debugAtWelcome", " AppConfig.DEFAULT_FOLDER: " + AppConstants.defaultFolder);
        }
        AppConstants.splashImagePath = AppConstants.defaultFolder + File.separator + "flash.jpg";

        //计算内存缓存的最大值
        AppConstants.memoryCacheSize = PrefsHelper.getInt(application, "key_memory_cache_size", 0);
        if (AppConstants.memoryCacheSize == 0) {
            // One eighth of the VM's maximum heap in KB: a 256 MB limit gives 268435456 / 1024 / 8
            // = 32768.
            AppConstants.memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
            PrefsHelper.putInt(application, "key_memory_cache_size", AppConstants.memoryCacheSize);
        }
    }

    /**
     * Creates a single directory level with mkdir, so the parent must already exist; reports
     * whether the path is a directory afterwards.
     */
    private boolean ensureDirectory(String name) {
        File file = new File(name);
        if (!file.exists()) file.mkdir();
        return file.isDirectory();
    }

    private void showAdOrEnter() {
        if (firstLaunch) {//第一次启动应用.
            PrefsHelper.putBoolean(application, "key_user_local_json_exist", true);
        } else {
            String adJson = PrefsHelper.getString(application, "key_ad_json", "");
            if (!adJson.isEmpty()) adInfo = parseAdJson(adJson);
            // Both paths wait 2000 ms: message 10 opens the ad screen, and 11 goes straight to
            // AtMain after an analytics event is logged.
            if (adState == 0 && adInfo != null) {
                handler.sendEmptyMessageDelayed(10, 2000L);
            } else {
                MobclickAgent.onEvent(activity, "home_show");
                handler.sendEmptyMessageDelayed(11, 2000L);
            }
        }
    }

    /**
     * adState becomes 0 as soon as state is 0, before data is read, so a data object missing
     * img_url or target_url throws JSONException, which is printed and gives null; showAdOrEnter
     * then goes to AtMain. {"state":1} returns null and leaves adState at 1.
     */
    private AdInfo parseAdJson(String adJson) {
        JSONObject data = null;
        AdInfo info = null;
        try {
            data = new JSONObject(adJson);
            if (data.getInt("state") == 0) {
                adState = 0;
                JSONObject result = data.getJSONObject("data");
                if (result != null)
                    info = new AdInfo(result.getString("img_url"), result.getString("target_url"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("AtWelcome", "AtWelcome Resume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(rootLayout!=null)rootLayout.removeAllViews();
        ButterKnife.unbind(this);
        // Dropping pending messages keeps a delayed 10 or 11 from starting a screen after this
        // activity is destroyed.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        UiUtils.fixInputMethodLeak(application);
    }

    /**
     * Static and holding only a WeakReference, so messages waiting in the queue do not keep the
     * activity alive.
     */
    private static class WelcomeHandler extends Handler {
        WeakReference<AtWelcome> welcomeRef;

        public WelcomeHandler(AtWelcome welcome) {
            welcomeRef = new WeakReference<AtWelcome>(welcome);
        }

        @Override
        public void handleMessage(Message msg) {
            AtWelcome welcome = welcomeRef.get();
            switch (msg.what) {
                case 10://显示闪屏广告.
                    // Passes the static adInfo's image URL, then its target URL, to AtShining.
                    UiUtils.startActivityWithStringsAndFinish(welcome, AtShining.class,
                            new String[]{adInfo.getImgUrl(), adInfo.getTargetUrl()});
                    break;
                case 11://直接进入应用.
                    UiUtils.startActivityAndFinishNoAnim(welcome, AtMain.class);
                    break;
                default:
                    break;
            }
        }
    }
}
