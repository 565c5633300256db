/*
 * Opens the tribe detail screen when a home theme row's detail area is tapped, but only for items
 * whose type is exactly "theme"; other types are ignored.
 */
package com.albetix.quanzi.adapter.home;

import android.view.View;

import com.albetix.greendao.CacheTheme;
import com.albetix.quanzi.activity.tribe.AtTribeDetailNew;
import com.albetix.quanzi.util.UiUtils;

class HomeThemeDetailClickListener implements View.OnClickListener {
	final AdTheme.ViewHolderTheme holder;
	final CacheTheme item;

	HomeThemeDetailClickListener(AdTheme.ViewHolderTheme holder, CacheTheme item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		/**
		 * 点击后进入的为主题详情---TRIBE
		 */
		if ("theme".equals(item.getType())) {
			// The item's sort order value is what gets passed to the detail screen as its tribe
			// id.
			String tribeId = item.getSortOrder();
			UiUtils.startActivityWithString(holder.adTheme.activity,
					AtTribeDetailNew.class,tribeId);
		}
	}
}
