/*
 * Forwards a tap on a home-feed row to the adapter's ItemClickCallback with that row's item. It
 * reads the callback at tap time and does nothing if the callback is null.
 */
package com.albetix.quanzi.adapter.home;

import android.view.View;

import com.albetix.greendao.CacheTheme;

class ThemeClickListener implements View.OnClickListener {
	final AdTheme theme;
	final CacheTheme item;

	ThemeClickListener(AdTheme theme, CacheTheme item) {
		this.theme = theme;
		this.item = item;

	}

	@Override
	public void onClick(View view) {
		if (theme.callback != null)
			theme.callback.onItemClick(item);
	}
}
