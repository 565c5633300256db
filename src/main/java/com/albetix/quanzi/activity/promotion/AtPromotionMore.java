/*
 * Hosts a four-tab pager of promotions that is built once JSON for it is stored in preferences
 * under promotion_more2_json. On create it reads the start tab from the intent and then takes one
 * of three paths: it uses stored JSON, downloads it through SimpleRequestTask and
 * PromotionDataCallback, or shows a toast and closes when offline. Both data paths post message 10
 * to PromotionMoreHandler, which calls setupViewPager and notifies the adapter. onRefresh, called
 * through the fragments' listener, rebuilds the pager only when the stored JSON differs from
 * cachedJson.
 */
package com.albetix.quanzi.activity.promotion;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.adapter.promotion.PromotionPagerAdapter;
import com.albetix.quanzi.fragment.FragPromotionMore;
import com.albetix.quanzi.network.SimpleRequestTask;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 推荐活动：更多
 * 
 */
public class AtPromotionMore extends FragmentActivity implements
		FragPromotionMore.Listener {
	@Bind(R.id.tab_layout)
	TabLayout tab_layout;
	@Bind(R.id.viewpager)
	ViewPager viewpager;
	/**
	 * Page that setupViewPager selects, taken from the promotion_more2_index extra; it is 0 when
	 * there is no intent or no extra.
	 */
	private int tabIndex = 0;
	/**
	 * Stored JSON as of onCreate or the last rebuild; onRefresh compares preferences against it to
	 * decide whether anything changed.
	 */
	private String cachedJson = "";
	Application application;
	private String[] tabTitles = {"所有", "课堂", "访谈", "话题"};
	PromotionPagerAdapter pagerAdapter;
	/**
	 * Created with the field on the main thread, so message 10 is handled there after the current
	 * callback returns.
	 */
	Handler handler = new PromotionMoreHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_at_promotion_more);
		UiUtils.setStatusBarColor(this);
		ButterKnife.bind(this);
		application = getApplication();
		Intent intent = getIntent();
		if (intent != null) {
			tabIndex = intent.getIntExtra("promotion_more2_index", 0);
		}
		cachedJson = PrefsHelper.getString(application, "promotion_more2_json",
				"");
		initActionBar();
		loadTabData();
		// Message 10 from loadTabData is handled only after onCreate returns, so these tabs and
		// the page listener exist before setupViewPager runs.
		setupTabs();
	}
	
	private void setupTabs() {
		for (String title : tabTitles) {
			TabLayout.Tab tab = UiUtils.createTab(this, tab_layout, title);
			tab_layout.addTab(tab);
		}
		viewpager.addOnPageChangeListener(new PromotionPageListener(this));
	}

	private void loadTabData() {
		// Reads preferences into a local that shadows the field, so this check does not change
		// cachedJson.
		String cachedJson = PrefsHelper.getString(application, "promotion_more2_json", "");
		if (!cachedJson.isEmpty()) {
			tab_layout.setVisibility(View.VISIBLE);
			// With cached data the tabs show at once; after a download, PromotionDataCallback
			// shows them instead.
			handler.obtainMessage(10).sendToTarget();
		} else if (NetworkUtil.isNetworkAvailable(this)) {
			new SimpleRequestTask(this, new PromotionDataCallback(this)).execute(
					"http://m.portal.example/cnd/getAllActivityInfo", "");
		} else {
			ToastUtils.showResource(application, R.string.net_error_remind);
			finish();
		}
	}

	final void setupViewPager() {
		pagerAdapter = new PromotionPagerAdapter(getSupportFragmentManager(), this);
		viewpager.setAdapter(pagerAdapter);
		// setupWithViewPager fills the tabs from the adapter; setTabsFromPagerAdapter before it left the
		// library's observer half-moved, so that a rebuild on refresh threw.
		tab_layout.setupWithViewPager(viewpager);
		tab_layout.setTabMode(TabLayout.MODE_FIXED);
		tab_layout.setTabTextColors(Color.LTGRAY, getResources().getColor(R.color.btn_bkg_default_blue));
		// Smooth-scrolls to tabIndex; ViewPager clamps an index beyond the adapter's range.
		viewpager.setCurrentItem(tabIndex, true);
	}

	private void initActionBar() {
		TextView tv_left_actionbar = (TextView) findViewById(R.id.tv_left_actionbar);
		tv_left_actionbar.setText(R.string.home_activity_title);
		View ib_back = findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public void onBackPressed() {
		finish();
		// The transition is set after finish so that it applies to this activity closing.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UiUtils.fixInputMethodLeak(application);
	}

	@Override
	public void onRefresh() {
		// Case is ignored in the comparison; when the JSON is unchanged, a no-more-data toast
		// appears and nothing is rebuilt.
		if (!cachedJson.equalsIgnoreCase(PrefsHelper.getString(application,
				"promotion_more2_json", ""))) {
			if (!isFinishing()) {
				setupViewPager();
			}
			pagerAdapter.notifyDataSetChanged();
			// Updated only after a rebuild, so the next refresh compares against the data now
			// shown.
			cachedJson = PrefsHelper.getString(application,
					"promotion_more2_json", "");
		} else {
			ToastUtils.showResource(application, R.string.refresh_no_more_data);
		}
	}
}
