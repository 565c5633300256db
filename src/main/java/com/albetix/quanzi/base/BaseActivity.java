/*
 * Base screen that subclasses build from a layout id and a title. onCreate sets the status bar,
 * inflates the layout, binds views and wires the back button. When the layout has a parentPanel
 * view, onCreate also wraps it in a state helper that swaps between content, loading, empty and
 * error views. Retry clicks on the error and empty views show loading and call reLoadData. A
 * consult button, if present, is animated; when tapped it reports a click keyed by the subclass's
 * simple name and opens a popup. onResume and onPause report page views and time on page to the
 * event tracker and the Umeng agent.
 */
package com.albetix.quanzi.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.DialogUtil;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.viewswap.StateLayoutHelper;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {
    public Application context;
    public Activity activity;
    public StateLayoutHelper mSwitchViewHelper;
    public View ib_select_call;

    public View dataView;
    private double startTime;
    private double endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setStatusBarColor(this);
        // The layout must be set before ButterKnife.bind and the findViewById calls below, or they
        // find no views.
        setContentView(getContentViewId());
        context = getApplication();
        activity = this;
        ButterKnife.bind(this);
        // A null title from getActionBarTitle leaves the title bar untouched, including the back
        // button listener.
        initActionBar(getActionBarTitle());
        initBaseEvent();
    }

    public void initBaseEvent() {
        String sName = getSubClassName();
        Logger.debug("BaseActivity", "sName:" + sName);
        View parentView = findViewById(R.id.parentPanel);
        // Without a parentPanel view no state helper is built, so mSwitchViewHelper stays null and
        // subclasses must not call it.
        if (parentView != null) {
            ib_select_call = findViewById(R.id.ib_select_call);
            if (ib_select_call != null) {
                DialogUtil.startRingAnimation(ib_select_call);
                ib_select_call.setOnClickListener(new ClickEventListener(this, sName, parentView));
            }
            // Inflated with a null parent, so these views stay detached until the helper places
            // them.
            View errorView = LayoutInflater.from(this).inflate(R.layout.loading_error_pager, null);
            errorView.findViewById(R.id.btn_try).setOnClickListener(new ReloadClickListener());
            mSwitchViewHelper = new StateLayoutHelper.Builder()
                    .withContentView(parentView)
                    .withErrorView(errorView)
                    .withLoadingView(LayoutInflater.from(this).inflate(R.layout.loading_pager, null))
                    .withEmptyView(LayoutInflater.from(this).inflate(R.layout.loading_empty_pager, null))
                    .withEmptyClickListener(new ReloadClickListener())//空重试监听
                    .build();
        }
    }

    /**
     * Gives the simple class name, e.g. "com.albetix.quanzi.activity.qa.AtQAComment" becomes
     * "AtQAComment". With no dot, lastIndexOf is -1, so the whole name is kept.
     */
    private String getSubClassName() {
        String className = getClass().getName();
        return className.substring(className.lastIndexOf(".") + 1);
    }

    /***
     * @param title ActionBar标题，为null时不做设置
     */
    public void initActionBar(String title) {
        if (title != null) {
            TextView tv_actionbar_left = (TextView) findViewById(R.id.tv_actionbar_left);
            ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
            if (tv_actionbar_left != null) {
                tv_actionbar_left.setText(title);
            }
            if (ib_back != null) {
                ib_back.setOnClickListener(new BackClickListener(this));
            }
        }
    }

    /**
     * @return ActionBar标题
     */
    public abstract String getActionBarTitle();

    public abstract int getContentViewId();

    /**
     * Shared by the error view's retry button and the empty view. Both are built in the same block
     * that creates mSwitchViewHelper, so the helper is set whenever this runs.
     */
    class ReloadClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            mSwitchViewHelper.showLoading();
            reLoadData();
        }

    }

    /**
     * No-op by default. Subclasses override it to refetch when the error view's retry is clicked.
     */
    public void reLoadData() {

    }

    /**
     * Maps a known subclass name to its fixed click event id; any other name sends nothing.
     */
    final void clickEvent(String sName) {
        if ("AtQAComment".equals(sName)) {
            EventTracker.trackClick("109013");
        } else if ("AtHnbQa".equals(sName)) {
            EventTracker.trackClick("108021");
        } else if ("AtQAReplyDetail".equals(sName)) {
            EventTracker.trackClick("123002");
        } else if ("AtQASubject".equals(sName)) {
            EventTracker.trackClick("124006");
        } else if ("AtTagSubject".equals(sName)) {
            EventTracker.trackClick("125003");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Seconds with a fractional part. For example, resuming at 1000500 ms gives 1000.5 and
        // pausing at 1012000 ms gives 1012.0, so onPause reports 11.5 seconds.
        startTime = System.currentTimeMillis() / 1000D;
        EventTracker.trackPageView(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis() / 1000D;
        EventTracker.trackPageTime(this, endTime - startTime);
        MobclickAgent.onPause(this);
    }

    @Override

    public void onBackPressed() {
        super.onBackPressed();
        // Closes the screen and plays the in-from-left, out-from-right transition;
        // overridePendingTransition must follow finish to apply to this exit.
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreate and passes the application context to the
        // input-method leak helper.
        ButterKnife.unbind(this);
        UiUtils.fixInputMethodLeak(context);
    }
}
