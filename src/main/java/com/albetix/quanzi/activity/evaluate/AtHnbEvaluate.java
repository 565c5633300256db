/*
 * Landing screen for the evaluation. It colors the start of the top description and routes its two
 * buttons. The evaluate button opens AtEvaluateDetail; the view button opens AtWebViewDefault with
 * the sample URL plus two empty strings. Each click is also logged through EventTracker with its
 * own code.
 */
package com.albetix.quanzi.activity.evaluate;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebViewDefault;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.UiUtils;

/**
 * 移民评测首页
 */
public class AtHnbEvaluate extends BaseActivity
{

    @Override
    public int getContentViewId()
    {
        return R.layout.layout_at_hnb_evaluate;
    }

    @Override
    public String getActionBarTitle()
    {
        return getResources().getString(R.string.title_activity_at_evaluate);
    }

    @Bind(R.id.tv_top_desc)
    TextView tv_top_desc;
    @Bind(R.id.btn_evaluate)
    Button btn_evaluate;
    @Bind(R.id.btn_view)
    Button btn_view;
    /**
     * The sample page address, passed to AtWebViewDefault as its first string.
     */
    private String SCHEMA_URL = "http://m.app-host.example/assess/schemaSample.html";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The colored range is from 0 to 4 of this fixed text, so changing the text may also mean
        // changing the range.
        UiUtils.setColorSpan("全程免费获得您的移民方案", Color.parseColor("#ff7538"), 0, 4, tv_top_desc);
    }

    /**
     * Clicks arrive through the debounced listeners that AtHnbEvaluate$$ViewBinder sets; an id
     * that matches neither button does nothing.
     */
    @OnClick({R.id.btn_evaluate, R.id.btn_view})
    public void onClick(View view)
    {
        if (view.getId() == R.id.btn_evaluate)
        {
            EventTracker.trackClick("110011");
            UiUtils.startActivity(this, AtEvaluateDetail.class);
        }
        else if (view.getId() == R.id.btn_view)
        {
            EventTracker.trackClick("110021");
            UiUtils.startActivityWithStrings(this, AtWebViewDefault.class, new String[]{SCHEMA_URL, "", ""});
        }
    }

}
