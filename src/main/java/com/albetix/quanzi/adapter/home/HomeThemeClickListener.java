/*
 * Forwards a tap on a home theme row to the adapter's item listener with the bound CacheTheme;
 * when no listener is registered the tap is ignored.
 */
package com.albetix.quanzi.adapter.home;

import android.view.View;

import com.albetix.greendao.CacheTheme;

class HomeThemeClickListener implements View.OnClickListener {
	final AdTheme.ViewHolderTheme holder;
	final CacheTheme item;

	HomeThemeClickListener(AdTheme.ViewHolderTheme holder, CacheTheme item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (holder.adTheme.itemListener != null) {
			holder.adTheme.itemListener.onSelected(item);
		}
	}
}
