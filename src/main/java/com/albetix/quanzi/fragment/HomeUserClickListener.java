/*
 * When a theme item is selected, opens the other-user profile screen with the item's creator id,
 * unless that creator is the signed-in user saved in preferences.
 */
package com.albetix.quanzi.fragment;

import com.albetix.greendao.CacheTheme;
import com.albetix.quanzi.activity.profile.AtOtherUserCenter;
import com.albetix.quanzi.callback.OnObjectSelectedListener;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;

class HomeUserClickListener implements OnObjectSelectedListener {
    final FragHome home;

    HomeUserClickListener(FragHome fragHome) {
        this.home = fragHome;
    }

    @Override
    public void onSelected(Object obj) {
        // Anything other than a CacheTheme, including null, is ignored.
        if (obj != null && (obj instanceof CacheTheme)) {
            String created = ((CacheTheme) obj).getCreated();
            // The current user id is parsed from the cached key_user_info_json string; created
            // must be non-null here or equals throws.
            if (!created.equals(QuanziDataUtils.getDataField(PrefsHelper.getString(this.home.application, "key_user_info_json", ""), "id"))) {
                UiUtils.startActivityWithString(this.home.getActivity(), AtOtherUserCenter.class, created);
            }
        }
    }
}
