/*
 * Click handler for a TribeThemeAdapter view holder. It records a click event, then opens the
 * AtMyJoinedTribe screen through UiUtils.startActivityIfLoggedIn, using the activity of the
 * holder's adapter as the context.
 */
package com.albetix.quanzi.adapter.tribe;

import android.view.View;

import com.albetix.quanzi.activity.profile.AtMyJoinedTribe;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.UiUtils;

class JoinedTribeClickListener implements View.OnClickListener
{
    /**
     * Only the holder's adapter is used, to get the activity that starts the next screen.
     */
    final TribeThemeAdapter.ThemeViewHolder holder;
    
    JoinedTribeClickListener(TribeThemeAdapter.ThemeViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        // 统计事件
        EventTracker.trackClick("101010");
        // 跳转我加入的部落列表
        UiUtils.startActivityIfLoggedIn(holder.adapter.activity,
                AtMyJoinedTribe.class, false, "AtTribeDetailNew", null);

    }
}
