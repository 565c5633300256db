/*
 * Builds the AtSearcher screen on the shared search activity. onCreate sets the static search
 * address, loads saved history, moves focus into the box and attaches the listeners that drive the
 * history popup and searches. onClick handles three buttons: back steps through web history before
 * it closes the screen, cancel closes it directly, and delete empties the box.
 */
package com.albetix.quanzi.activity.search;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.UiUtils;

/**
 * 搜索界面.
 *
 */
public class AtSearcher extends BaseSearch {

    @Bind(R.id.tv_cancel) TextView tv_cancel;
    @Bind(R.id.iv_delete) ImageView iv_delete;

    @Override
    public int getContentViewId() {
        return R.layout.layout_at_searcher;
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set before history loads and before any web view exists, because createWebView
        // passes this static field to the web view setup.
        searchUrlBase = "http://m.searchsite.example/search?words=";
        loadSearchHistory(getIntent());
        setFocusState(true, false);
        setupListeners();
    }

    private void setupListeners() {
        parentPanel.setOnTouchListener(this);
        et_search.setOnClickListener(new SearchToggleClickListener(this));
        et_search.setOnEditorActionListener(new HomeSearchEditorActionListener(this));
        et_search.setOnFocusChangeListener(new HomeSearchFocusChangeListener(this));
        et_search.addTextChangedListener(new HomeSearchWatcher(this));
    }

    @OnClick({ R.id.tv_cancel, R.id.iv_delete, R.id.ib_back })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                // Any open history popup is dismissed first; the type argument is ignored when
                // hiding.
                toggleHistoryPopup(false, 0);
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    return;
                }
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
                break;
            case R.id.tv_cancel:
                if (et_search != null && et_search.isFocused()) {
                    UiUtils.hideKeyboard(activity);
                    // After hiding the keyboard, the UI thread blocks for 100 ms, so finish runs
                    // only after that pause.
                    SystemClock.sleep(100);
                }
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
                break;
            case R.id.iv_delete :
                if (et_search != null && !et_search.getText().toString().isEmpty()) {
                    et_search.setText("");
                }
                break;
            default:
                break;
        }
    }
}
