package com.albetix.quanzi.activity.profile;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.view.hnbview.recyclerview.AppBarStateListener;
import com.albetix.quanzi.view.hnbview.recyclerview.AppBarStateListener.AppBarState;

/**
 * The other user's name shows in the toolbar only when the bar is collapsed. The button container
 * is hidden then, and comes back in other states only if isSpecial is set.
 */
class AppBarOffsetListener extends AppBarStateListener {
    final AtOtherUserCenter center;

    AppBarOffsetListener(AtOtherUserCenter center) {
        this.center = center;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
        Logger.debug("AppBarLayout", state.name());
        if (state == AppBarState.EXPANDED) {
            center.mToolbarTitle.setText("");
            if (center.isSpecial)
                center.mLlBtnContainer.setVisibility(View.VISIBLE);
        } else if (state == AppBarState.COLLAPSED) {
            // The title stays empty until personInfo loads. Once it is set, data and
            // personInfo must be non-null.
            center.mToolbarTitle.setText(center.personInfo == null ? "" : center.personInfo.data.personInfo.name);
            center.mLlBtnContainer.setVisibility(View.GONE);
        } else {
            center.mToolbarTitle.setText("");
            if (center.isSpecial)
                center.mLlBtnContainer.setVisibility(View.VISIBLE);
        }
    }
}
