/*
 * Shows the tribe theme feed in a RecyclerView with pull-to-refresh and push-to-load-more, backed
 * by TribeThemeAdapter, which reports back through the three listener interfaces this fragment
 * implements. onActivityCreated builds the list, asks the adapter for "normal" themes and starts a
 * load timer. The adapter's callbacks stop refreshing and switch between the content view and the
 * error view. The loading flag, refreshRunnable and page are package-visible, so the helper
 * classes in this package can reach them. Item clicks are routed by action code to the theme page,
 * the user center or the tribe detail.
 */
package com.albetix.quanzi.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.albetix.greendao.CacheHomeTheme;
import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.theme.AtPostTheme;
import com.albetix.quanzi.activity.tribe.AtTribeDetailNew;
import com.albetix.quanzi.adapter.tribe.TribeThemeAdapter;
import com.albetix.quanzi.base.BaseFragment;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.callback.IndexedItemListener;
import com.albetix.quanzi.callback.OnItemClickListener;
import com.albetix.quanzi.callback.OnTextResultListener;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.view.DividerItemDecoration;
import com.albetix.quanzi.view.hnbview.AutoLoadRecyclerView;
import com.albetix.quanzi.view.hnbviewgroup.SuperSwipeRefreshLayout;
import com.albetix.quanzi.view.showtipsview.GuideTipsView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class FragTribe extends BaseFragment
        implements OnTextResultListener, IndexedItemListener, OnItemClickListener {

    /**
     * Theme page URLs are built as this prefix, then the theme id, then ".html".
     */
    private static String themeUrlPrefix = "http://m.forum.example/theme/detail/";
    TribeThemeAdapter tribeAdapter;
    @Bind(R.id.swipe)
    SuperSwipeRefreshLayout swipe;
    @Bind(R.id.ib_publish)
    ImageButton ib_pub;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.loading_pager)
    RelativeLayout loadingView;
    @Bind(R.id.rl_loading_pager_error)
    RelativeLayout loadingErrorView;
    private String sortType = "";
    private float scrollOffset = 0;

    public FragTribe() {
    }

    public static FragTribe newInstance() {
        return new FragTribe();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is filled from getActivity() only when it is still null. Later inflation and navigation
        // use this field.
        if (activity == null) {
            activity = getActivity();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tribe, container, false);
        // This must run before any @Bind field below is touched.
        bindButterKnife(view);
        // The error panel starts hidden and is revealed only by showErrorView.
        if (loadingErrorView != null) {
            loadingErrorView.setVisibility(View.GONE);
        }
        // The guide flag defaults to true, so TribeDelayedRefresh is queued on the UI thread
        // through ib_pub until showGuide clears the flag.
        if (PrefsHelper.getBoolean(application, "guide_tribe_new", true)) {
            ib_pub.post(new TribeDelayedRefresh(this));
        }
        return view;

    }

    /**
     * Shows a one-time tip circled on the publish button, then stores false so that onCreateView
     * stops queueing it.
     */
    final void showGuide() {
        GuideTipsView guideTipsView = new GuideTipsView(getActivity());
        guideTipsView.setBackgroundAlpha(110).setDisplayOnce(true).setCloseOnTouch(true)
                .setCircleColor(R.color.Blue)
                .setTarget(ib_pub)
                .setImage(R.mipmap.guide_send_theme)
                .build().show(getActivity());
        PrefsHelper.putBoolean(application, "guide_tribe_new", false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSwipeRefresh();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(false);
        recycler.addItemDecoration(new DividerItemDecoration(activity, R.drawable.rcv_divider));
        recycler.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        tribeAdapter = new TribeThemeAdapter(getActivity(), this, this, this, recycler);
        recycler.setAdapter(tribeAdapter);
        // reloadTheme requests the first batch. startLoad then resets page to 0 and posts the load
        // timer, which stopRefreshing cancels once the adapter reports back.
        tribeAdapter.reloadTheme("normal");
        startLoad();
    }

    public void initSwipeRefresh() {
        // Header and footer are two separate instances inflated from the same recycler_footer
        // layout, with no parent.
        View footerView = LayoutInflater.from(activity).inflate(R.layout.recycler_footer, null);
        View headerView = LayoutInflater.from(activity).inflate(R.layout.recycler_footer, null);
        swipe.setTargetScrollWithLayout(true);
        swipe.setFooterView(footerView);
        swipe.setHeaderView(headerView);
        swipe.setOnPullRefreshListener(new TribeRefreshListener(this));
        swipe.setOnPushLoadMoreListener(new TribeLoadMoreListener(this));
    }

    @Override
    public void onResult(String s) {
        // Resets the static load-more flag shared by every AutoLoadRecyclerView before refreshing
        // stops.
        AutoLoadRecyclerView.isLoadingMore = false;
        stopRefreshing();
        // Only the exact string "no_cache" switches to the error view; a null or any other result
        // just stops refreshing.
        if (s != null && s.equals("no_cache")) {
            showErrorView();
        }

    }

    @Override
    public void onItemChanged(int pos, Object content) {
        stopRefreshing();
        // Only content equal to "theme" reveals the list; pos is ignored.
        if (content != null && content.equals("theme")) {
            showContent();
        }

    }

    @Override
    public void onItemError(int pos, String content) {
        ToastUtils.show(application, getString(R.string.without_network));
        stopRefreshing();
    }

    /**
     * Calls stopLoad only while a load is flagged, then ends load-more and any running refresh.
     * The null check covers calls that arrive while swipe is unbound.
     */
    public void stopRefreshing() {
        if (this.loading) {
            stopLoad();
        }
        if (swipe != null) {
            swipe.setLoadMore(false);
            if (swipe.isRefreshing()) {
                swipe.setRefreshing(false);
            }
        }
    }

    @OnClick(R.id.ib_publish)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_publish:
                EventTracker.trackClick("101030");
                UiUtils.startActivityIfLoggedIn(activity, AtPostTheme.class, false, "AtPostTheme", null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(Object content, int position) {
        // position acts as an action code from the adapter, not a list index: 0 opens the theme
        // page, 1 opens the author's user center, 5 opens the tribe detail, and any other code is
        // ignored.
        switch (position) {
            //跳转到主题详情
            case 0:
                CacheHomeTheme theme = ((CacheHomeTheme) content);
                HashMap<String, Object> params = new HashMap<>();
                params.put("themeID", theme.getThemeId());
                // For theme id 42 the URL is the prefix followed by "42.html".
                params.put("themeUrl", themeUrlPrefix + theme.getThemeId() + ".html");
                MobclickAgent.onEvent(getActivity(), "tribe_other_theme");
                UiUtils.startThemeActivity(getActivity(), new String[]{themeUrlPrefix + theme.getThemeId() + ".html", "", ""});
                break;
            //跳转到用户主页
            case 1:
                CacheHomeTheme authorTheme = (CacheHomeTheme) content;
                UiUtils.startUserCenter(activity, authorTheme.getUserId());
                break;
            case 5:
                CacheHomeTheme tribeTheme = (CacheHomeTheme) content;
                String id = tribeTheme.getTribeId();
                UiUtils.startActivityWithString(activity, AtTribeDetailNew.class, id);
                break;

            default:
                break;
        }
    }

    final void showContent() {
        loadingView.setVisibility(View.GONE);
        loadingErrorView.setVisibility(View.GONE);
        recycler.setVisibility(View.VISIBLE);
        ib_pub.setVisibility(View.VISIBLE);
    }

    /**
     * The recycler becomes INVISIBLE rather than GONE, so it keeps its space. The retry button
     * gets a new TribeRefreshClickListener each time this runs.
     */
    final void showErrorView() {
        loadingView.setVisibility(View.GONE);
        loadingErrorView.setVisibility(View.VISIBLE);
        recycler.setVisibility(View.INVISIBLE);
        View btn_try = loadingErrorView.findViewById(R.id.btn_try);
        btn_try.setOnClickListener(new TribeRefreshClickListener(this));
    }

    /**
     * Shared load state. loading marks a running timer, refreshRunnable is the TribeLoadTimer that
     * startLoad posts, and startLoad resets page to 0.
     */
    boolean loading = false;
    Runnable refreshRunnable = new TribeLoadTimer(this);
    int page = 0;

    final void startLoad() {
        page = 0;
        loading = true;
        // The first tick runs 100 ms later on the application's main handler; nothing is posted if
        // either the handler or the runnable is null.
        if (BasicApplication.getMainHandler() != null && refreshRunnable != null) {
            BasicApplication.getMainHandler().postDelayed(refreshRunnable, 100);
        }
    }

    /**
     * Clears the flag and both swipe indicators, and removes any pending post of refreshRunnable
     * from the main handler.
     */
    final void stopLoad() {
        loading = false;
        if (swipe != null) {
            if (swipe.isRefreshing()) {
                swipe.setRefreshing(false);
            }
            swipe.setLoadMore(false);
        }
        if (BasicApplication.getMainHandler() != null && refreshRunnable != null) {
            BasicApplication.getMainHandler().removeCallbacks(refreshRunnable);
        }
    }
}
