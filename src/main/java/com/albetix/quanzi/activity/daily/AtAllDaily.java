/*
 * Daily square screen built on AtWebView. onCreate adds a floating camera button, hides and
 * relabels action-bar widgets, wires back and "my daily" clicks to listeners, and loads the square
 * page into the inherited web view. initWebView opens the posting screen or the login screen,
 * depending on a stored flag. onRestart reloads the page once whenever the shared reloadDaily flag
 * is set.
 */
package com.albetix.quanzi.activity.daily;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.UiUtils;

public class AtAllDaily extends AtWebView {
    @Bind(R.id.parentPanel)
    FrameLayout parentPanel;
    @Bind(R.id.tv_actionbar_left)           TextView tvLeft;
    @Bind(R.id.tv_actionbar_right)          TextView tvRight;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ImageView floatButton = new ImageView(this);
        floatButton.setBackgroundResource(R.drawable.ic_camera_post_myday);
        floatButton.setOnClickListener(new AllDailyRefreshClickListener(this));
        // Sizes scale with AppConstants.scaleRatio; at a ratio of 1.5 the button is 96 by 96
        // pixels, with 15-pixel right and bottom margins, in the bottom-right corner of
        // parentPanel.
        int w = (int) (64 * AppConstants.scaleRatio);
        int margin = (int) (10 * AppConstants.scaleRatio);
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(w, w);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.rightMargin=margin;
        layoutParams.bottomMargin=margin;
        parentPanel.addView(floatButton, layoutParams);
        // 4 is View.INVISIBLE, so the call button is hidden but keeps its space in the layout.
        this.ib_select_call.setVisibility(4);
        this.currentPageTag = "AtAllDaily";
        tvRight.setVisibility(View.VISIBLE);
        findViewById(R.id.ib_share).setVisibility(View.INVISIBLE);
        tvLeft.setText(R.string.home_chinese_daily);
        tvRight.setText(R.string.my_daily);
        findViewById(R.id.ib_back).setOnClickListener(new AllDailyBackClickListener(this));
        tvRight.setOnClickListener(new AllDailyOpenMyDailyClickListener(this));
        this.currentUrl = "http://m.community.example/cnd/square";
        loadWebPage(this.currentUrl);
    }


    final void initWebView()
    {
        // Posting needs a logged-in user; otherwise go to login first
        if (PrefsHelper.getBoolean(this.context, "\u0192", false))
        {
            UiUtils.startActivity(this, AtPostDaily.class);
        }
        else
        {
            UiUtils.startLoginActivity(this.activity, "AtPostDaily");
        }
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        if (AppConstants.reloadDaily)
        {
            this.webView.reload();
            // Clearing the flag makes one request cause one reload; later restarts skip the reload
            // until something sets the flag again.
            AppConstants.reloadDaily = false;
        }
    }
}
