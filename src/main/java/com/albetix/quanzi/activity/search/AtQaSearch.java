/*
 * Builds the question-and-answer search screen on the shared search activity. onCreate focuses the
 * box, fills its hint, wires the listeners, loads saved history, and sets the static search
 * address that later searches append encoded words to. The ask view is relabelled as cancel and
 * goes through onBackPressed, so it steps back through web history before it closes the screen.
 * The delete icon empties the box.
 */
package com.albetix.quanzi.activity.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.PrefsHelper;

/**
 * 问答搜索界面.
 *
 */
public class AtQaSearch extends BaseSearch {

    @Bind(R.id.iv_delete) ImageView iv_delete;
    @Bind(R.id.tv_ask) TextView tv_Ask;
    @BindString(R.string.cancel) String cancel;

    @Override
    public int getContentViewId() {
        return R.layout.layout_at_qa_search;
    }

    @Override
    public String getActionBarTitle() {
        return getResources().getString(R.string.title_activity_qa_search);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupSearchBox();
        loadSearchHistory(getIntent());
        // This runs after history loads and before any web view exists, which matters because
        // createWebView reads this static field. Since the field is static, the value replaces
        // whatever another search screen set.
        searchUrlBase = "http://m.searchsite.example/search/qa?words=";
    }

    @OnClick({ R.id.tv_ask, R.id.iv_delete })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ask:
                onBackPressed();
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

    private void setupSearchBox() {
        et_search.requestFocus();
        tv_Ask.setText(cancel);
        String numberStr = PrefsHelper.getString(context, "question_number", "");
        // A stored count is multiplied by 2.5 and truncated, so "42" gives 105 and "3" gives 7
        // (from 7.5). With nothing stored, the hint shows 8888.
        int questionNumber = numberStr.isEmpty() ? 8888: (int)(Integer.parseInt(numberStr)*2.5);
        et_search.setHint(String.format(getString(R.string.et_search_default_content), questionNumber));
        parentPanel.setOnTouchListener(this);
        et_search.setOnClickListener(new SearchBoxClickListener(this));
        et_search.setOnEditorActionListener(new SearchEditorActionListener(this));
        et_search.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        et_search.addTextChangedListener(new QaSearchWatcher(this));
    }
}
