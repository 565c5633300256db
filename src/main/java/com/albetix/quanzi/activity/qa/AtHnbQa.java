/*
 * Shows an immigration Q&A screen with a featured tab and a filter tab. onCreate requests the
 * featured question list when the device is online and attaches a page-change listener to the
 * pager. setupViews fills the search hint and builds two tabs backed by two FragForQa pages, which
 * report item clicks back through onItemClick. onItemClick routes each click by its type code to
 * topic, question-detail, user-center or specialist screens and records a click event for most of
 * them. onClick handles the ask, search and tab-item views.
 */
package com.albetix.quanzi.activity.qa;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.profile.AtOtherUserCenter;
import com.albetix.quanzi.activity.search.AtQaSearch;
import com.albetix.quanzi.adapter.TabPagerAdapter;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.callback.OnItemClickListener;
import com.albetix.quanzi.fragment.FragForQa;
import com.albetix.quanzi.model.question.DataParser;
import com.albetix.quanzi.model.question.QuestionPage;
import com.albetix.quanzi.model.theme.ListItem;
import com.albetix.quanzi.request.AdRequest;
import com.albetix.quanzi.request.RequestHelper;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;

import java.util.LinkedHashSet;

/**
 * Immigration Q&A page with a featured tab and a filter tab.
 */

public class AtHnbQa extends BaseActivity implements View.OnClickListener, OnItemClickListener{
	@Bind(R.id.viewPager)                                ViewPager viewPager;
	                                                     TextView titleView;
	@Bind(R.id.ll_qa_root)                               LinearLayout ll_qa_root;
	@Bind(R.id.tv_ask)                                   TextView tv_ask;
    @Bind(R.id.et_search)                                EditText et_search;
    @Bind(R.id.unuseView)                                View unuseView;
    @Bind(R.id.tabLayout)                                TabLayout tabLayout;
   
	/**
	 * The two titles label the pager pages in order: index 0 is the featured page and index 1 is
	 * the filter page.
	 */
	private String[] tabTitles = new String[]{"精选","筛选"};
	private TabPagerAdapter pagerAdapter;
	FragForQa filterFragment;
	
	LinkedHashSet<QuestionPage.Question> selectedQaItems;
	private long lastClickTime = 0;
	
	/**
	 * These fields are static, so their values outlive any single activity instance until onCreate
	 * resets them.
	 */
	public static int clickedTabIndex = 0;
	public static int pendingTabIndex = 0;
	@Override
	public int getContentViewId() {
		return R.layout.layout_qa_qa;
	}

	@Override
	public String getActionBarTitle() {
		return "移民问答";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		loadData();
		initViewPager();
		// The tab indexes are reset after loading starts, because a previous instance may have
		// left other values in these static fields.
		clickedTabIndex = 0;
		pendingTabIndex = 0;
		
	}
	
	/**
     * Requests the Q&A data; without network a toast and the error view are shown.
     */
	private void loadData(){
		// When the device is offline, no request is sent and the error view replaces the loading
		// view.
		if (NetworkUtil.isNetworkAvailable(this)) {
			mSwitchViewHelper.showLoading();
			// The response and the failure go to the two listeners. The request is registered
			// under the tag "qa".
			AdRequest request = new AdRequest(QuestionPage.BASE_URL, QuestionPage.JING_XUAN, null, 0, 20, 
					new HnbQaLoadListener(this), new HnbQaErrorListener(this));
		
			RequestHelper.addRequest(request, "qa");
		} else {
			ToastUtils.show(context, getString(R.string.without_network));
			mSwitchViewHelper.showError();
		}
	}
	
	@Override
	public void reLoadData() {
		loadData();
	}
	
	/**
	 * Sets up the search hint, the tabs and the pager.
	 */
	final void setupViews(){

    	// Making the search box non-focusable keeps the keyboard from opening. A tap then goes to
    	// onClick, which opens the search screen.
    	if(et_search != null)
    		et_search.setFocusable(false);   	 		
    	String number = PrefsHelper.getString(context, "question_number", "");
    	// An empty stored count gives the fixed 8888. Otherwise the count is scaled and truncated:
    	// "400" gives 1000 and "3" gives 7.5, which becomes 7. A non-numeric stored value makes
    	// parseInt throw.
    	int actualNumber = number.isEmpty() ? 8888 : (int)(Integer.parseInt(number)*2.5);
    	String text = String.format(getString(R.string.et_search_default_content), actualNumber);
    	et_search.setHint(text);
    	tabLayout.addTab(tabLayout.newTab().setText("精选"));
    	tabLayout.addTab(tabLayout.newTab().setText("筛选"));
		tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new HnbQaTabLayoutListener(this));
				
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		// The featured page receives selectedQaItems and the filter page receives null. Both pages
		// send their item clicks to this activity's onItemClick.
		FragForQa qaFragment = FragForQa.newInstance(0, selectedQaItems);
		qaFragment.setListener((OnItemClickListener) this);
		filterFragment = FragForQa.newInstance(1, null);
		filterFragment.setListener((OnItemClickListener) this);		
		pagerAdapter.addFragment(qaFragment, tabTitles[0]);
		pagerAdapter.addFragment(filterFragment, tabTitles[1]);
		pagerAdapter.notifyDataSetChanged();
		// The adapter is attached only when the pager exists. setupWithViewPager then links the
		// tabs to the pager's pages and titles.
		if (viewPager != null) {
			viewPager.setAdapter(pagerAdapter);
			tabLayout.setupWithViewPager(viewPager);
		}

	}

	//Listens for page changes of the view pager
	private void initViewPager(){
		viewPager.addOnPageChangeListener(new HnbQaPageChangeListener(this));
	}

	/**
	 * Jump to corresponding activities when clicked different items. 
	 */
	@Override
	public void onItemClick(Object obj, int type) {
		// A null clicked object is ignored before any cast is tried.
		if(obj == null)
			return;
		// Type codes without a case here, such as 2 to 5, do nothing.
		switch (type) {
		
		case 0:
			QuestionPage.Question qaObj = (QuestionPage.Question) obj;
			Logger.debug("AtHnbQa", "qaObj:"+ qaObj.getType()); 
			// Comparing against the constant first means a null type goes to the question-detail
			// branch instead of throwing.
			if("topics".equals(qaObj.getType())){
				EventTracker.trackClick("108014");
				UiUtils.startActivityWithStrings(activity, AtQASubject.class, 
						new String[]{qaObj.getQuestionid(),"",""});
			}else{
				EventTracker.trackClick("108016");
				// The detail URL embeds the question id. The id is also passed as a separate
				// second extra.
				String questionDetailUrl = "http://m.migration-qa.example/qa_question/detail/"
						+ qaObj.getQuestionid()
						+ ".html";
				UiUtils.startActivityWithStrings(activity, AtQAComment.class, 
						new String[]{questionDetailUrl, ((QuestionPage.Question) obj).getQuestionid()});
			}
			break;

		case 1:
			UiUtils.startUserCenter(activity, ((ListItem) obj).getId());
			break;

		case 6:
			// Type 6 returns to the featured page with a smooth scroll.
			viewPager.setCurrentItem(0, true);
			break;
		case 7:
			EventTracker.trackClick("108015");
			UiUtils.startActivityWithString(activity, AtOtherUserCenter.class, 
					((DataParser)obj).getUserid());
			break;
		case 8:
			UiUtils.startUserCenter(activity, ((QuestionPage.AnswerInfo)obj).getUid());
			break;
		case 9:
			EventTracker.trackClick("108018");
			UiUtils.startActivity(activity, AtSpecialistLists.class);
			break;
		}
	}


	@Override
	@OnClick({R.id.et_search, R.id.tv_ask})
	public void onClick(View v) {		
		switch (v.getId()) {
		
		case R.id.tv_ask:
			EventTracker.trackClick("108012");
			UiUtils.startActivityIfLoggedIn(activity, AtAsk.class, false, "AtHnbQA", null);
			break;

		case R.id.et_search:
			EventTracker.trackClick("108011");
			et_search.clearFocus();
			UiUtils.startActivity(activity, AtQaSearch.class);
			break;
			
		// A tab-item click first updates the filter fragment's visibility. It then selects the
		// filter tab, but only while the featured page is showing. getTabAt(1) depends on the two
		// tabs that setupViews adds.
		case R.id.rl_tab_item:
		case R.id.tv_tab_title:
			if(filterFragment != null)
				filterFragment.updateVisibility(false, true, false, true);
			if(viewPager.getCurrentItem() == 0)
				tabLayout.getTabAt(1).select();
			break;
		}
	}
	
	public View getSelectView(){
		return this.ib_select_call;
	}
	
}
