/*
 * Shows a paged list of questions filtered by the tags passed in the intent. onCreate hides the
 * share button, reads the tag array from the extras, shows the loading state and requests the
 * first page of pageSize questions. Results and errors go to the listener objects created in
 * loadQuestions and loadMoreQuestions. setupRecyclerView builds the adapter from questions once
 * that list is set. Adapter item clicks arrive in onItemClick, and every request carries
 * requestTag so onStop can cancel them together.
 */
package com.albetix.quanzi.activity.qa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albetix.quanzi.R;
import com.albetix.quanzi.adapter.qa.AdQa;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.callback.OnItemClickListener;
import com.albetix.quanzi.model.question.QuestionPage;
import com.albetix.quanzi.request.AdRequest;
import com.albetix.quanzi.request.RequestHelper;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.view.DividerItemDecoration;
import com.albetix.quanzi.view.hnbview.recyclerview.HnbRecyclerView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class AtTagSubject extends BaseActivity implements OnItemClickListener {

    List<QuestionPage.Question> questions;
	private List<String> tagList;
    LinkedHashSet<QuestionPage.Question> selectedQuestions;
    @Bind(R.id.recyclerView)    HnbRecyclerView recycler_sub;
    @Bind(R.id.ib_post)         ImageButton ib_share;
    @Bind(R.id.tv_actionbar_left) TextView tv_action_left;
    AdQa adapter;
	private final String requestTag = "subject";
    /**
     * Page asked for by loadMoreQuestions; the first load always asks for page 0 whatever this
     * holds.
     */
    int pageIndex = 0;
    private final int pageSize = 20;
    private String[] tagNames;

	@Override
	public int getContentViewId() {
		return R.layout.layout_tag_subject;
	}

	@Override
	public String getActionBarTitle() {
        return getString(R.string.tag_subject_actionbar_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ib_share.setVisibility(View.GONE);
        loadTagsFromIntent(getIntent());
        loadQuestions();
        // tagNames stays null unless the intent carried a non-empty tag array, and the title uses
        // only its first entry.
        if (tagNames != null) {
        String tagTitle = String.format(getResources().getString(
                                R.string.tag_subject_actionbar_title), tagNames[0]);
        tv_action_left.setText(tagTitle);
        }
    }

    private void loadTagsFromIntent(Intent intent) {
        // The loading state comes first; when offline, loadQuestions replaces it with the error
        // state.
        mSwitchViewHelper.showLoading();
        Log.d("TAGTAG", "getIntent");
        if (intent != null && getIntent().getExtras() != null) {
            String[] tags = getIntent().getExtras()
                    .getStringArray("com.albetix.albetix.intent_extra_key");
            if (tags != null && tags.length > 0) {
                tagList = Arrays.asList(tags);
                for (int i = 0; i < tagList.size(); i++) {
                    Log.d("TAGTAG", "tag:" + tagList.get(i));
                }
                tagNames = QuanziDataUtils.mapQaTagNamesToIds(context, tags);
            }
        }
        // The loading listener is registered even when no tags were passed.
        recycler_sub.setLoadingListener(new AtTagSubjectScrollListener(this));
    }

    private void loadQuestions() {
        // When offline, no request is made. reLoadData calls this method again.
        if (NetworkUtil.isNetworkAvailable(this)) {
            RequestHelper.addRequest(new AdRequest(QuestionPage.TAG_URL,
                    QuestionPage.SHAI_XUAN, tagList, 0, pageSize, new TagSubjectLoadListener(this),
                    new TagSubjectErrorListener(this)), requestTag);
        } else {
            ToastUtils.show(context, getString(R.string.without_network));
            mSwitchViewHelper.showError();
        }
    }

    final void setupRecyclerView() {
        recycler_sub.setPullRefreshEnabled(false);
        recycler_sub.setLayoutManager(new LinearLayoutManager(context));
        recycler_sub.setItemAnimator(new DefaultItemAnimator());
        recycler_sub.addItemDecoration(new DividerItemDecoration(context,
                R.drawable.rcv_divider));
        // With no questions, no adapter is set. questions is cast to Serializable, so the list
        // must be a Serializable implementation such as ArrayList, or the cast throws.
        if (questions != null && questions.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("qa", (Serializable) questions);
            bundle.putStringArray("subject", tagNames);
            adapter = new AdQa(context, 2, bundle, this);
            recycler_sub.setAdapter(adapter);
        }
    }

    /**
     * When offline, only a toast is shown and the view state is left unchanged, unlike the first
     * load.
     */
    public void loadMoreQuestions() {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            RequestHelper.addRequest(new AdRequest(QuestionPage.TAG_URL,
                    QuestionPage.SHAI_XUAN, tagList, pageIndex, pageSize, new TagSubjectMoreListener
                    (this), new TagSubjectMoreErrorListener(this)),
                    requestTag);
        } else {
            ToastUtils.show(context, getString(R.string.without_network));
        }
    }

    @Override
    public void reLoadData() {
        loadQuestions();
    }

    @Override
    public void onItemClick(Object item, int position) {
        // position is treated as an action code. 0 pairs with a Question item and 8 with an
        // AnswerInfo item, and each cast depends on that pairing. Other codes do nothing.
        switch (position) {
            case 0:
                EventTracker.trackClick("125001");
                // The detail URL ends in the question id plus ".html", so id 42 gives a path
                // ending in "detail/42.html". Both the URL and the id go to AtQAComment.
                String url = "http://m.qa-site.example/qa_question/detail/" + ((QuestionPage.Question) item)
                        .getQuestionid() + ".html";
                UiUtils.startActivityWithStrings(activity,
                        AtQAComment.class,
                        new String[]{url, ((QuestionPage.Question) item).getQuestionid()});
                break;
            case 8:
                String authorUid = ((QuestionPage.AnswerInfo) item).getUid();
                EventTracker.trackClick("125002", "url", authorUid);
                UiUtils.startUserCenter(activity, authorUid);
                break;
            default:
                break;
        }
    }

	/**
	 * Wired both by the annotation and by the ViewBinder's listener; only ib_select_call is
	 * handled.
	 */
	@OnClick(R.id.ib_select_call)
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_select_call:
            UiUtils.startActivityIfLoggedIn(this, AtAsk.class,
                    false, "", null);
			break;
		default:
			break;
		}
	}

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every request still queued under requestTag, so no page listener runs against a
        // stopped screen.
        RequestHelper.cancelRequests(requestTag);
    }
}
