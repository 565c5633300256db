/*
 * Reports a tap on a StringArrayAdapter row by passing the position captured at bind time to the
 * adapter's listener, and does nothing when that listener is null.
 */
package com.albetix.quanzi.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final StringArrayAdapter adapter;
    final int position;

    PositionClickListener(StringArrayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
