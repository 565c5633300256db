/*
 * Appends a further page of theme entries through appendList. A null response, null data or an
 * empty list returns without touching the fragment.
 */
package com.albetix.quanzi.fragment;

import com.android.volley.Response;
import com.albetix.quanzi.model.tribe.TribeDetailTheme;
import com.albetix.quanzi.model.tribe.TribeDetailTheme.DataEntity.InfoListEntity;

import java.util.List;

class ThemeMoreListener implements Response.Listener {
  final FragTribeDetailTheme theme;

  ThemeMoreListener(FragTribeDetailTheme theme) {
    this.theme = theme;
  }

@Override
public void onResponse(Object object) {
    handleThemeList((TribeDetailTheme) object);
}


public void handleThemeList(TribeDetailTheme response) {
    if (response == null || response.data == null) {
      return;
    }
		List<InfoListEntity> list = response.data.infoList;
    // A null or empty list returns early, so appendList only ever receives entries.
    if (list == null || list.size() <= 0) {
      return;
    }
    // No duplicate filtering happens here, unlike in ThemeDetailListener, so the page is passed on
    // as received.
    theme.appendList(list);

  }
}
