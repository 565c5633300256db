/*
 * Click handler for an AdTribeDetailTheme row. A click hands the entry captured at construction to
 * the eventHandler of the holder's adapter, through onSelected.
 */
package com.albetix.quanzi.adapter.tribe;

import android.view.View;

import com.albetix.quanzi.model.tribe.TribeDetailTheme;

class ThemeViewHolderClickListener implements View.OnClickListener
{
    final AdTribeDetailTheme.ViewHolder holder;
    
    final TribeDetailTheme.DataEntity.InfoListEntity entity;
    
    ThemeViewHolderClickListener(AdTribeDetailTheme.ViewHolder holder, TribeDetailTheme.DataEntity.InfoListEntity infoListEntity)
    {
        this.holder = holder;
        this.entity = infoListEntity;
    }
    
    @Override
    public void onClick(View v)
    {
        // eventHandler is looked up on each click, not stored here, so a handler swapped on the
        // adapter takes effect at once; with none set, the click is dropped.
        if(holder.adapter.eventHandler != null)
        {
            holder.adapter.eventHandler.onSelected(entity);
        }
        
    }
}
