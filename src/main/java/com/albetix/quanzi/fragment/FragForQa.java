/*
 * Shows a question-and-answer screen in one of two modes, chosen by the int passed to newInstance:
 * a question list pre-filled from a serialized set, or a tag picker with four category filter
 * rows. The host activity must be AtHnbQa, and this fragment shares its bottom bar view and its
 * static page-start counters (clickedTabIndex for the list, pendingTabIndex for tag results). Tag
 * clicks go through onClick to tagLayout, which updates selectedTagIds and selectedTagNames.
 * Confirming a selection requests tag-filtered pages, and each chip built by showSelectedTags
 * removes one tag when clicked and requests again. Requests are queued through RequestHelper under
 * "qa" with listener objects that are given this fragment, and updateVisibility switches between
 * the picker and result panes.
 */
package com.albetix.quanzi.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.qa.AtHnbQa;
import com.albetix.quanzi.adapter.qa.AdQa;
import com.albetix.quanzi.base.BaseFragment;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.callback.OnItemClickListener;
import com.albetix.quanzi.model.question.QuestionPage;
import com.albetix.quanzi.model.TagItem;
import com.albetix.quanzi.request.AdRequest;
import com.albetix.quanzi.request.RequestHelper;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.view.DividerItemDecoration;
import com.albetix.quanzi.view.SafeLinearLayoutManager;
import com.albetix.quanzi.view.hnbview.recyclerview.HnbRecyclerView;
import com.albetix.quanzi.view.hnbviewgroup.TagLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 问答碎片
 */

public class FragForQa extends BaseFragment implements View.OnClickListener{
	/**
	 * Set in onCreate by casting the host activity, so any other host throws ClassCastException
	 * there.
	 */
	AtHnbQa hnbQa;
	private TagLinearLayout tagLayout;
	private String[] countryTags;
	private String[] projectTags;
	private String[] lifeTags;
	private String[] processTags;

	
	
	// 0：问答列表，1：标签筛选
	private int mode;
	private View tagSelectView,  bottomBarView;
	HnbRecyclerView qaRecyclerView, contentRecyclerView;
	public ScrollView scrollView;
	
	private LinearLayout  countryFilterLayout,  projectFilterLayout, lifeFilterLayout, processFilterLayout;
	private Button cancelButton, sureButton;
	private LinearLayout byTagLayout;
	private HorizontalScrollView selectedTagScroll;
	private LinearLayout selectedTagContainer,  selectTagLayout;
	
	/**
	 * Number of questions asked for in each list or tag request.
	 */
	private final int pageSize = 20;
	
	/**
	 * Action names passed to the loaders and their listeners: only refreshAction resets the list
	 * start index, and every action except moreAction resets the tag start index.
	 */
	private final String refreshAction = "refresh";
	private final String moreAction = "more";
	private final String deleteAction = "delete";
	/**
	 * Filled through tagLayout.toggleTag; showSelectedTags reads names at the same index as ids,
	 * so the two lists are expected to stay in step.
	 */
	private List<String> selectedTagNames= new ArrayList<>();
	private List<String> selectedTagIds = new ArrayList<>();
	
	List<QuestionPage.Question> qaList = new ArrayList();
	/**
	 * Receives the same questions as qaList in onCreateView; a LinkedHashSet keeps their insertion
	 * order.
	 */
	LinkedHashSet qaSet = new LinkedHashSet();
	List<QuestionPage.Question> qaBuffer = new ArrayList();
	LinkedHashSet qaSetBuffer = new LinkedHashSet();
	
	AdQa qaAdapter, tagAdapter;
	private List<TextView> tagViews = new ArrayList<>();
	/**
	 * Read when cancel is pressed; reset to true here whenever the last chip or the last tag id is
	 * removed.
	 */
	boolean noSelectedTags = true;
	/**
	 * Ten units scaled to the screen and rounded to the nearest pixel, e.g. scaleRatio 3 gives
	 * (int)30.5 = 30.
	 */
	private final int horizontalPadding = (int)(10 * AppConstants.scaleRatio + 0.5f);
	
	OnItemClickListener listener;
	
	public void setListener(OnItemClickListener listener){
		this.listener = listener;
	}
	
	/**
	 * Packs the question set under "p1" and the mode under "p2"; onCreateView reads both back.
	 */
	public static FragForQa newInstance(int type, LinkedHashSet<QuestionPage.Question> set) {
		FragForQa fragment = new FragForQa();
		Bundle args = new Bundle();
		args.putSerializable("p1", set);
		args.putInt("p2", type);
		fragment.setArguments(args);
		return fragment;
	}
		
	@Override
	public void onCreate(@Nullable Bundle bundle){
		super.onCreate(bundle);
		
		// The bottom bar is fetched once here and fetched again in updateVisibility if it was
		// still null.
		hnbQa = (AtHnbQa) getActivity();
		bottomBarView = hnbQa.getSelectView();
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The set is copied into both qaList and qaSet, so the adapter list and the set start with
		// the same questions.
		if(getArguments()!= null){
			mode = getArguments().getInt("p2");
			if(getArguments().getSerializable("p1")!= null){
				qaList.clear();
				qaList.addAll((LinkedHashSet<QuestionPage.Question>)getArguments().getSerializable("p1"));
				qaSet.addAll((LinkedHashSet<QuestionPage.Question>)getArguments().getSerializable("p1"));
			}
		}
		
		View view = null;
		if(mode == 0){
			qaRecyclerView = (HnbRecyclerView) View.inflate(BasicApplication.getAppContext(), 
					R.layout.recyclerview_qa, null);
			setupRecyclerView(qaRecyclerView, true);
			
			// With no questions the fragment has no view, though the recycler view is still built
			// and given an adapter in onActivityCreated; a mode other than 0 or 1 also yields no
			// view.
			view = (qaList.size() == 0) ? null:qaRecyclerView;
		}
		else if(mode == 1){
			tagSelectView = inflater.inflate(R.layout.qa_tag_select, container, false);
			bindTagViews(tagSelectView);
			view = tagSelectView;
		}
		return view;
	}

	private void bindTagViews(View view){
		if(view != null){
			tagLayout = (TagLinearLayout) view.findViewById(R.id.ll_tag_root);
			countryFilterLayout = (LinearLayout) view.findViewById(R.id.ll_filter_2);
			projectFilterLayout = (LinearLayout) view.findViewById(R.id.ll_filter_3);
			lifeFilterLayout = (LinearLayout) view.findViewById(R.id.ll_filter_4);
			processFilterLayout = (LinearLayout) view.findViewById(R.id.ll_filter_5);
			
			selectTagLayout = (LinearLayout) view.findViewById(R.id.ll_select_tag);
			
			cancelButton = (Button) view.findViewById(R.id.btn_cancel);
			sureButton = (Button) view.findViewById(R.id.btn_sure);
			// Both buttons route to onClick, which tells them apart by view id.
			cancelButton.setOnClickListener(FragForQa.this);
			sureButton.setOnClickListener(FragForQa.this);
			
			tagLayout.setTextViewClickListener(this);

			
			scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
			contentRecyclerView = (HnbRecyclerView) view.findViewById(R.id.recycler_view);		
			
			byTagLayout = (LinearLayout) view.findViewById(R.id.ll_by_tag);
			selectedTagScroll = (HorizontalScrollView) view.findViewById(R.id.hor_scv);
		}
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		
		if(mode == 0){
			Bundle bundle = new Bundle();
			// The adapter gets qaList itself wrapped in a bundle under "qa", not a copy.
			bundle.putSerializable("qa", (Serializable)qaList);
			qaAdapter = new AdQa(getActivity(), 0, bundle, listener);
			qaRecyclerView.setAdapter(qaAdapter);
			
			if(bottomBarView!=null)
				bottomBarView.setVisibility(View.VISIBLE);
		}
		else{
			// Any mode other than 0 loads the tag rows, which needs the views bound by
			// bindTagViews.
			loadTagArrays();
		}
	}


	private void loadTagArrays(){
		// Cached tag JSON from preferences is parsed once and split by category title; an empty
		// cache yields empty name arrays and so the resource fallbacks below.
		List<TagItem> tagList = QuanziDataUtils.parseTagList(PrefsHelper.getString(getActivity(), 
				"key_qa_tag_json", ""));
		
		countryTags = QuanziDataUtils.getTagNamesByCate(tagList, getString(R.string.question_tag_title_zone));
		if(countryTags.length == 0)
			countryTags = getResources().getStringArray(R.array.question_tag_array_country);
		// Each category row is given its own base number, 100 to 400, for fillTags.
		tagLayout.fillTags(countryFilterLayout, countryTags, 100);
		
		projectTags = QuanziDataUtils.getTagNamesByCate(tagList, getString(R.string.question_tag_title_project));
		if(projectTags.length == 0)
			projectTags = getResources().getStringArray(R.array.question_tag_array_project);
		tagLayout.fillTags(projectFilterLayout, projectTags, 200);
		
		lifeTags = QuanziDataUtils.getTagNamesByCate(tagList, getString(R.string.question_tag_title_life));
		if(lifeTags.length == 0)
			lifeTags = getResources().getStringArray(R.array.question_tag_array_life);
		tagLayout.fillTags(lifeFilterLayout, lifeTags, 300);
		
		processTags = QuanziDataUtils.getTagNamesByCate(tagList, getString(R.string.question_tag_title_process));
		if(processTags.length == 0)
			processTags = getResources().getStringArray(R.array.question_tag_array_process);
		tagLayout.fillTags(processFilterLayout, processTags, 400);
	}
	
	@Override
	public void onClick(View v) {
		// Ids are checked before the instanceof branches because Button is a TextView and would
		// otherwise be handled as a tag.
		if(v.getId() == R.id.btn_sure){
			if(selectedTagIds.size() == 0){
				ToastUtils.show(hnbQa.getApplication(), "您未选择任何标签");
				return;
			}
			else{
				reloadQa();
			}
				
		}else if(v.getId() == R.id.btn_cancel){
			if(listener != null){
				// With chips on show, cancel goes back to the result pane (by-tag layout and
				// bottom bar shown, picker hidden); otherwise the listener is told with an empty
				// string and code 6.
				if(selectedTagNames != null && 
						!noSelectedTags &&
						selectedTagContainer != null&&
						selectedTagContainer.getChildCount()>0){
					
					updateVisibility(true, false, true, false);
				}
				else{ 
					
					listener.onItemClick("", 6);
				}
			}
				
				
		}else if(v instanceof RelativeLayout){
			String tagId = (String) v.getTag();
			selectedTagContainer.removeView(v);
			
			
			if(tagId != null){
				selectedTagIds.remove(tagId);
				int id = Integer.parseInt(tagId);
				// The id string doubles as the view id of the matching tag in the picker; clicking
				// that view runs its own click handling for the tag.
				TextView view = (TextView) getActivity().findViewById(id);
				if(view != null)
					view.performClick();
				
				if(selectedTagContainer != null && selectedTagContainer.getChildCount() == 0){
					noSelectedTags = true;
					updateVisibility(false, true, false, true);
				}
				
				// When ids remain, results are fetched again with deleteAction, which restarts at
				// page zero, and setNoMore(false) allows paging further.
				if(selectedTagIds.size() == 0){
					noSelectedTags = true;
					updateVisibility(false, true, false, true);
				}
				else{
					loadTagQa( deleteAction);
					if(contentRecyclerView != null)
						contentRecyclerView.setNoMore(false);
				}
			}
			
			
			
		}else if(v instanceof TextView){
			TextView tView= (TextView)v;
			
			int id = tView.getId();
			
				// toggleTag updates the id list, the name list and tagViews together.
				tagLayout.toggleTag(tView, selectedTagIds, selectedTagNames, tagViews);
		}
	}

	private void reloadQa(){	
	
			if(contentRecyclerView != null)
				contentRecyclerView.setNoMore(false);
			
			if(scrollView != null){
	
					// An empty action is not moreAction, so the tag results restart from index
					// zero.
					loadTagQa("");
			}
	}
	void loadQaList(String action){
		// Without a network the call returns silently and no listener is invoked.
		if(!NetworkUtil.isNetworkAvailable(getActivity()))
			return;
		
		int startIndex;
		if(action.equals(refreshAction)){
			AtHnbQa.clickedTabIndex = 0;
		}
		// The start index is the activity's static counter, so paging state lives in AtHnbQa and
		// survives this fragment.
		startIndex = AtHnbQa.clickedTabIndex;
	
		Logger.debug("FragForQa", "startIndex : "+startIndex);
		AdRequest request = new AdRequest(QuestionPage.BASE_URL, QuestionPage.JING_XUAN, null, 
				startIndex, pageSize,
				new QaListResponseListener(this, action),
				new QaListErrorListener(this, action));
		RequestHelper.addRequest(request, "qa");
		
	
	}
	
	public void loadTagQa(String action){
		if(!NetworkUtil.isNetworkAvailable(getActivity()))
			return;
		
		int startIndex;
			if(action.equals(moreAction) == false)
				AtHnbQa.pendingTabIndex = 0;
			
			startIndex = AtHnbQa.pendingTabIndex;
	
		Logger.debug("FragForQa", "startIndex : "+startIndex);
		// selectedTagNames, not ids, are sent as the filter.
		AdRequest request = new AdRequest(QuestionPage.TAG_URL, QuestionPage.SUBJECT, selectedTagNames, 
				startIndex, pageSize,
				new QaPageResponseListener(this, action),
				new QaPageErrorListener(this));
		RequestHelper.addRequest(request, "qa");
		
		
	}
	
	private void setupRecyclerView(HnbRecyclerView recyclerView, boolean canPullRefresh){
		recyclerView.setLayoutManager(new SafeLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.rcv_divider));
		recyclerView.setArrowImageView(R.drawable.listview_header_arrow);

		setPullRefresh(recyclerView, canPullRefresh);
	}
	
	public void setPullRefresh(HnbRecyclerView recyclerView, boolean canPullRefresh) {
        if(recyclerView != null){
                recyclerView.setPullRefreshEnabled(canPullRefresh);

              // The loading listener is installed even when pull-to-refresh is disabled, so
              // load-more still works.
              recyclerView.setLoadingListener(new QaRefreshLoadListener(this, recyclerView));
        }
	}
	
	public void showSelectedTags() {
		if (selectedTagScroll == null)
			return;
		
		selectedTagScroll.setPadding(horizontalPadding, 20, horizontalPadding, 20);
		selectedTagScroll.setHorizontalScrollBarEnabled(false);
		// A new container is built on every call, so earlier chips are dropped, not added to.
		selectedTagContainer = new LinearLayout(selectedTagScroll.getContext());
		selectedTagContainer.setOrientation(LinearLayout.HORIZONTAL);
		
		if (selectedTagIds != null && selectedTagIds.size() > 0) {			
			for (int i = 0 ;i< selectedTagIds.size() ; i++)
			{
				View tagView = View.inflate(BasicApplication.getAppContext(), R.layout.item_tv_tag_white_bg, null);
				TextView tv = (TextView) tagView.findViewById(R.id.tv_selected_tag);
				tagView.setOnClickListener(this);
				// Names are read at index i of the id loop, so the names list must be at least as
				// long as the ids list whenever it is not empty.
				if(selectedTagNames.size()>0)
					tv.setText(selectedTagNames.get(i));
				tagView.setTag(selectedTagIds.get(i));
	
				// Chip width is a third of the remaining span. Example: screenWidth 1080 and
				// padding 30 give (1080 - 60) / 3 = 340.
				int minWidth = (AppConstants.screenWidth - horizontalPadding * 2) / 3;

				selectedTagContainer.addView(tagView, new LinearLayout.LayoutParams(minWidth,
						LinearLayout.LayoutParams.MATCH_PARENT));
			}
		}
		// A HorizontalScrollView may hold only one direct child, so the old container must be
		// removed before adding the new one.
		if (selectedTagScroll.getChildCount() > 0)
			selectedTagScroll.removeAllViews();
		selectedTagScroll.addView(selectedTagContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Each flag shows or hides one pane: by-tag results, the scroll view with the picker, the
	 * host's bottom bar and the selection bar.
	 */
	public void updateVisibility(boolean byTagTag, boolean scrollReloadQaPage, boolean bottomBarTag, boolean selectBarTag) {
		// Does nothing until the tag-mode views are bound, so it has no effect in list mode.
		if (byTagLayout != null && scrollView != null) {
			byTagLayout.setVisibility(byTagTag == true ? View.VISIBLE : View.GONE);

			scrollView.setVisibility(scrollReloadQaPage == true ? View.VISIBLE : View.GONE);
			
			if(bottomBarView == null)
				bottomBarView = ((AtHnbQa) getActivity()).getSelectView();
			
			bottomBarView.setVisibility(bottomBarTag ? View.VISIBLE : View.GONE);
			if (selectTagLayout != null){
				selectTagLayout.setVisibility(selectBarTag ? View.VISIBLE : View.GONE);
			}	

			// Whenever the picker pane is visible it is scrolled back to its top.
			if (scrollView.getVisibility() == View.VISIBLE)
				scrollView.smoothScrollTo(0, 0);

		}
	}
	
	
}
