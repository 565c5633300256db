package com.albetix.quanzi.adapter.tribe;

import com.android.volley.Response;
import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.model.tribe.HotTribe;
import com.albetix.quanzi.request.ItemConverter;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;

import java.util.List;

class TopTribeListener implements Response.Listener {
    final TribeThemeAdapter tribeAdapter;

    TopTribeListener(TribeThemeAdapter tribeAdapter) {
        this.tribeAdapter = tribeAdapter;
    }

    @Override
    public void onResponse(Object response) {
        // Only a non-empty List replaces hotTribes and is saved; any other response is ignored. The
        // header row is redrawn, as the theme page may have been shown before the tribes came.
        if (response != null && (response instanceof List)) {
            try {
                List<HotTribe.Tribe> list = (List<HotTribe.Tribe>) response;
                if (list != null && list.size() > 0) {
                    tribeAdapter.hotTribes.clear();
                    tribeAdapter.hotTribes.addAll(list);
                    // "top" is reported before the list is saved to preferences.
                    tribeAdapter.statusListener.onItemChanged(1001, "top");
                    if (tribeAdapter.getItemCount() > 0) tribeAdapter.notifyItemChanged(0);
                    //储存缓存，供断网或请求失败时调用
                    PrefsHelper.putString(tribeAdapter.activity.getApplication(), AppConstants.hotTribeKey, ItemConverter.toJson(list));
                }
            } catch (ClassCastException e) {
                Logger.error("AdTribe", e.getMessage());
            }
        }
    }
}
