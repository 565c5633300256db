/*
 * Click handler for one banner: it records the click with the app tracker and the Umeng agent,
 * then opens the banner URL either as a theme screen or in the web view activity.
 */
package com.albetix.quanzi.view.hnbview;

import android.view.View;

import com.albetix.quanzi.activity.AtWebViewDefault;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class BannerClickListener implements View.OnClickListener {
  final HnbAutoViewPager pager;
  final String url;
  final int position;

  BannerClickListener(HnbAutoViewPager pager, String url, int position) {
    this.pager = pager;
    this.url = url;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    String[] p = new String[3];
    Logger.debug("debugShuffling", "debug shuffling: " + url);
    p[0] = url;
    p[1] = "";
    p[2] = "1";
    // The event id appends the one-based position, so position 0 sends 100051.
    EventTracker.trackClick("10005" + (position + 1), "url", p[0]);
    HashMap<String, String> itemMap = new HashMap<String, String>();
    itemMap.put("page", "ID:" + position);
    itemMap.put("url", p[0]);
    MobclickAgent.onEvent(pager.activity, "home_banner", itemMap);
    // Only URLs containing theme/detail go to the theme screen; all others open in
    // AtWebViewDefault with two empty extra strings.
    if (p[0].contains("theme/detail")) {
      UiUtils.startThemeActivity(pager.activity, p);
    } else {
      UiUtils.startActivityFromContext(
          pager.activity,
          AtWebViewDefault.class,
          new String[] {
              p[0], "", ""
          });
    }
  }
}
