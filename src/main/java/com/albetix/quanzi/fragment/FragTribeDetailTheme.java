/*
 * Lists one tribe's themes in a ListView, sorted hot or latest by the "type" argument, with a
 * footer view for paging. onCreateView reads the tribe id from the host AtTribeDetailNew, and
 * loadFirstPage resets all paging state and requests the first ten items. loadMore requests the
 * next offset in steps of ten until the totals held in AppConstants are reached, and appendList
 * merges each batch while skipping ids already shown. The host calls onResult to reload from the
 * first page, and the adapter callbacks open a theme or another user's profile.
 */
package com.albetix.quanzi.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.profile.AtOtherUserCenter;
import com.albetix.quanzi.activity.tribe.AtTribeDetailNew;
import com.albetix.quanzi.adapter.tribe.AdTribeDetailTheme;
import com.albetix.quanzi.base.BaseFragment;
import com.albetix.quanzi.callback.OnObjectSelectedListener;
import com.albetix.quanzi.model.tribe.TribeDetailTheme;
import com.albetix.quanzi.request.GsonRequest;
import com.albetix.quanzi.request.RequestHelper;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FragTribeDetailTheme extends BaseFragment implements AtTribeDetailNew.ResultCallback,
    AdTribeDetailTheme.ActionCallback, OnObjectSelectedListener {

  /**
   * There is one list per sort type. requestList clears both before every first-page request, and
   * appendList adds only to the list that matches sortType.
   */
  List<TribeDetailTheme.DataEntity.InfoListEntity> hotList = new ArrayList<>();
  List<TribeDetailTheme.DataEntity.InfoListEntity> latestList = new ArrayList<>();
  @Bind(R.id.lv_tribe_detail_theme)
  ListView mListView;

  /**
   * Inflated once per view. requestPage removes it when the list ends, and loadFirstPage adds it
   * back when no footer is left.
   */
  View footerView;
  AdTribeDetailTheme hotAdapter, latestAdapter;
  private String tribeId, sortType;
  /**
   * The *End flags stop all later loads once the start offset reaches the total. The canLoad*
   * flags block a second load more until appendList or onDestroyView() sets them again.
   */
  private boolean hotEnd = false, latestEnd = false;
  private boolean canLoadHot = true;
  private boolean canLoadLatest = true;

  private int hotPage = 0;
  private int latestPage = 0;
  /**
   * Count sent with each page. loadMore widens it for a short final page, and loadFirstPage sets
   * it back to 10.
   */
  private int hotNumber = 10;
  private int latestNumber = 10;

  public FragTribeDetailTheme() {
  }

  /**
   * The type becomes sortType in onCreateView: "hot" selects the hot list and any other value the
   * latest list.
   */
  public static FragTribeDetailTheme newInstance(String type) {
    FragTribeDetailTheme fragment = new FragTribeDetailTheme();
    Bundle args = new Bundle();
    args.putString("type", type);
    fragment.setArguments(args);
    return fragment;
  }


  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The host must be AtTribeDetailNew, because the cast below throws otherwise. Registering this
    // fragment lets the host call onResult.
    Logger.debug("SendTheme", "fargOnCreate");
    ((AtTribeDetailNew) getActivity()).setResultCallback(this);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    tribeId = ((AtTribeDetailNew) getActivity()).tribeId;
    sortType = getArguments().getString("type");
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_tribe_detail_theme, container, false);
    ButterKnife.bind(this, view);
    // The footer is added hidden. loadFirstPage adds it only when the footer count is 0, so it is
    // not attached twice.
    footerView = View.inflate(getActivity(), R.layout.recycler_footer, null);
    mListView.addFooterView(footerView);
    footerView.setVisibility(View.GONE);
    loadFirstPage();
    return view;
  }

  private void loadFirstPage() {
    // Any sortType other than "hot" is treated as latest. The first request always asks for
    // start=0 and number=10.
    // Paging starts afresh, as on a newly opened page: a refresh after a post reaches every theme again.
    hotPage = latestPage = 0;
    hotNumber = latestNumber = 10;
    hotEnd = latestEnd = false;
    canLoadHot = canLoadLatest = true;
    // The previous list may have ended and removed the footer; adding it back lets a reload page
    // again.
    if (mListView.getFooterViewsCount() == 0) mListView.addFooterView(footerView);
    if ("hot".equals(sortType)) {
      hotAdapter = new AdTribeDetailTheme(getActivity(), hotList, this, this);
      mListView.setAdapter(hotAdapter);
      String params =
          "?tribe_id=" + tribeId + "&start=0&number=10&sort_type=hotest";
      // Example: tribe id 7 gives the query tribe_id=7&start=0&number=10&sort_type=hotest.
      String url = "http://m.forum.example/index/getTribeThemeList" + params;
      requestList(url, "hot");
    } else {
      latestAdapter = new AdTribeDetailTheme(getActivity(), latestList, this, this);
      mListView.setAdapter(latestAdapter);
      String params =
          "?tribe_id=" + tribeId + "&start=0&number=10&sort_type=latest";
      String url = "http://m.forum.example/index/getTribeThemeList" + params;
      requestList(url, "latest");
    }
  }

  private void requestList(String url, final String type) {
    // Both lists are emptied whichever type is requested, so the first page starts from an empty
    // list.
    hotList.clear();
    latestList.clear();
    GsonRequest request =
        new GsonRequest(url, new ThemeDetailTypeToken(this), new ThemeDetailListener(this, type),
            new ThemeRequestErrorListener(this));
    RequestHelper.addRequest(request, this);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    mListView.setOnScrollListener(new ThemeScrollListener(this));
  }

  /**
   * Each call serves only the list matching sortType, and only when that list has not ended and no
   * earlier load-more is pending. The canLoad flag is cleared before the request, so repeated
   * scroll events send a single request.
   */
  final void loadMore() {
    String url;
    // 加载hot主题
    if ("hot".equals(sortType) && !hotEnd) {
      if (canLoadHot) {
        canLoadHot = false;
        // The counter is pre-incremented, so the first load-more asks for start 10, the next for
        // 20, and so on.
        int pageStartHot = ++hotPage * 10;
        int totalPageHot = AppConstants.hotTotal;
        Logger.debug("loadMoreTheme", "pageStartHot:" + pageStartHot);
        // A short last page widens the count. With a total of 25 and start 20, number becomes 25 -
        // 20 + 1 = 6. Otherwise number keeps its last value.
        if (pageStartHot < totalPageHot && totalPageHot - pageStartHot < 10
            && totalPageHot - pageStartHot > 0) {
          hotNumber = totalPageHot - pageStartHot + 1;
        }
        String params = "?tribe_id="
            + tribeId
            + "&start="
            + pageStartHot
            + "&number="
            + hotNumber
            + "&sort_type=hotest";
        url = "http://m.forum.example/index/getTribeThemeList" + params;
        requestPage(pageStartHot, totalPageHot, url, "hotTheme");
      }
    }
    // 加载最新主题
    if ("latest".equals(sortType) && !latestEnd) {
      if (canLoadLatest) {
        canLoadLatest = false;
        int pageStartLatest = ++latestPage * 10;
        int totalPageLatest = AppConstants.totalCount;
        Logger.debug("loadMoreTheme", "pageStartLatest:" + pageStartLatest);
        if (pageStartLatest < totalPageLatest && totalPageLatest - pageStartLatest < 10
            && totalPageLatest - pageStartLatest > 0) {
          latestNumber = totalPageLatest - pageStartLatest + 1;
        }
        String params = "?tribe_id="
            + tribeId
            + "&start="
            + pageStartLatest
            + "&number="
            + latestNumber
            + "&sort_type=latest";
        url = "http://m.forum.example/index/getTribeThemeList" + params;
        requestPage(pageStartLatest, totalPageLatest, url, "latestTheme");
      }
    }
  }

  /**
   * A total of 0 sends nothing and marks nothing ended. Once start >= total, the list is marked
   * ended, a toast shows and the footer is removed. This request is tagged with getActivity(), not the
   * fragment.
   */
  private void requestPage(int pageStartHot, int totalPageHot, String url, final String type) {
    if (totalPageHot != 0) {
      Logger.debug("loadMoreTheme", "totalPage: " + totalPageHot + " ,page:" + pageStartHot);
      if (pageStartHot < totalPageHot) {
        GsonRequest request =
            new GsonRequest(url, new ThemeMoreTypeToken(this), new ThemeMoreListener(this),
                new ThemeMoreErrorListener(this));
        RequestHelper.addRequest(request, getActivity());
      } else {
        if (type.equals("hotTheme")) {
          hotEnd = true;
        } else {
          latestEnd = true;
        }
        ToastUtils.show(application, "没有更多数据了");
        mListView.removeFooterView(footerView);
      }
    } else if (type.equals("hotTheme")) {
      // With no known total, the page increment made in loadMore is undone and the flag released,
      // so the next scroll retries the same offset.
      hotPage--;
      canLoadHot = true;
    } else {
      latestPage--;
      canLoadLatest = true;
    }
  }

  /**
   * Removes from the incoming batch every entry whose detail_info id already appears in the
   * current list, then appends the rest, notifies the adapter and releases the load-more flag.
   * Example: current ids 1, 2, 3 and batch ids 3, 4 append only 4. The incoming list is edited in
   * place through its iterator.
   */
  void appendList(List<TribeDetailTheme.DataEntity.InfoListEntity> list) {
    if ("hot".equals(sortType)) {
      for (Iterator<TribeDetailTheme.DataEntity.InfoListEntity> iterator = list.iterator();
          iterator.hasNext(); ) {
        TribeDetailTheme.DataEntity.InfoListEntity entity = iterator.next();
        for (TribeDetailTheme.DataEntity.InfoListEntity hotListInfo : hotList) {
          if (hotListInfo.detail_info.id.equals(entity.detail_info.id)) {
            Logger.debug("ThemeListTemp", "remove-->hotListInfo:" + entity.title);
            iterator.remove();
          }
        }
      }
      hotList.addAll(list);
      Logger.debug("ThemeList", "hotList:" + hotList.size());
      if (null != hotAdapter) {
        hotAdapter.notifyDataSetChanged();
      }
      canLoadHot = true;
    } else {
      for (Iterator<TribeDetailTheme.DataEntity.InfoListEntity> iterator = list.iterator();
          iterator.hasNext(); ) {
        TribeDetailTheme.DataEntity.InfoListEntity entity = iterator.next();
        for (TribeDetailTheme.DataEntity.InfoListEntity latestListInfo : latestList) {
          if (latestListInfo.detail_info.id.equals(entity.detail_info.id)) {
            Logger.debug("ThemeListTemp", "remove-->latestListInfo:" + entity.title);
            iterator.remove();
          }
        }
      }
      latestList.addAll(list);
      Logger.debug("ThemeListTemp", "latest:" + latestList.size());
      if (null != latestAdapter) {
        latestAdapter.notifyDataSetChanged();
      }
      canLoadLatest = true;
    }
    footerView.setVisibility(View.GONE);
  }

  @Override public void onAction(Object content) {
    // Handles only InfoListEntity content. The click is tracked under a different event id for
    // each sort type, then the theme's link opens. Any exception thrown along the way is logged
    // and swallowed.
    if (null != content && content instanceof TribeDetailTheme.DataEntity.InfoListEntity) {
      try {
        TribeDetailTheme.DataEntity.InfoListEntity theme =
            (TribeDetailTheme.DataEntity.InfoListEntity) content;
        if ("hot".equals(sortType)) {
          EventTracker.trackClick("103023", "url", theme.link);
        } else {
          EventTracker.trackClick("103024", "url", theme.link);
        }
        UiUtils.startThemeActivity(getActivity(), new String[] { theme.link, "", "" });
      } catch (Exception e) {
        Logger.debug("debug", e.getMessage());
      }
    }
  }

  @Override public void onSelected(Object content) {
    if (null != content && content instanceof TribeDetailTheme.DataEntity.InfoListEntity) {
      TribeDetailTheme.DataEntity.InfoListEntity entity =
          (TribeDetailTheme.DataEntity.InfoListEntity) content;
      // The profile opens only for a different user: the author id is compared with the id field
      // read from the stored user info JSON. A null author id opens nothing.
      String id = entity.user_info.id;
      String currentUser =
          QuanziDataUtils.getDataField(PrefsHelper.getString(application, "key_user_info_json", ""),
              "id");
      if (null != id && !id.equals(currentUser)) {
        UiUtils.startActivityWithString(getActivity(), AtOtherUserCenter.class, id);
      }
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
    // Releases the load-more flags so a recreated view can page. The end flags and page counters
    // stay until loadFirstPage resets them.
    canLoadHot = true;
    canLoadLatest = true;
  }

  /**
   * The host calls this after the registration in onCreate. It reloads from the first page with
   * fresh paging state.
   */
  @Override public void onResult() {
    Logger.debug("SendTheme", "refreshing");
    loadFirstPage();
  }
}
