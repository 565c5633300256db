/*
 * Handles a theme detail page for the hot or the latest tab, chosen by listType. Entries whose
 * type is not "1" and whose id repeats one of the first two entries are dropped. The rest is
 * appended to the matching fragment list, the server total is stored in a static AppConstants
 * field, and that tab's adapter is refreshed.
 */
package com.albetix.quanzi.fragment;

import com.android.volley.Response;
import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.model.tribe.TribeDetailTheme;
import com.albetix.quanzi.model.tribe.TribeDetailTheme.DataEntity.InfoListEntity;
import com.albetix.quanzi.util.Logger;

import java.util.Iterator;
import java.util.List;

class ThemeDetailListener implements Response.Listener {
	final FragTribeDetailTheme theme;
	/**
	 * "hot" routes results to the hot list; any other value, null included, routes them to the
	 * latest list.
	 */
	final String listType;

	ThemeDetailListener(FragTribeDetailTheme theme, String listType) {
		this.theme = theme;
		this.listType = listType;
	}

	@Override
	public void onResponse(Object object) {
		handleThemeData((TribeDetailTheme) object);
	}

	public void handleThemeData(TribeDetailTheme response) {
		if (response == null || response.data == null) {
			return;
		}
		List<InfoListEntity> dataList = response.data.infoList;
		if (dataList != null) {
			// Both ids are read before iterating, so removals cannot change which entries count as
			// first and second.
			String hotAndLatestFirstInfoId = dataList.size() > 0 ? dataList.get(0).detail_info.id : null;
			String hotAndLatestSecondInfoId = dataList.size() > 1 ? dataList.get(1).detail_info.id : null;
			Iterator<InfoListEntity> dataIte = dataList.iterator();
			// Remove entries of a type other than "1" that repeat the ids of the first entries
			if (dataList.size() == 10) {
				while (dataIte.hasNext()) {
					InfoListEntity entity = dataIte.next();
					// Entries 0 and 1 are checked too: if entry 0 has type "2", its own id matches
					// and it is removed along with any later copies.
					if (!"1".equals(entity.type) && (entity.detail_info.id.equals(hotAndLatestFirstInfoId) || entity.detail_info.id.equals(hotAndLatestSecondInfoId))) {
						dataIte.remove();
					}
				}
			} else if (dataList.size() == 9) {
				// With 9 entries only the first id is matched, so a later repeat of entry 1's id
				// stays. Every size other than 9 or 10 skips filtering.
				while (dataIte.hasNext()) {
					InfoListEntity entity = dataIte.next();
					if (!"1".equals(entity.type) && entity.detail_info.id.equals(hotAndLatestFirstInfoId)) {
						dataIte.remove();
					}
				}
			}
			if ("hot".equals(listType)) {
				theme.hotList.addAll(dataList);
				// Integer.parseInt throws NumberFormatException if total is null or not numeric.
				// The hot total goes to hotTotal and the latest total to totalCount.
				AppConstants.hotTotal = Integer.parseInt(response.data.total);
				Logger.debug("debugAtTribeDetailNew", "hotList:" + theme.hotList.toString());
				if (theme.hotAdapter != null) {
					theme.hotAdapter.notifyDataSetChanged();
				}
			} else {
				theme.latestList.addAll(dataList);
				AppConstants.totalCount = Integer.parseInt(response.data.total);
				Logger.debug("debugAtTribeDetailNew", "latestList:" + theme.latestList.toString());
				if (theme.latestAdapter != null) {
					theme.latestAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
