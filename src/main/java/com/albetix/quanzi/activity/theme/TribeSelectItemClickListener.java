/*
 * Item handler for the tribe picker dialog. It shows the tapped name in tribeTV and stores it as
 * tribeTag, which the publish button requires.
 */
package com.albetix.quanzi.activity.theme;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class TribeSelectItemClickListener implements AdapterView.OnItemClickListener {
    final AtPostTheme theme;
    final String[] items;
    final Dialog dialog;

    TribeSelectItemClickListener(AtPostTheme theme, String[] items, Dialog dialog) {
        this.theme = theme;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null list or an out-of-range position leaves the earlier choice unchanged.
        if (items != null && position < items.length) {
            theme.tribeTV.setText(items[position]);
            theme.tribeTag = items[position];
        }
        // The dialog is dismissed whether or not a choice was stored.
        dialog.dismiss();
    }
}
