/*
 * Item-click handler for the hot-tribe grid of a TribeThemeAdapter view holder. The last grid cell
 * opens the all-tribes list screen. Any other cell opens the detail screen of the tribe at the
 * same index in the list given at construction, after recording a click event that includes the
 * tribe name.
 */
package com.albetix.quanzi.adapter.tribe;

import android.view.View;
import android.widget.AdapterView;

import com.albetix.quanzi.activity.tribe.AtTribeDetailNew;
import com.albetix.quanzi.activity.tribe.AtTribeList;
import com.albetix.quanzi.model.tribe.HotTribe;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.UiUtils;

import java.util.List;

class TribeItemClickListener implements AdapterView.OnItemClickListener
{
    final TribeThemeAdapter.ThemeViewHolder holder;
    
    /**
     * Raw list whose elements are cast to HotTribe.Tribe on each click; it must hold an entry for
     * every grid position except the last.
     */
    final List tribes;
    
    TribeItemClickListener(TribeThemeAdapter.ThemeViewHolder holder, List l)
    {
        this.holder = holder;
        this.tribes = l;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
            final int position, long id)
    {
        // The last cell counts as the "all tribes" entry. For example, with a grid count of 6,
        // positions 0 to 4 index the tribes and log event codes "101011" to "101015", built as
        // "10101" + (position + 1). Position 5 takes the else branch.
        if (position != holder.hotGrid.getCount() - 1)
        {
            // 统计事件
            EventTracker.trackClick("10101" + (position + 1), "tribe_name",
                    ((HotTribe.Tribe) this.tribes.get(position)).getName());

            // 进入部落详情界面
            UiUtils.startActivityWithString(holder.adapter.activity,
                    AtTribeDetailNew.class,
                    ((HotTribe.Tribe) this.tribes.get(position)).getId());

        }
        else
        {
            // This branch opens AtTribeList with a fixed address and two empty strings as its
            // string arguments.
            EventTracker.trackClick("101016");

            // 进入所有部落界面
            UiUtils.startActivityWithStrings(holder.adapter.activity,
                    AtTribeList.class, new String[]
                            {"http://m.tribes.example/tribe/index.html", "", ""});
        }
    }
}
