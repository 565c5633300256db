package com.albetix.quanzi.adapter;

import android.app.Activity;
import android.view.View;

import com.albetix.quanzi.activity.qa.AtAsk;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.model.tribe.ObjSpecialist;
import com.albetix.quanzi.util.UiUtils;

class AskClickListener implements View.OnClickListener {
    final AdSpecialists.MyViewHolder holder;
    final ObjSpecialist.DataEntity.SpecialistsListEntity entity;

    AskClickListener(AdSpecialists.MyViewHolder holder, ObjSpecialist.DataEntity.SpecialistsListEntity data) {
        this.holder = holder;
        this.entity = data;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackClick("132002");
        // Needs the same Activity context. The extras carry userid, then name, then an empty third
        // entry.
        UiUtils.startActivityIfLoggedIn((Activity) holder.getOwnerAdapter().context, AtAsk.class, false, "AtSpecialistLists", new String[]{entity.userid, entity.name, ""});
    }
}
