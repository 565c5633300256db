/*
 * Shows one category of promotions in a CustomListView. loadData takes the promotion JSON cached
 * in preferences, and parseData splits it by type into three sublists. onCreateView then picks a
 * list from the type argument and sets an adapter only when that list has items. When no JSON is
 * cached, a network request starts instead, so the list is still empty when the view is created.
 * onDetach clears the support Fragment's child manager field by reflection.
 */
package com.albetix.quanzi.fragment;

import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albetix.quanzi.R;
import com.albetix.quanzi.adapter.promotion.AdPromotion;
import com.albetix.quanzi.model.Promotion;
import com.albetix.quanzi.network.SimpleRequestTask;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.view.hnbview.CustomListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FragPromotionMore extends Fragment {
  private String type;
  Application application;

  CustomListView listView;
  private AdPromotion adapter;
  private List<Promotion> promoList = new ArrayList<Promotion>();
  private List<Promotion> twoList = new ArrayList<Promotion>();
  private List<Promotion> threeList = new ArrayList<Promotion>();
  private List<Promotion> fourList = new ArrayList<Promotion>();

  long timestamp = 0;
  int count = 0;

  public interface Listener {
    public void onRefresh();
  }

  Listener listener;

  /**
   * The type is stored under params1, which onCreate reads back; a fragment built without
   * arguments fails there.
   */
  public static FragPromotionMore newInstance(String type) {
    Bundle args = new Bundle();
    args.putString("params1", type);
    FragPromotionMore fragment = new FragPromotionMore();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    type = getArguments().getString("params1");
    application = getActivity().getApplication();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Runs before inflation. A cache hit fills the lists synchronously, while a cache miss leaves
    // them empty, so no adapter is set below.
    loadData();

    listView = (CustomListView) inflater.inflate(
        R.layout.fragment_promotion_more, container, false);
    // Mapping: two shows class items, three shows interview, four shows topic, and any other value
    // shows the full list. A null type throws here.
    if (type.equals("two")) {
      if (twoList != null && twoList.size() > 0) {
        adapter = new AdPromotion(
            getActivity(), twoList);
        listView.setAdapter(adapter);
      }
    } else if (type.equals("three")) {
      if (threeList != null && threeList.size() > 0) {
        adapter = new AdPromotion(
            getActivity(), threeList);
        listView.setAdapter(adapter);
      }
    } else if (type.equals("four")) {
      if (fourList != null && fourList.size() > 0) {
        adapter = new AdPromotion(
            getActivity(), fourList);
        listView.setAdapter(adapter);
      }
    } else {
      if (promoList != null && promoList.size() > 0) {
        adapter = new AdPromotion(
            getActivity(), promoList);
        listView.setAdapter(adapter);
      }
    }

    setRefreshListener();
    return listView;
  }

  private void setRefreshListener() {
    listView.setonRefreshListener(new PromotionRefreshListener(this));
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  public void loadData() {
    String json = PrefsHelper.getString(
        application, "promotion_more2_json", "");
    // The default '' means nothing is cached, which sends the request instead.
    if (!json.isEmpty()) {
      parseData(json);
    } else {
      SimpleRequestTask task = new SimpleRequestTask(getActivity(),
          new PromotionResponseCallback(this));
      task.execute("http://m.portal.example/cnd/getAllActivityInfo", "");
    }

  }

  public void parseData(String result) {
    // promoList receives a new list, while the three sublists are cleared and refilled in place,
    // so an adapter built on a sublist keeps seeing that same list object.
    promoList = QuanziDataUtils.parseBannerList(result);
    twoList.clear();
    threeList.clear();
    fourList.clear();
    for (Promotion promo : promoList) {
      // Example: a topic item lands in fourList; an item of any other type stays only in
      // promoList. An item with a null type throws here.
      if (promo.getType().equals("class")) {
        twoList.add(promo);
      } else if (promo.getType().equals("interview")) {
        threeList.add(promo);
      } else if (promo.getType().equals("topic")) {
        fourList.add(promo);
      }
    }
  }

  public void setListener(Listener onRefreshListener) {
    listener = onRefreshListener;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    try {
      // Sets Fragment's private mChildFragmentManager to null by reflection. If the support
      // library has no such field, the detach fails with a RuntimeException.
      Field childFragmentManager = Fragment.class
          .getDeclaredField("mChildFragmentManager");
      childFragmentManager.setAccessible(true);
      childFragmentManager.set(this, null);

    } catch (NoSuchFieldException e) {
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }
}
