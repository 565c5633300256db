/*
 * Handles a tap in the nation list dialog. It copies the tapped name into the activity's tvNation
 * label and tribeTag field, then closes the dialog.
 */
package com.albetix.quanzi.activity.daily;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class NationItemClickListener implements AdapterView.OnItemClickListener
{
    final AtPostDaily activity;
    final String[] nations;
    final Dialog dialog;

    NationItemClickListener(AtPostDaily activity, String[] nations, Dialog listPopup)
    {
        this.activity = activity;
        this.nations = nations;
        this.dialog = listPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A null list or an out-of-range position leaves both values unchanged, but the dialog is
        // still dismissed below.
        if (nations != null && position < nations.length)
        {
            activity.tvNation.setText(nations[position]);
            // PostClickListener checks tribeTag and later resolves it to an id.
            activity.tribeTag = nations[position];
        }
        dialog.dismiss();
    }
}
