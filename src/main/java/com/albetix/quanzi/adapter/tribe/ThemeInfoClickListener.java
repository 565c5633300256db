/*
 * Click handler for one info-list entry of an AdTribeDetailTheme: a click passes the entry
 * captured at construction to the theme's actionListener.
 */
package com.albetix.quanzi.adapter.tribe;

import android.view.View;

import com.albetix.quanzi.model.tribe.TribeDetailTheme;

class ThemeInfoClickListener implements View.OnClickListener
{
    final AdTribeDetailTheme theme;
    
    final TribeDetailTheme.DataEntity.InfoListEntity entity;
    
    ThemeInfoClickListener(AdTribeDetailTheme theme,
            TribeDetailTheme.DataEntity.InfoListEntity infoListEntity)
    {
        this.theme = theme;
        this.entity = infoListEntity;
    }
    
    @Override
    public void onClick(View v)
    {
        // The listener is read at click time, so one set after this object was built still
        // receives clicks; with none set, a click does nothing.
        if (this.theme.actionListener != null)
        {
            theme.actionListener.onAction(entity);
        }
        
    }
}
