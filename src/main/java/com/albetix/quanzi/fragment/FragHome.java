/*
 * Home screen fragment that first fills its carousel, activity cards and theme list from local
 * caches, then reloads them over the network and pages in more themes on pull-up. onCreateView
 * inflates and binds the layout, then runs initContent, setupRefresh and bindListeners in that
 * order. initContent shows cached content only when both the shuffle cache and the theme table
 * have entries. Network, handler and view callbacks are separate classes constructed with this
 * fragment, and the lists, paging fields and package-private methods are the state they share.
 * showContent continues through checkGuide to the notice request, and showProjectDialog reads
 * projectProgress, which must already be set.
 */
package com.albetix.quanzi.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albetix.greendao.CacheTheme;
import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.cache.HomeInfoCache;
import com.albetix.quanzi.activity.AtWebViewDefault;
import com.albetix.quanzi.activity.daily.AtMyDaily;
import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.activity.promotion.AtPromotionMore;
import com.albetix.quanzi.activity.qa.AtHnbQa;
import com.albetix.quanzi.activity.qa.AtQA;
import com.albetix.quanzi.adapter.home.AdTheme;
import com.albetix.quanzi.base.BaseFragment;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.model.home.ActivityItem;
import com.albetix.quanzi.model.home.ExpertInfo;
import com.albetix.quanzi.model.home.HomeData;
import com.albetix.quanzi.model.home.QaItem;
import com.albetix.quanzi.model.home.Shuffling;
import com.albetix.quanzi.model.tribe.ProjectProgressInfo;
import com.albetix.quanzi.network.UserVerifyTask;
import com.albetix.quanzi.request.BaseRequest;
import com.albetix.quanzi.request.GsonRequest;
import com.albetix.quanzi.request.HomeDataRequest;
import com.albetix.quanzi.request.RequestHelper;
import com.albetix.quanzi.request.ThemeRequest;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.ImageLoaderHelper;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.view.hnbview.HnbAutoViewPager;
import com.albetix.quanzi.view.hnbview.RoundImageView;
import com.albetix.quanzi.view.hnbview.ScrollViewExt;
import com.albetix.quanzi.view.hnbviewgroup.HnbLinearLayout;
import com.albetix.quanzi.view.hnbviewgroup.SuperSwipeRefreshLayout;
import com.albetix.quanzi.view.timer.CountdownView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FragHome extends BaseFragment implements AdTheme.ItemClickCallback {

	/**
	 * Width-to-height ratio of the carousel: initContent makes rlShuffling screenWidth / 1.84
	 * tall, e.g. 1080 px wide gives (int) 586.95 = 586 px.
	 */
	public static float shuffleAspectRatio = (float) 1.84;
	View entryView;

	long lastRequestTime;
	private View rootView;

	@Bind(R.id.rl_1)
	RelativeLayout rlShuffling;

	@Bind(R.id.guidePages)
	HnbAutoViewPager shuffleContainer;

	@Bind(R.id.viewGroup)
	 LinearLayout dotContainer;

	@Bind(R.id.container)
	SuperSwipeRefreshLayout swipeRefreshLayout;

	@Bind(R.id.scrollViewExt)
	ScrollViewExt scrollViewExt;

	@Bind(R.id.layout_strategy_4)
	View layout_strategy_4;
	@Bind(R.id.layout_strategy_3)
	 View layout_strategy_3;
	@Bind(R.id.layout_strategy_2)
	 View layout_strategy_2;
	@Bind(R.id.layout_strategy_1)
	 View layout_strategy_1;

	@Bind(R.id.lv_theme)
	HnbLinearLayout lvTheme;

	@Bind(R.id.rl_5_2)
	RelativeLayout refreshContainer;

	@Bind(R.id.iv_bottom_tip)
	ImageView iv_bottom_tip;

	@Bind(R.id.loading_pager)
	RelativeLayout loadingView;

	@Bind(R.id.rl_pager_error)
	View loadingErrorView;

	@Bind(R.id.btn_try)
	Button retryButton;
	@Bind(R.id.tv_strategy_more)
	TextView tvStrategyMore;
	private AdTheme themeAdapter;
	private int screenWidth;

	/**
	 * The entry view is kept in a plain field rather than in the arguments bundle, so only
	 * instances created here carry it; bindListeners attaches a double-tap listener to it when it
	 * is non-null.
	 */
	public static FragHome newInstance(View entry) {
		FragHome fragment = new FragHome();
		fragment.entryView = entry;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// cacheManager is assigned before super.onCreate, so it is already non-null when
		// initContent checks it in onCreateView.
		cacheManager = HomeInfoCache.getInstance(BasicApplication
				.getAppContext());
		if (activity == null)
			activity = getActivity();

		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		rootView = inflater.inflate(R.layout.fragment_home, container, false);
		bindButterKnife(rootView);
		// AppConstants.screenWidth holds the screen width in pixels here; 0 means it has not been
		// measured yet.
		screenWidth = AppConstants.screenWidth;
		// The display is measured only while the stored width is still 0, and width and density
		// are saved for later calls; getActivity() is dereferenced, so the fragment must be
		// attached.
		if (screenWidth==0) {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			AppConstants.screenWidth = dm.widthPixels;
			AppConstants.scaleRatio = dm.density;
			screenWidth = AppConstants.screenWidth;
		}
		boolean showHomeGuide = PrefsHelper.getBoolean(application,
				"guide_home", true);
		// The "guide_home" flag defaults to true and keeps the other two tabs disabled while it is
		// set; checkGuide reads the same flag again once content is shown.
		if (showHomeGuide) {
			setTabsEnabled(false);
		} else {
			setTabsEnabled(true);
		}
		// Order matters: initContent needs screenWidth for the carousel height, and bindListeners
		// measures rlShuffling after initContent has given it new layout params.
		initContent();
		setupRefresh();
		bindListeners();
		return rootView;
	}


	/**
	 * Requires the hosting activity to be AtMain; any other host makes the cast throw
	 * ClassCastException.
	 */
	void setTabsEnabled(boolean b) {
		((AtMain)getActivity()).mRlTabTribe.setEnabled(b);
		((AtMain)getActivity()).mRlTabMe.setEnabled(b);
	}

	private void checkGuide() {

		boolean showHomeGuide = PrefsHelper.getBoolean(application,
				"guide_home", true);
		// Posting to shuffleContainer runs HomeUpdateTask later on the UI thread rather than
		// inside this call; with the flag off, the notice request is sent instead.
		if (showHomeGuide)
			shuffleContainer.post(new HomeUpdateTask(this));
		else
			loadNotice();
	}

	private void setupRefresh() {

		View footerView = LayoutInflater.from(swipeRefreshLayout.getContext())
				.inflate(R.layout.recycler_footer, null);
		View headerView = LayoutInflater.from(swipeRefreshLayout.getContext())
				.inflate(R.layout.recycler_header, null);
		// Header and footer are inflated with no parent, so the inflater ignores the layout params
		// on their root elements.
		swipeRefreshLayout.setTargetScrollWithLayout(true);
		swipeRefreshLayout.setFooterView(footerView);
		swipeRefreshLayout.setHeaderView(headerView);
		swipeRefreshLayout.setOnPullRefreshListener(new HomeRefreshListener(this));
		swipeRefreshLayout.setOnPushLoadMoreListener(new HomeLoadMoreListener(this));
		// Paging restarts from page 1 every time the view is created.
		pageNumber = 1;

	}

	/**
	 * cacheControl goes to the page-1 theme request and its listeners. In the offline branch, the
	 * value "normal" sends message 1 to handler and scrolls to the top; equals is called on it
	 * there, so it must be non-null.
	 */
	void loadData(String cacheControl) {

		List<BaseRequest<?>> requests = new ArrayList<>();
		if (NetworkUtil.isNetworkAvailable(activity)) {
			startLoading();
			// Request time in seconds with a fractional part (1500 ms gives 1.5); both listener
			// pairs receive the same value.
			double timestamp = (double) System.currentTimeMillis() / 1000;
			HomeDataRequest indexRequest = new HomeDataRequest("http://m.portal.example/index/getIndexInfo",
					new HomeIndexListener(this,timestamp), new HomeIndexErrorListener(this,timestamp));
			ThemeRequest selectNormal = new ThemeRequest("http://m.portal.example/index/getSelectInfo?page=1",
					new HomeSelectListener(this,timestamp,cacheControl),
					new HomeSelectErrorListener(this,timestamp, cacheControl), cacheControl);
			requests.add(indexRequest);
			requests.add(selectNormal);
			// Both requests are queued together without retries and tagged with FragHome.class,
			// the same tag loadNotice and loadNoticeDetail use.
			RequestHelper.addRequestsNoRetry(requests, FragHome.class);
		} else {
			List<Shuffling> shufflings = cacheManager.loadList(Shuffling.HOME_SHUFFLING);
			QueryBuilder<CacheTheme> themeQuery = BasicApplication.getDaoSession(activity).getHomeThemeDao().queryBuilder();
			// AppConstants.pageNum serves as the theme page size here, as it does in
			// loadPage.
			List<CacheTheme> queryThemeList = themeQuery.offset(0).limit(AppConstants.pageNum).list();
			List<QaItem> qaList = HomeInfoCache.getInstance(activity).loadList(Shuffling.HOME_QA);
			List<ActivityItem> actList = HomeInfoCache.getInstance(activity).loadList(Shuffling.HOME_ACT);
			List<ExpertInfo> expertList = HomeInfoCache.getInstance(activity).loadList(Shuffling.HOME_EXPERT);
			// Offline, the in-memory lists are replaced only when all five cached sets are
			// non-empty. If any set is empty, the current lists are kept and startLoading runs
			// instead. The no-network toast appears in both cases.
			if (shufflings.size() > 0 && queryThemeList.size() > 0 &&
					qaList.size() > 0 && actList.size() > 0 && expertList.size() > 0) {
				Logger.debug(logTag, "NormalQa Size:" + qaList.size());
				themeList.clear();
				themeList.addAll(queryThemeList);
				shuffleList.clear();
				shuffleList.addAll(shufflings);
				activityList.clear();
				activityList.addAll(actList);
				this.qaList.clear();
				this.qaList.addAll(qaList);
				// Only the first cached expert record is used.
				expertInfo = expertList.get(0);
				if (cacheControl.equals("normal")) {
					handler.obtainMessage(1).sendToTarget();
					scrollViewExt.scrollTo(0,0);
				}
			} else {
				startLoading();
			}
			ToastUtils.showResource(application, R.string.without_network);
		}
	}

	private void bindListeners() {

		if (entryView != null)
			entryView.setOnClickListener(new HomeDoubleTapListener(this));
		// measure(0, 0) passes MeasureSpec.UNSPECIFIED on both axes, so rlShuffling reports a
		// height before any layout pass; that height is handed to the scroll color listener.
		rlShuffling.measure(0,0);
		int containerHeight = rlShuffling.getMeasuredHeight();
		if (scrollViewExt!=null)
		scrollViewExt
				.setScrollViewListener(new HomeScrollColorListener(this,containerHeight));
	}

	/**
	 * Rebinds the carousel, the activity cards and the theme list from the current shuffleList,
	 * activityList and themeList.
	 */
	final void updateViews() {
		setupShuffling();
		bindActivityViews();
		setupThemeList();
	}

	/**
	 * The lists are cleared and then replaced with new references from the cache and the DAO. An
	 * adapter built on the old themeList therefore does not see this data until setupThemeList
	 * builds a new one.
	 */
	private void loadCachedData() {
		themeList.clear();
		shuffleList.clear();
		qaList.clear();
		activityList.clear();
		shuffleList = cacheManager.loadList(Shuffling.HOME_SHUFFLING);
		QueryBuilder<CacheTheme> themeQuery = BasicApplication.getDaoSession(activity).getHomeThemeDao().queryBuilder();
		themeList = themeQuery.offset(0).limit(AppConstants.pageNum).list();
		Logger.debug(logTag,"cache theme size :" + themeList.size());
		qaList = cacheManager.loadList(Shuffling.HOME_QA);
		activityList = cacheManager.loadList(Shuffling.HOME_ACT);
		// AppConstants.lastPageCount records how many cached themes were loaded.
		AppConstants.lastPageCount = themeList.size();
		updateViews();

    }

    private void setupThemeList() {
        if (lvTheme != null && themeList.size() > 0) {
            // A new adapter is built on every call because themeList may now be a different list
            // object.
            themeAdapter = new AdTheme(getActivity(), themeList,new HomeUserClickListener(this),this);
            lvTheme.setAdapter(themeAdapter);
        }
		// The scroll view returns to the top even when no themes were bound.
		if (scrollViewExt!=null)
		scrollViewExt.scrollTo(0,0);
    }

	private void bindActivityViews() {
		// Card slots are in order 1 to 4, and activity item i goes into slot i, so activityList
		// must hold no more than four items.
		View[] views = new View[]{
				layout_strategy_1,
				layout_strategy_2,
				layout_strategy_3,
				layout_strategy_4
		};
		bindActivityItems(views, activityList);
	}

	private void bindActivityItems(View[] allActivityItems, List<ActivityItem> actList) {
		if (actList!=null && actList.size() > 0) {
			for (int i = 0; i < actList.size(); i++) {
				View iView = allActivityItems[i];
				ActivityItem item = actList.get(i);
				View downCounter = iView.findViewById(R.id.rl_down_counter);
				// The countdown block starts hidden; only the upcoming-activity branch below shows
				// it.
				downCounter
						.setVisibility(View.INVISIBLE);
				String startTime = item.getActivity_time();
				String endTime = item.getEnd_time();
				long currentTimeMillis = new Date().getTime();
				// Start and end times are turned into epoch milliseconds and compared with the
				// current time.
				long validStartTime = UiUtils.parseTimeMillis(startTime);
				long validEndTime = UiUtils.parseTimeMillis(endTime);
				RoundImageView iv_act_item = (RoundImageView)iView.findViewById(R.id.iv_act_item);

				CountdownView countdownView = (CountdownView)iView.findViewById(R.id.count_down);
				TextView tvEnd = (TextView)iView.findViewById(R.id.tv_act_alert);
				TextView tvTitle = (TextView)iView.findViewById(R.id.tv_title);
				TextView tvSubTitle = (TextView)iView.findViewById(R.id.tv_subtitle);
				if (item!=null) {
					tvTitle.setText(item.getIndex_title());
					tvSubTitle.setText(item.getFollow_num()+"人正在关注");
					if (!item.getIndex_img().isEmpty()) {
						ImageLoaderHelper.displayWithResId(item.getIndex_img(), iv_act_item,
								R.drawable.ic_def_daily3_2);
					}

					// Three cases are tried in order: ended (now at or after end), starting within
					// 28,800,000 ms, and running (strictly between start and end). With a start 2
					// hours ahead, the countdown runs 7,200,000 ms. With a start 10 hours ahead,
					// or now exactly equal to start, no case matches and tvEnd keeps its previous
					// visibility.
					if (currentTimeMillis - validEndTime >= 0) {
						// activity has ended
						tvEnd.setVisibility(View.INVISIBLE);
						downCounter.setVisibility(View.INVISIBLE);
						countdownView.reset();
					} else {
						// starts within the next 8 hours: show the countdown
						if ((currentTimeMillis- validStartTime < 0)
								&& (Math.abs(currentTimeMillis-validStartTime)
								<= 28800000L)){
							downCounter.setVisibility(View.VISIBLE);
							tvEnd.setVisibility(View.INVISIBLE);
							countdownView.start(validStartTime - currentTimeMillis);
						} else {
							// activity is running
							if (currentTimeMillis - validStartTime > 0
									&& currentTimeMillis - validEndTime < 0) {
								downCounter.setVisibility(View.INVISIBLE);
								tvEnd.setVisibility(View.VISIBLE);
								countdownView.reset();
							}

						}
					}
				}
				// The end listener is attached to every item, including those whose countdown was
				// reset, and it receives the same downCounter and tvEnd views this loop toggles.
				countdownView.setOnCountdownEndListener(new HomeCountdownListener(this,downCounter,tvEnd,countdownView));
				// Each card's click listener carries its item and its position i.
				iView.setOnClickListener(new HomeActivityClickListener(this,item,i));

			}
		}
	}

	private void initContent() {
		if (cacheManager!=null) {
			// Cached content is shown only when both the shuffle cache and the first theme page
			// are non-empty. The "home_data_cache" flag records which case happened. Without a
			// cache, the scroll view stays invisible until showContent reveals it.
			List<Shuffling> shufflings = (ArrayList<Shuffling>) cacheManager
					.loadList(Shuffling.HOME_SHUFFLING);
			QueryBuilder<CacheTheme> themeQuery = BasicApplication.getDaoSession(activity).getHomeThemeDao().queryBuilder();
			themeQuery = themeQuery.offset(0).limit(AppConstants.pageNum);
			if (shufflings.size() > 0 && themeQuery != null && themeQuery.list().size() > 0)
					{
				loadCachedData();
				PrefsHelper.putBoolean(application, "home_data_cache", true);
				loadingView.setVisibility(View.GONE);
				loadingErrorView.setVisibility(View.GONE);
			} else {
				PrefsHelper.putBoolean(application, "home_data_cache", false);
				if (scrollViewExt!=null)
				scrollViewExt.setVisibility(View.INVISIBLE);
			}
		}
		if (retryButton!=null)
		retryButton.setOnClickListener(new HomeRefreshClickListener(this));

		// The global layout listener is called on every layout pass of the tree unless it removes
		// itself.
		if (scrollViewExt!=null)
		scrollViewExt
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new HomeFirstLayoutListener(this));
		// UserVerifyTask is started anew each time the view is created.
		new UserVerifyTask(application).execute();
		// New layout params replace rlShuffling's own, fixing its height to screenWidth /
		// shuffleAspectRatio.
		rlShuffling.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int)(screenWidth /shuffleAspectRatio) ));
	}

	private void setupShuffling() {
		// With an empty shuffleList, the pager is left untouched.
		if (shuffleList.size() > 0) {
			shuffleContainer.setRelativeView(getActivity(),swipeRefreshLayout,dotContainer);
			shuffleContainer.setImageData(shuffleList);
			shuffleContainer.setViewPageTouchEvent(shuffleContainer);
		}
	}

	/**
	 * A page is requested only when AppConstants.totalNum and pageNum are both non-zero. Otherwise
	 * nothing is sent, and the state set by startLoading stays in place.
	 */
	void loadPage(int pageNumber) {
		Logger.debug(logTag, "current page: " + pageNumber);
		startLoading();
		if (AppConstants.totalNum !=0 && AppConstants.pageNum!=0) {
			// Ceiling division: totalNum 45 with pageNum 10 gives (45 + 9) / 10 = 5 pages, so page
			// 6 takes the no-more-data branch that shows the bottom tip and turns off load-more.
			int totalPage = (AppConstants.totalNum + AppConstants.pageNum - 1)/AppConstants.pageNum;
			Logger.debug(logTag,"totalPage: " + totalPage + ",step:" + AppConstants.pageNum);
			if (pageNumber <= totalPage) {
				RequestHelper.addRequest(
						new ThemeRequest("http://m.portal.example/index/getSelectInfo?page="+pageNumber,
                                new HomeLocalPageListener(this,pageNumber), new HomeNetworkErrorListener(this), ""), logTag);
			} else {
				noMoreData = true;
				refreshContainer.setVisibility(View.VISIBLE);
				iv_bottom_tip.setVisibility(View.VISIBLE);
				swipeRefreshLayout.setLoadMore(false);
			}

		}
	}

	final void refreshThemeList() {
		// pageNumber advances on every call, even when no adapter exists yet.
		pageNumber++;
		if (themeAdapter!=null) {
            themeAdapter.notifyDataSetChanged();
            lvTheme.setAdapter(themeAdapter);
            canLoadMore = true;
        }
	}
	/**
	 * Paging and loading state is shared with the callback classes. onDestroy resets noMoreData
	 * and canLoadMore, while pageNumber is reset by setupRefresh.
	 */
	String logTag = "FragHome";
	boolean noMoreData = false;
	boolean canLoadMore = true;
	int pageNumber = 1;

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.debug("debugFragHome", "onDestroy step in");
		if (swipeRefreshLayout!=null)
		swipeRefreshLayout.removeAllViews();
		if (shuffleContainer!=null)
		shuffleContainer.stopAutoSlide();
		stopLoading();
		if(handler!=null)
		handler.removeCallbacksAndMessages(null);
		noMoreData = false;
		canLoadMore = true;

	}

	int currentPage = 0;
	boolean isLoading = false;
	long lastTimestamp = 0;
	List<Shuffling> shuffleList = new ArrayList<Shuffling>();
	List<ActivityItem> activityList = new ArrayList<ActivityItem>();
	private List<Object> objectList = new ArrayList<>();
	List<QaItem> qaList = new ArrayList<QaItem>();
	List<CacheTheme> themeList = new ArrayList<CacheTheme>();
	HomeData homeConfig;
	ExpertInfo expertInfo;
	HomeInfoCache cacheManager;

	private void startLoading() {
		// Resets currentPage and posts timeoutTask 100 ms ahead; it runs only if stopLoading has
		// not removed it within that delay.
		currentPage = 0;
		isLoading = true;
		if(handler!=null && timeoutTask!=null)
		handler.postDelayed(timeoutTask, 100L);
	}

	/**
	 * Clears the refresh and load-more indicators and cancels a pending timeoutTask.
	 */
	final void stopLoading() {
		isLoading = false;
		if (swipeRefreshLayout!=null) {
			if (swipeRefreshLayout.isRefreshing()) {
				swipeRefreshLayout.setRefreshing(false);
			}
			swipeRefreshLayout.setLoadMore(false);
		}
		if(handler!=null && timeoutTask!=null)
		handler.removeCallbacks(timeoutTask);
	}

	/**
	 * Both are created with this fragment as soon as the fragment is constructed, so they exist
	 * before onCreate and are emptied of pending work in onDestroy.
	 */
	Handler handler = new HomeHandler(this);
	Runnable timeoutTask = new HomeScrollRunnable(this);

	/**
	 * Hides both loading views, reveals the scroll view, and then moves to the guide or notice
	 * step through checkGuide.
	 */
	final void showContent() {
        loadingView.setVisibility(View.GONE);
        loadingErrorView.setVisibility(View.GONE);
        scrollViewExt.setVisibility(View.VISIBLE);
		checkGuide();
    }

    final void showError() {
        loadingView.setVisibility(View.GONE);
        loadingErrorView.setVisibility(View.VISIBLE);
        scrollViewExt.setVisibility(View.INVISIBLE);
    }


	/**
	 * Strategy and circle entries each have two views sharing one action; the circle pair switches
	 * AtMain to tab 1 instead of opening an activity.
	 */
	@OnClick({R.id.tv_strategy_more, R.id.im_strategy_enter, R.id.tv_circle_more, R.id.im_circle_enter, R.id.tv_qa_more, R.id.tv_qa_expert})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_strategy_more:
			case R.id.im_strategy_enter:
				EventTracker.trackClick("100030");
				UiUtils.startActivity(activity, AtPromotionMore.class);
				break;
			case R.id.tv_circle_more:
			case R.id.im_circle_enter:
				EventTracker.trackClick("100040");
				((AtMain)getActivity()).selectTab(1);
				break;
			case R.id.tv_qa_more:
				UiUtils.startActivity(activity, AtHnbQa.class);
				break;
			case R.id.tv_qa_expert:
				startActivity(new Intent(activity, AtQA.class).putExtra("home_qa_expert", true));
				break;
		}
	}

	@Override
	public void onItemClick(Object item) {
		// The type string is checked for "theme", then "promotion", then "chineseDay", and the
		// first match picks the screen; a type with none of these opens nothing but is still
		// tracked. The getEndTime value is what gets passed on and tracked as the URL. Any
		// exception, such as one from a null type, is logged and skips the tracking.
		if (item!=null && item instanceof CacheTheme) {
			try {
				CacheTheme cacheTheme = (CacheTheme) item;
				String themeURL = cacheTheme.getType();
				if (themeURL.contains("theme")) {
					UiUtils.startThemeActivity(getActivity(),
							new String[]{cacheTheme.getEndTime(), "", ""});
				} else {
					if (themeURL.contains("promotion")) {
						UiUtils.startActivityWithStrings(getActivity(),
								AtWebViewDefault.class, new String[]{cacheTheme.getEndTime(), "", ""});
					} else {
						if (themeURL.contains("chineseDay")) {
							UiUtils.startActivityWithStrings(getActivity(),
									AtMyDaily.class, new String[]{cacheTheme.getEndTime(), "", ""});
						}
					}
				}
				EventTracker.trackClick("100041", "url", cacheTheme.getEndTime());
				HashMap<String ,String> map = new HashMap<>();
				map.put("themeURL",cacheTheme.getEndTime());
				MobclickAgent.onEvent(getActivity(), "home_hot_theme", map);
			} catch (Exception e) {
				Logger.debug(logTag, e.getMessage());
			}
		}
	}

	ProjectProgressInfo.DataEntity projectProgress;
	String noticeId;

	private void loadNotice() {

		String url = "http://m.portal.example/Personal_Migrant/getRecentNotice";
		// The response is parsed into ProjectProgressInfo through the type token, and failures go
		// to HomeErrorLogListener.
		GsonRequest<ProjectProgressInfo> simpleRequest = new GsonRequest<>(
				url, new ProjectProgressInfoTypeToken(this), new ProjectInfoListener(this),
				new HomeErrorLogListener(this));
		RequestHelper.addRequest(simpleRequest, FragHome.class);
	}

	final void showProjectDialog() {
		// projectProgress and its msg are dereferenced without checks, so both must be set before
		// this runs.
		final Dialog dialog = new AlertDialog.Builder(getActivity(),
				R.style.project_dialog).create();
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_project_progress, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// The content view is set on the window after show(), replacing the layout the AlertDialog
		// installs when first shown.
		dialog.getWindow().setContentView(layout);

		ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close);
		Button btn_check = (Button) layout.findViewById(R.id.btn_check);
		TextView tv_project_name = (TextView) layout
				.findViewById(R.id.tv_project_name);
		TextView tv_step_one = (TextView) layout.findViewById(R.id.tv_step_one);
		TextView tv_step_two = (TextView) layout.findViewById(R.id.tv_step_two);
		TextView tv_step_three = (TextView) layout
				.findViewById(R.id.tv_step_three);
		TextView tv_progress_right = (TextView) layout
				.findViewById(R.id.tv_progress_right);

		TextView tv_wenan = (TextView) layout.findViewById(R.id.tv_wenan);

		RelativeLayout rl_progress_container = (RelativeLayout) layout
				.findViewById(R.id.rl_progress_container);
		RelativeLayout rl_detail_container = (RelativeLayout) dialog
				.findViewById(R.id.ll_detail_container);
		LinearLayout ll_done = (LinearLayout) layout.findViewById(R.id.ll_done);

		List<ProjectProgressInfo.DataEntity.MsgEntity.UserStepEntity> userStep =projectProgress.msg.userStep;

		// Three steps fill the step labels, and the third step's status "1" or "4" picks the
		// right-hand text; any other status leaves it unchanged. A single step hides the progress
		// and detail blocks and shows ll_done, and any other size changes neither.
		if (userStep != null && userStep.size() == 3) {
			tv_step_one.setText(userStep.get(0).name);
			tv_step_two.setText(userStep.get(1).name);
			tv_step_three.setText(userStep.get(2).name);
			if ("1".equals(userStep.get(2).status)) {
				tv_progress_right.setText("待进行");
			} else if ("4".equals(userStep.get(2).status)) {
				tv_progress_right.setText("成功");

			}
		} else if (userStep != null && userStep.size() == 1) {
			rl_progress_container.setVisibility(View.GONE);
			rl_detail_container.setVisibility(View.GONE);
			ll_done.setVisibility(View.VISIBLE);
		}
		tv_project_name.setText(projectProgress.msg.project_name);
		// wenan is inserted into the HTML markup as-is and rendered inside a colored font span.
		tv_wenan.setText(Html.fromHtml("文案专家<font size=\"3\" color=\"#25b6ed\">"+
				projectProgress.wenan+"</font>随时在线为您服务"));
		iv_close.setOnClickListener(new HomeDialogCancelListener(this,dialog));
		btn_check.setOnClickListener(new HomeDialogWebListener(this,dialog));

	}

	final void loadNoticeDetail() {

		// noticeId is concatenated straight into the query string, so it must be set first; a null
		// becomes the text "null".
		String url = "http://m.portal.example/personal_migrant/viewNotice?noticeId=" + noticeId;
		HomeSessionRequest request = new HomeSessionRequest(this, url, new HomeStringListener(this),
				new HomeNoopErrorListener(this));
		RequestHelper.addRequest(request, FragHome.class);
	}




}
