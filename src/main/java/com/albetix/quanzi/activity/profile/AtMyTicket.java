/*
 * Shows the user's coupons in three groups, unused, expired and used, with each group's count in
 * its tab title. onCreate binds the views, then loadTickets either queues three NoticeListRequest
 * calls whose listeners receive the results, or, with no network, fills the three lists from
 * TicketCache and posts message 100 to TicketHandler. initViews then adds the tabs. Tapping a
 * coupon opens its jump URL in AtWebViewDefault.
 */
package com.albetix.quanzi.activity.profile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albetix.greendao.DaoSession;
import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebViewDefault;
import com.albetix.quanzi.adapter.TabPagerAdapter;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.cache.TicketCache;
import com.albetix.quanzi.callback.OnItemClickListener;
import com.albetix.quanzi.model.Ticket;
import com.albetix.quanzi.request.NoticeListRequest;
import com.albetix.quanzi.request.RequestHelper;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.view.hnbview.GifMovieView;

import java.util.ArrayList;
import java.util.List;

public class AtMyTicket extends BaseActivity implements OnItemClickListener
{
	//Tabview
	@Bind(R.id.viewpager) ViewPager viewPager;
	@Bind(R.id.tabLayout) TabLayout tabLayout;
	@Bind(R.id.tv_actionbar_right) TextView tv_actionbar_right;
	@Bind(R.id.tv_actionbar_left) TextView tv_actionbar_left;
	@Bind(R.id.ib_back) ImageButton ib_back;
	@Bind(R.id.gif_loading) GifMovieView gif_loading;

	boolean unusedLoaded = false;
	boolean expiredLoaded = false;
	boolean usedLoaded = false;

	/**
	 * These are the tab labels with counts; the offline path in loadTickets rewrites them in the
	 * order unused, expired, used.
	 */
	String[] tabTitles = new String[]{"未使用(0)","已过期(0)","已使用(0)"};

	TabPagerAdapter pagerAdapter;
	private Activity activity;

	List<Ticket>  expiredTickets  = new ArrayList<>();
	List<Ticket>  unusedTickets   = new ArrayList<>();
	List<Ticket>  usedTickets     = new ArrayList<>();

	private DaoSession daoSession = BasicApplication.getDaoSession(BasicApplication.getAppContext());

	@Override
	public int getContentViewId()
	{
		return R.layout.layout_at_ticket;
	}


	@Override
	public String getActionBarTitle()
	{
		// The title is set instead through tv_actionbar_left in initViews.
		return null;
	}


	/**
	 * The handler is built when the instance is constructed, as daoSession is above, before
	 * onCreate runs.
	 */
	Handler handler = new TicketHandler(this);
	TicketCache ticketManager;

	/**
	 * 物品列表页
	 * 优惠券
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		UiUtils.setStatusBarColor(this);
		// Views must be bound before loadTickets, which uses gif_loading, and before initViews.
		ButterKnife.bind(this);
		// This is set before TicketCache.getInstance and loadTickets, which both use it.
		activity = this;

		ticketManager = TicketCache.getInstance(activity);
		loadTickets();
		// loadTickets runs first; a message it posts offline is handled on the main looper only
		// after onCreate returns, by which time initViews has added the tabs.
		initViews();
	}


	/**
	 * 获取服务器票券信息
	 */
	final void loadTickets()
	{
		if(NetworkUtil.isNetworkAvailable(this))
		{
			List requestlist = new ArrayList<>();

			gif_loading.setVisibility(View.VISIBLE);
			// Request argument 1 feeds the unused listeners, 3 the expired ones and 2 the used
			// ones; each request has its own error listener.
			requestlist.add(new NoticeListRequest(this.getApplication(), Ticket.getRequestUrl(1), new UnusedTicketListener(this), new UnusedTicketErrorListener(this)));
			requestlist.add(new NoticeListRequest(this.getApplication(), Ticket.getRequestUrl(3), new ExpiredTicketListener(this), new ExpiredTicketErrorListener(this)));
			requestlist.add(new NoticeListRequest(this.getApplication(), Ticket.getRequestUrl(2), new UsedTicketListener(this), new UsedTicketErrorListener(this)));
			// 将请求加入请求队列
			RequestHelper.addRequests(requestlist, activity);
		}
		else
		{
			// 使用离线功能
			usedTickets.clear();
			// The lists are cleared first so a repeated call does not add the cached coupons
			// twice.
			unusedTickets.clear();
			expiredTickets.clear();

			usedTickets.addAll(TicketCache.getInstance(activity).loadTickets(Ticket.TICKET_USED));
			unusedTickets.addAll(TicketCache.getInstance(activity).loadTickets(Ticket.TICKET_UNUSED));
			expiredTickets.addAll(TicketCache.getInstance(activity).loadTickets(Ticket.TICKET_EXPIRED));

			// When all three lists are empty, the titles stay at zero, the loading view keeps its
			// state and no message is posted. For example, 2 unused, 0 expired and 5 used coupons
			// give 未使用(2), 已过期(0) and 已使用(5).
			if(usedTickets.size() > 0 || unusedTickets.size() > 0 || expiredTickets.size() > 0)
			{
				tabTitles[0] = "未使用(" + unusedTickets.size() + ")";
				tabTitles[1] = "已过期(" + expiredTickets.size() + ")";
				tabTitles[2] = "已使用(" + usedTickets.size() + ")";
				gif_loading.setVisibility(View.INVISIBLE);
				handler.obtainMessage(100).sendToTarget();
			}
			// The no-network toast is shown whether or not cached coupons were found.
			ToastUtils.show(activity.getApplication(), activity.getString(R.string.without_network));
		}
	}


	/**
	 * 初始化活动界面
	 */
	final void initViews()
	{
		tv_actionbar_right.setVisibility(View.INVISIBLE);
		tv_actionbar_left.setText("优惠券");
		ib_back.setOnClickListener(new BackClickListener(this));

		// The tabs start with zero counts, matching the initial tabTitles.
		tabLayout.addTab(tabLayout.newTab().setText("未使用(0)"));
		tabLayout.addTab(tabLayout.newTab().setText("已过期(0)"));
		tabLayout.addTab(tabLayout.newTab().setText("已使用(0)"));

		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager.addOnPageChangeListener(new TicketPageListener(this));
	}


	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	}


	@Override
	public	void onItemClick(Object items, int type)
	{
		if(items != null)
		{
			// Any non-null item is cast to Ticket, so callers must pass Ticket objects; a null
			// item is ignored.
			Ticket ticket = (Ticket) items;
			EventTracker.trackClick("106021", "coupon_id", ticket.getId());
			// The jump URL goes first, followed by two empty strings.
			UiUtils.startActivityWithStrings(this, AtWebViewDefault.class, new String[]{ticket.getJumpurl(), "", "" });
		}
	}
}
