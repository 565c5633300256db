/*
 * Handles a tap on a whole specialist row: it logs a click event and opens that specialist's user
 * center, passing the entry's user id and the owning adapter's context cast to Activity.
 */
package com.albetix.quanzi.adapter;

import android.app.Activity;
import android.view.View;

import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.model.tribe.ObjSpecialist;
import com.albetix.quanzi.util.UiUtils;

class ProfileClickListener implements View.OnClickListener {
    final AdSpecialists.MyViewHolder holder;
    final ObjSpecialist.DataEntity.SpecialistsListEntity entity;

    ProfileClickListener(AdSpecialists.MyViewHolder holder, ObjSpecialist.DataEntity.SpecialistsListEntity data) {
        this.holder = holder;
        this.entity = data;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackClick("132001");
        UiUtils.startUserCenter((Activity) holder.getOwnerAdapter().context, entity.userid);
    }
}
